/*
 * Shows shop-product search results by reusing a base search fragment and replacing its request,
 * adapter, empty view and list decoration. fetchSearchPage turns the request bean into JSON and
 * sends it under "wd" to queryPopProductIndex. The call is bound to the host activity's lifecycle
 * and runs on the io scheduler, and only the content reaches the main thread. The adapter calls
 * back into this fragment for share, buy and add-to-cart. Add-to-cart goes through a presenter
 * built in onViewCreated, with a loading dialog shown while the request runs.
 */
package com.quarinex.socialeb.ui.mmzpopshop.fragment;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.TextPaint;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.OrientationHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.example.kwmodulesearch.fragment.KwProductSearchResultFragment;
import com.example.kwmodulesearch.model.SearchRequestBean;
import com.example.kwmodulesearch.model.SearchResponseBean;
import com.example.kwmodulesearch.util.SearchUtils;
import com.quarinex.component.base.AdapterItem;
import com.quarinex.component.base.ItemAdapter;
import com.quarinex.component.base.KidBaseActivity;
import com.quarinex.component.base.PageCallback;
import com.quarinex.component.function.net.ApiClient;
import com.quarinex.component.function.net.HttpCallback;
import com.quarinex.component.function.net.KidException;
import com.quarinex.socialeb.app.AppContext;
import com.quarinex.socialeb.ui.home.adapter.MMZPopSearchAdapter;
import com.quarinex.socialeb.util.AppUtils;
import com.quarinex.socialeb.util.ToastHelper;
import com.quarinex.component.dialog.LoadingDialogSmall;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.fx.invite.ProductDetailRouter;
import app.product.ProductCartPresenter;
import app.share.ShareHelper;
import shopapi.ShopApiService;

public class MMZProductSearchResultFragment extends KwProductSearchResultFragment implements MMZPopSearchAdapter.ProductClickListener {

    /**
     * This stays null until onViewCreated, so onItemPositionClick must not run before then.
     */
    private ProductCartPresenter searchPresenter;

    /**
     * A single dialog instance is reused for every add-to-cart request.
     */
    LoadingDialogSmall loadingDialog = new LoadingDialogSmall();

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        searchPresenter = new ProductCartPresenter(null);
        PromotionTopDivide divide = new PromotionTopDivide(view.getContext());
        // The count is read once, so the loop removes exactly that many decorations. With 2
        // decorations it removes index 0 twice, which leaves divide as the only one.
        int itemDecorationCount = getRecyclerView().getItemDecorationCount();
        for (int i = 0; i < itemDecorationCount; i++) {
            // the remaining decorations shift down after each removal
            getRecyclerView().removeItemDecorationAt(0);
        }
        getRecyclerView().addItemDecoration(divide);
    }

    @Override
    protected View createEmptyView(LinearLayout parent) {
        return SearchUtils.createEmptyView(requireActivity(), parent, keyword);
    }

    @Override
    protected void appendHeaderItem(List<AdapterItem> items, int totalPageCount, PageCallback<AdapterItem> callback) {
        // With zero pages the base header is skipped and the items are reported directly with a
        // count of 0.
        if (totalPageCount == 0) {
            int totalResultCount = totalPageCount;
            callback.onSuccess(totalResultCount, 0, items);
        } else {
            super.appendHeaderItem(items, totalPageCount, callback);
        }
    }

    @Override
    protected Observable<SearchResponseBean.ResultContent> fetchSearchPage(SearchRequestBean bean, int start, int max) {
        // The page index becomes an item offset, so page 2 with max 20 sends start 40. The
        // caller's bean is changed in place.
        bean.setStart(start * max);
        String param = JSON.toJSONString(bean);
        Map<String, String> map = new HashMap<>(1);
        map.put("wd", param);
        // The host context must be a KidBaseActivity, or the cast throws ClassCastException.
        return ApiClient.create(ShopApiService.class)
                .queryPopProductIndex(map)
                .compose(((KidBaseActivity) requireContext()).bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .map(searchResponse -> extractContent(searchResponse));
    }

    /**
     * The signature declares Exception so it fits RxJava's map function.
     */
    private static SearchResponseBean.ResultContent extractContent(SearchResponseBean response) throws Exception {
        return response.getContent();
    }

    @Override
    protected ItemAdapter<AdapterItem> createAdapter() {
        // This fragment is passed as the adapter's ProductClickListener.
        return new MMZPopSearchAdapter(requireContext(), this);
    }

    @Override
    public void onProductClick(SearchResponseBean.ProductRow product) {
        // The share title is the default share string with its paragraph tags removed.
        String content = AppContext.getInstance().getString(com.quarinex.socialeb.R.string.default_share_content);
        String title = AppUtils.removeParagraphTags(content);
        ShareHelper.shareProduct("11",getContext(), getChildFragmentManager(), product.getSkuId(),product.getSkuTitle(), title, product.getSkuPicCdnUrl(), product.getPromotion().getPmprice());

    }

    @Override
    public void onBuyClick(String skuId) {
        //跳转到详情
        ProductDetailRouter.openProductDetail(getContext(), skuId);
    }

    @Override
    public void onItemPositionClick(String skuId, int skuNum) {
        // The callback drives the loading dialog: it shows on start and is dismissed on success or
        // failure, each followed by a toast.
        searchPresenter.addToCartWithAddress(getActivity(), skuId, 0, 1, null, null, new HttpCallback<String>() {
            @Override
            public void onStart() {
                loadingDialog.show(getFragmentManager(), (String) null);
            }

            @Override
            public void onSuccess(String data) {
                // dismissAllowingStateLoss does not throw if the fragment state was already saved.
                loadingDialog.dismissAllowingStateLoss();
                ToastHelper.showToast(getContext(), data);
            }

            @Override
            public void onFail(KidException e) {
                loadingDialog.dismissAllowingStateLoss();
                ToastHelper.showToast(getContext(), e.getMessage());
            }
        });
    }

    /**
     * Adds spacing only; onDraw paints nothing. In a vertical LinearLayoutManager the first
     * adapter item gets no bottom gap and every later item gets a 5dp bottom gap.
     */
    public static class PromotionTopDivide extends RecyclerView.ItemDecoration {

        Context context;
        private TextPaint textPaint;
        private Paint backgroundPaint;
        private Paint dividerPaint;
        private int topHeight;
        String promotionText;
        private int dividerHeight;

        public PromotionTopDivide(Context mContext) {
            this.context = mContext;
            // The dp value is converted to pixels, so 40dp at density 3 gives 120px.
            topHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 40, mContext.getResources().getDisplayMetrics());
            // At density 3, 5dp becomes 15px, which is the gap under each item after the first.
            dividerHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5, context.getResources().getDisplayMetrics());
            dividerPaint = new Paint();
            dividerPaint.setColor(Color.parseColor("#FFEAEA"));
            backgroundPaint = new Paint();
            backgroundPaint.setColor(Color.parseColor("#F2F3EE"));
            textPaint = new TextPaint();
            textPaint.setColor(Color.parseColor("#FE0200"));
            textPaint.setAntiAlias(true);
            textPaint.setTextSize((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 14, mContext.getResources().getDisplayMetrics()));

        }

        public void setPromotionTxt(String text) {
            this.promotionText = text;
        }

        @Override
        public void onDraw(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {

        }

        @Override
        public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
            // The layout manager must be a LinearLayoutManager or a subclass such as
            // GridLayoutManager. Any other type throws ClassCastException.
            LinearLayoutManager lm = (LinearLayoutManager) parent.getLayoutManager();
            //默认竖着
            if (lm.getOrientation() == OrientationHelper.VERTICAL) {
                // A removed view reports NO_POSITION (-1), so it gets the divider gap like any
                // item that is not first.
                if (parent.getChildAdapterPosition(view) == 0) {
                    outRect.bottom = 0;
                } else {
                    //默认底部空出来
                    outRect.bottom = dividerHeight;
                }
            }
        }


    }
}
