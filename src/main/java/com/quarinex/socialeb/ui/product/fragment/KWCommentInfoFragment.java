/*
 * Shows a product header and a paged, optionally tag-filtered list of comments. The arguments
 * carry the product's skuId, name, image and price, while the comment model is set directly on the
 * instance and passed to every ProductApi request. loadComments fetches the current page on an IO
 * thread and fills the adapter on the main thread. The shared page counter, the active tag and the
 * pending request tie together the first load, the load-more callback and tag events. The fragment
 * registers with EventBus in onCreate and unregisters in onDestroy.
 */
package com.quarinex.socialeb.ui.product.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.quarinex.component.eventbus.EventBus;
import com.quarinex.socialeb.R;
import com.quarinex.socialeb.ui.base.BaseFragment;
import com.quarinex.socialeb.ui.base.component.TitleBar;
import com.quarinex.socialeb.ui.product.activity.ProductDetailsActivity;
import com.quarinex.socialeb.ui.product.adapter.CommentsAdapter;
import com.quarinex.socialeb.ui.product.model.KWCommentTagModel;
import com.quarinex.socialeb.ui.product.model.KWProductCommentInfo;
import com.quarinex.socialeb.util.ImageLoader2;
import com.quarinex.socialeb.util.StringUtils;
import com.quarinex.socialeb.view.recyclerview.LoadMoreRecyclerView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

import app.product.ProductApi;

import app.product.model.ProductItemModel;

public class KWCommentInfoFragment extends BaseFragment {

    /**
     * Next page to request, starting at 1. It advances only after a non-empty reply and is reset
     * to 1 when a tag is chosen.
     */
    private int page = 1;
    private CommentsAdapter adapter;
    private LoadMoreRecyclerView recyclerView;

    private KWProductCommentInfo.CommentModel commentModel;
    private String skuId;
    private String productName;
    private String productImage;
    private int productPrice;
    /**
     * Active comment filter; null means unfiltered. Load-more reads it, so later pages keep the
     * same filter.
     */
    private KWCommentTagModel.Tag tag;
    /**
     * Handle of the latest request, kept so that a new tag can dispose of the one still pending.
     */
    private Disposable loadRequest;

    public static KWCommentInfoFragment newInstance(String skuId, String productName, String productImage, int productPrice, KWProductCommentInfo.CommentModel model) {
        KWCommentInfoFragment fragment = new KWCommentInfoFragment();
        fragment.setCommentModel(model);

        Bundle bundle = new Bundle();
        bundle.putString("skuid", skuId);
        bundle.putString("name", productName);
        bundle.putString("image", productImage);
        bundle.putInt("product_price", productPrice);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            skuId = bundle.getString("skuid");
            productName = bundle.getString("name");
            productImage = bundle.getString("image");
            productPrice = bundle.getInt("product_price");
        }
        EventBus.register(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.activity_comment_info, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        TitleBar titleBar = (TitleBar) findView(R.id.layout_titlebar);
        titleBar.setTitleRes(R.string.product_comment_title);
        titleBar.setLeftListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (getActivity() != null) {
                    getActivity().onBackPressed();
                }
            }
        });
        titleBar.setRightAction1ImageRes(R.drawable.product_comm_share);
        titleBar.setRightAction1Visibility(View.VISIBLE);
        // The right action casts the host to ProductDetailsActivity without a check, so this
        // fragment must live in that activity; it calls setDetailTab with null.
        titleBar.setRightAction1Listener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (getActivity() == null) {
                    return;
                }
                ((ProductDetailsActivity) getActivity()).setDetailTab(null);
            }
        });

        /**
         * 初始化 头部
         */
        ImageView iv = (ImageView) view.findViewById(R.id.product_img);
        TextView product_money = (TextView) view.findViewById(R.id.product_money);
        TextView product_name = (TextView) view.findViewById(R.id.product_name);
        ImageLoader2.display(ImageLoader2.resize(productImage, 800, 800), iv);
        // The int price is formatted by StringUtils.formatCents and placed into the price_no_space
        // format string.
        product_money.setText(String.format(getActivity().getString(R.string.price_no_space), StringUtils.formatCents(productPrice)));
        product_name.setText(productName);

        /**
         * 初始化 列表
         */
        recyclerView = (LoadMoreRecyclerView) view.findViewById(R.id.recycler_view);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);

        adapter = new CommentsAdapter(getActivity());
        recyclerView.setAdapter(adapter);

        // Each scroll to the end requests the page held in page, with the current tag's label id,
        // or null when no tag is set.
        recyclerView.setOnLoadingMoreListener(new LoadMoreRecyclerView.OnLoadingMoreListener() {
            @Override
            public void onLoadingMore() {
                if (tag == null) {
                    loadComments(skuId, null);
                } else {
                    loadComments(skuId, tag.getLabel_id());
                }
            }
        });

        // The first load is unfiltered and uses page 1.
        loadComments(skuId, null);
    }

    /**
     * Only swaps the model used by later requests; it does not reload what is already shown.
     */
    public void updateCommentModel(KWProductCommentInfo.CommentModel model) {
        this.setCommentModel(model);
    }

    private void loadComments(String skuid, String labelid) {
        // Work runs on an IO thread and results arrive on the main thread, where the adapter and
        // recycler view can be touched. The subscription is composed with bindToLifecycle from
        // BaseFragment.
        loadRequest = ProductApi.loadCommentsWithTags(commentModel, skuid, page, labelid)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(KWCommentInfoFragment.this.<List<ProductItemModel>>bindToLifecycle())
                .subscribe(new Consumer<List<ProductItemModel>>() {
                    @Override
                    public void accept(List<ProductItemModel> items) throws Exception {
                        hideLoadingProgress();
                        // An empty reply stops paging without touching the list or page, so an
                        // empty first page leaves the adapter showing what it had.
                        if (items.isEmpty()) {
                            recyclerView.setEnableLoadingMore(false);
                            recyclerView.setLoadComplete(true);
                            return;
                        }
                        // Page 1 replaces the list, so a tag change that reset page starts fresh;
                        // later pages are appended.
                        if (page == 1) {
                            adapter.setItems(items);
                        } else {
                            adapter.appendItems(items);
                        }

                        /**
                         * 是否禁用加载更多
                         */
                        if (items.size() < 10) {
                            recyclerView.setEnableLoadingMore(false);
                        } else {
                            recyclerView.setEnableLoadingMore(true);
                        }

                        page++;

                        recyclerView.setLoadComplete(true);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // On failure, loading more is switched off and page is left as it was.
                        hideLoadingProgress();
                        recyclerView.setEnableLoadingMore(false);
                        recyclerView.setLoadComplete(true);
                    }
                });
    }

    /**
     * Receives Tag objects posted on EventBus. A tag posted while the fragment is not visible is
     * ignored and does not change the filter.
     */
    public void onEventMainThread(KWCommentTagModel.Tag tag) {
        if (!isVisible()) {
            return;
        }

        // The spinner shown here is hidden by either callback of loadComments.
        showLoadingProgress();

        this.tag = tag;
        // Resetting page makes the reply go through setItems rather than appendItems.
        page = 1;
        // A request still in flight was made for the old filter, so its reply is dropped.
        if (loadRequest != null) {
            loadRequest.dispose();
        }
        loadComments(skuId, tag.getLabel_id());
    }

    private void setCommentModel(KWProductCommentInfo.CommentModel commentModel) {
        this.commentModel = commentModel;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.unregister(this);
    }


}
