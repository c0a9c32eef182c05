/*
 * Shows the brand list in a RecyclerView grouped by initial letter, with a side letter bar for
 * jumping to a group and a pinned group header that follows scrolling. Each time the view is
 * created, brands are fetched through a cached Rx observable. On success the adapter gets the
 * list, and the side bar and header are set up from the letter tables in BrandLetterIndex.
 * Scrolling drives both the side bar highlight and the header through getLetterIndex, which maps
 * an adapter position to its group index. Touches on the side bar call back into onLetterChanged
 * and onLetterTouchEnd, which scroll the list and fade a large letter overlay in and out.
 */
package com.example.kwmodulesearch.fragment;

import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import api.CmsBrandRequest;

import com.example.kwmodulesearch.R;
import com.example.kwmodulesearch.adapter.KwBrandAdapter;
import com.example.kwmodulesearch.model.CMSBrandBean;
import com.example.kwmodulesearch.util.BrandLetterIndex;
import com.example.kwmodulesearch.util.SearchUtils;
import com.example.kwmodulesearch.view.MySideBar;
import com.quarinex.component.base.KidBaseActivity;
import com.quarinex.component.base.KidBaseFragment;
import com.quarinex.component.function.net.ApiClient;
import com.quarinex.component.util.AnalyticsUtil;

import services.AppServices;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.Collections;
import java.util.List;

public class KwSearchBrandFragment extends KidBaseFragment implements MySideBar.OnLetterChangedListener {
    RecyclerView recyclerView;
    TextView letterTextView;
    RelativeLayout letterLayout;
    protected AlphaAnimation showAnimation;
    protected AlphaAnimation hideAnimation;
    KwBrandAdapter adapter;
    private TextView headTextView;
    private View headHintLayout = null;
    /**
     * Compared with the first visible position in syncHeadOffset to decide whether the next group
     * has taken over the header; starts at 0.
     */
    int lastPosition = 0;
    View rootView = null;
    private MySideBar sideBar;
    private LinearLayoutManager layoutManager;
    /**
     * Number of brands in the last successful response; it is reported with the tab's visibility
     * event and stays 0 until data arrives.
     */
    int brandCount = 0;
    /**
     * Built once and reused, so when the view is created again the fragment subscribes to the same
     * request chain instead of building a new one.
     */
    private Observable<CMSBrandBean> brandObservable;
    boolean isSearchActivity = false;

    /**
     * The flag travels in the arguments bundle so it survives fragment re-creation; initViews
     * reads it back.
     */
    public static KwSearchBrandFragment newInstance(boolean isSearchActivity) {
        KwSearchBrandFragment fragment = new KwSearchBrandFragment();
        Bundle bundle = new Bundle();
        bundle.putBoolean("is_search_activity", isSearchActivity);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflated layout is kept and returned again when the view is recreated, but
        // onViewCreated still re-runs setup and the load each time.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.kwsearch_fragment_brand_layout, container, false);
        }
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews(view);
        // Loading runs after initViews because the success handler writes into the adapter, side
        // bar and header views that initViews looks up.
        loadBrands();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Fires the tab-visible event with the brand count; before the first load completes it
        // reports 0.
        if (isVisibleToUser) {
            AnalyticsUtil.track("20915", brandCount + "");// CMS品牌tab页	埋点: 页面参数： mod : 品牌 总个数
        }
    }

    /**
     * 得到当前顶部第一个item对应的字母index
     */
    public int getLetterIndex(int position) {
        // 查询传入的position在 letterPositions中的位置
        // 如果position不在 letterPositions中，binarySearch返回插入点的负值-1，据此换算出小于position的最近值在letterPositions中的位置
        int index = Collections.binarySearch(BrandLetterIndex.letterPositions, position);
        // A negative result means the position lies inside a group: binarySearch returned
        // -(insertion point) - 1, so -index - 2 is the insertion point minus one, the group that
        // starts before it. With letterPositions [0, 5, 12] and position 7 the search gives -3, so
        // the result is 1, the group starting at 5. A position before the first entry yields -1.
        if (index < 0) {
            index = -index - 2;
        }
        return index;
    }

    private void initViews(View rootView) {
        if (getArguments() != null) {
            isSearchActivity = getArguments().getBoolean("is_search_activity", false);
        }
        headHintLayout = rootView.findViewById(R.id.head_hint_layout);
        headTextView = rootView.findViewById(R.id.list_index_tv_head);
        sideBar = rootView.findViewById(R.id.myView);
        // The adapter receives the side bar and this fragment, so it is created only after sideBar
        // has been found.
        adapter = new KwBrandAdapter(getActivity(), sideBar, this);
        recyclerView = rootView.findViewById(R.id.listView_brand);
        letterTextView = rootView.findViewById(R.id.searchBrandLetterTv);
        letterLayout = rootView.findViewById(R.id.searchBrandLetterRL);
        recyclerView.addOnScrollListener(
                new RecyclerView.OnScrollListener() {
                    @Override
                    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                        super.onScrollStateChanged(recyclerView, newState);
                        // Any change of scroll state, whether from a drag or a fling, tells the
                        // side bar that a letter is no longer being touched.
                        sideBar.setIsTouchLetter(false);
                    }

                    @Override
                    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                        super.onScrolled(recyclerView, dx, dy);
                        // 第一个可见的item
                        int firstVisiblePos = layoutManager.findFirstVisibleItemPosition();
                        // 得到当前顶部第一个item的对应字母
                        sideBar.setColorWhenListViewScrolling(getLetterIndex(firstVisiblePos));
                        // 头部动画刷新
                        // 第二个item的index
                        int secondPos = firstVisiblePos + 1;
                        // The header only needs the offset handling when the item just below the
                        // top one starts a new letter group, because that item is what pushes the
                        // header off.
                        if (BrandLetterIndex.letterPositions.contains(secondPos)) {
                            View secondItem = layoutManager.findViewByPosition(secondPos);
                            // The next item may not be laid out yet; in that case the header is
                            // left as it is for this scroll step.
                            if (secondItem == null) {
                                return;
                            }
                            // Once the next group's first item has moved up into the header's
                            // height, the header is shifted along with it. For example, a 40 px
                            // header and an item top of 25 give a -15 px shift in syncHeadOffset.
                            if (secondItem.getTop() <= headTextView.getHeight()) {
                                // 同步偏移
                                syncHeadOffset(secondItem.getTop(), headTextView.getHeight(), getLetterIndex(secondPos));
                            } else {
                                // 正常情况显示当前顶部item的上一个item的首字母
                                showHeadAt(0, BrandLetterIndex.letters.get(getLetterIndex(secondPos) - 1));
                            }
                        } else {
                            // 显示当前顶部item的首字母
                            showHeadAt(0, BrandLetterIndex.letters.get(getLetterIndex(secondPos)));
                        }
                    }
                }
        );
        adapter.setmOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Reads the Brand stored as the clicked row view's tag.
                CMSBrandBean.Brand tag = (CMSBrandBean.Brand) view.getTag();
                // Opens the web result page filtered by the brand id, with the brand name
                // URL-encoded so that spaces and reserved characters stay inside the query
                // parameter.
                SearchUtils.openH5Page(getContext(), String.format("https://so.store.example/result/product?metaattrs=55_%s&brandName=%s", tag.getId(), Uri.encode(tag.getName())));
                AnalyticsUtil.track("20908", tag.getName() + "");// CMS品牌tab页	埋点: 页面参数： 品牌名称
            }
        });

        // Kept in a field because the scroll listener and syncHeadOffset ask it for the first
        // visible position.
        layoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        sideBar.setOnTouchingLetterChangedListener(this);
    }

    private void loadBrands() {
        // A detached fragment has no activity to bind the request's lifecycle to or to show the
        // error toast on, so nothing is loaded.
        if (getActivity() == null) {
            return;
        }
        if (brandObservable == null) {
            // The request is bound to the host activity's lifecycle, which requires the host to be
            // a KidBaseActivity. It runs on the IO scheduler and delivers results on the main
            // thread, where the views are touched.
            brandObservable = ApiClient.create(CmsBrandRequest.class)
                    .getCmsBrands()
                    .compose(((KidBaseActivity) getActivity()).bindToLifecycle())
                    .map(new Function<CMSBrandBean, CMSBrandBean>() {
                        @Override
                        public CMSBrandBean apply(CMSBrandBean cmsBrandBean) throws Exception {
                            return cmsBrandBean;
                        }
                    })
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread());
        }
        brandObservable.subscribe(new Consumer<CMSBrandBean>() {
            @Override
            public void accept(CMSBrandBean cmsBrandBean) throws Exception {
                List<CMSBrandBean.Brand> brandBeans = cmsBrandBean.getData().getBrands();
                brandCount = brandBeans.size();
                adapter.setItems(brandBeans);
                // The side bar and the header are set from BrandLetterIndex only after the adapter
                // has taken the new list. The first letter is highlighted and shown in the header
                // because the list starts at the top.
                sideBar.setIndexList(BrandLetterIndex.letters, BrandLetterIndex.letterPositionMap);
                sideBar.setColorWhenListViewScrolling(0);
                setHeadText(BrandLetterIndex.letters.get(0));
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                // Any failure only shows a network error toast; the adapter keeps whatever items
                // it had.
                AppServices.getInstance().getToast().show(getActivity(), R.string.network_error);
            }
        });

    }

    public void syncHeadOffset(int distanceToTop, int headHeight, int curIndex) {
        int firstVisibleItemPosition = layoutManager.findFirstVisibleItemPosition();
        // A top of 4 px or less counts as the new group having reached the top. Unless the first
        // visible position equals lastPosition, the header then switches to the new group's letter
        // with no offset. Otherwise the previous group's header is pushed up by the overlap,
        // headHeight - distanceToTop, applied as a negative top padding.
        if (distanceToTop <= 4 && lastPosition != firstVisibleItemPosition) {
            // 已到这一组底部，显示当前item的首字母
            showHeadAt(0, BrandLetterIndex.letters.get(curIndex));
        } else {
            showHeadAt(-1 * (headHeight - distanceToTop), BrandLetterIndex.letters.get(curIndex - 1));
        }
    }

    public void setHeadText(String headText) {
        // The ★ entry marks the hot-brand group. Its header is hidden and the text switches to the
        // hot-brand label, which setHeadViewVisibility later checks for.
        if (TextUtils.equals(headText, "★")) {
            headHintLayout.setBackgroundResource(R.color.whlie);
            headHintLayout.setVisibility(View.GONE);
            headTextView.setText(R.string.search_hot_brand);
        } else {
            headHintLayout.setVisibility(View.VISIBLE);
            headHintLayout.setBackgroundResource(R.color._F4F4F4);
            headTextView.setText(headText);
        }
    }

    /**
     * 设置当前显示商品的分组的头部位置的距离顶部的距离、当前显示商品分组的字母
     */
    public void showHeadAt(int distanceToTop, String curText) {
        // The text is set first because setHeadViewVisibility decides from the current header text
        // whether the header may be shown.
        setHeadText(curText);
        // A negative top padding slides the header's content up, which is how syncHeadOffset shows
        // the outgoing header being pushed off.
        this.headHintLayout.setPadding(0, distanceToTop, 0, 0);
        setHeadViewVisibility(View.VISIBLE);
    }

    public void setHeadViewVisibility(int visibility) {
        // While the hot-brand label is showing, the header stays gone whatever visibility was
        // asked for.
        if (TextUtils.equals(headTextView.getText().toString(), getContext().getString(R.string.search_hot_brand))) {
            headHintLayout.setVisibility(View.GONE);
            return;
        }
        // INVISIBLE requests are ignored; VISIBLE and GONE are applied.
        if (visibility != View.INVISIBLE) {
            this.headHintLayout.setVisibility(visibility);
        }
    }

    @Override
    public void onLetterChanged(String letter) {
        // The fade-in is created on first use and reused. With fillAfter set, the overlay stays
        // visible after the animation ends, until the fade-out runs.
        if (showAnimation == null) {
            showAnimation = new AlphaAnimation(0.0f, 1.0f);
            showAnimation.setFillAfter(true);
        }
        // Letters that have no brand group are ignored, leaving the overlay and the list
        // unchanged. A known letter scrolls its group's first position to the very top of the
        // list.
        if (BrandLetterIndex.letterPositionMap.containsKey(letter)) {
            letterTextView.setText(letter);
            letterLayout.startAnimation(showAnimation);
            LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
            Integer pos = BrandLetterIndex.letterPositionMap.get(letter);
            layoutManager.scrollToPositionWithOffset(pos, 0);
        }

    }

    @Override
    public void onLetterTouchEnd() {
        // Created once like the fade-in. The overlay starts fading 500 ms after the finger leaves
        // the side bar, posted to a Handler on the calling thread's looper.
        if (hideAnimation == null) {
            hideAnimation = new AlphaAnimation(1.0f, 0.0f);
            hideAnimation.setFillAfter(true);
        }
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                letterLayout.startAnimation(hideAnimation);
            }
        };
        Handler handler = new Handler();
        handler.postDelayed(runnable, 500);
    }
}
