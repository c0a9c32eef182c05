/*
 * Shows a product page's recommendation block: two tabs over two paging product grids, a one-pixel
 * divider, a loading/empty area for the hot tab and a clickable bottom tip, all laid out by hand
 * in onMeasure and onLayout. setData must run first to reset the block, then setUserLikeView
 * builds the tabs, the like pager, the hot area and the tip; the hot pager is built lazily by
 * setHotRecommendView after the hot tab triggers a fetch. Both pagers request a second server page
 * when the user reaches their second page of a full first batch. Exposure tracking keeps a
 * start/end state per pager page in tabList so start and end events for a page alternate.
 */
package com.quarinex.socialeb.ui.product.functionview;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.collection.ArrayMap;
import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.fastjson.JSON;
import com.quarinex.component.function.statistic.TrackEvent;
import com.quarinex.component.util.StatisticsUtils;
import com.quarinex.socialeb.R;
import com.quarinex.socialeb.ui.base.BaseActivity;
import com.quarinex.socialeb.ui.product.adapter.RecommendProAdapter;
import com.quarinex.socialeb.ui.product.model.RecommendProList;
import com.quarinex.socialeb.ui.product.model.RecommendProductModel;
import com.quarinex.socialeb.ui.product.view.HeightWrapViewPager;
import com.quarinex.socialeb.util.ScreenUtil;
import com.quarinex.socialeb.util.DensityUtil;

import services.AppServices;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import app.constants.ApiUrls;

import app.product.ProductApi;

import log.LogUtil;

public class RecommendView extends ViewGroup implements View.OnClickListener {

    private RecommendProAdapter likeAdapter;
    private RecommendProAdapter hotAdapter;

    /**
     * Tags identify each pager in adapters, listeners, tracking and the child scan in
     * reportTabExposure, so both must stay distinct.
     */
    public static final String LIKE_VIEWPAGER_TAG = "like-viewpager";
    public static final String HOT_VIEWPAGER_TAG = "hot-viewpager";

    private HeightWrapViewPager likeViewPager;
    private HeightWrapViewPager hotViewPager;
    private View loadingView;
    private View hotEmptyView;
    private TextView bottomTipView;
    private ImageView moreButton;

    /**
     * Last non-zero measured height of a visible pager; it sizes the whole view in onMeasure and
     * vertically centres the hot loading/empty area in onLayout, so it keeps its value while both
     * pagers are hidden.
     */
    private int viewPagerHeight;

    private String productId;
    private String sourceId;
    private String userLikeMsgId, hotMsgId;
    /**
     * Read when the bottom tip is clicked, so replacing it changes the tip's target without
     * touching the listener.
     */
    private String bottomTipUrl;

    private LayoutInflater layoutInflater;
    /**
     * One entry per pager page that has been reported, matched by pager tag and page index,
     * holding whether that page is currently counted as exposed.
     */
    private List<RecommendTab> tabList = new ArrayList<>();

    public RecommendView(Context context) {
        this(context, null);
    }

    public RecommendView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RecommendView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setBackgroundColor(Color.WHITE);
        layoutInflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    /**
     * Products per pager page; also the slice size in buildSkuList and the threshold for showing a
     * "see all" tip.
     */
    private int pageSize = 6;
    /**
     * Which server page has been requested; the page-selected listener raises each from 0 to 1
     * once, and setData resets both.
     */
    private int userLikePageCount = 0;
    private int hotPageCount = 0;

    /**
     * Resets the block for a new product: children and pager references are dropped so the next
     * setUserLikeView rebuilds the tabs, pagers and tip from scratch.
     */
    public void setData(String productId, String sourceId) {
        this.productId = productId;
        this.sourceId = sourceId;
        userLikePageCount = 0;
        hotPageCount = 0;
        removeAllViews();
        likeViewPager = null;
        hotViewPager = null;
        bottomTipView = null;
    }

    public void setUserLikeView(String msgId, List<RecommendProList> data) {
        // The whole view is hidden when no like pager exists yet and the answer is null, empty or
        // under 4 items; e.g. a first answer of 3 items hides it, while 4 builds it.
        boolean needHideView = data == null || data.isEmpty();
        needHideView = (needHideView || data.size() < 4) && likeViewPager == null;
        if (needHideView) {
            setVisibility(GONE);
            return;
        }
        // Reached only when a pager already exists; a later empty page leaves the shown list
        // untouched.
        if (data == null || data.isEmpty()) {
            return;
        }

        setVisibility(VISIBLE);
        userLikeMsgId = msgId;
        // First answer builds the layout; the children are placed by type and tag in onLayout, so
        // their add order does not decide position, but the hot area and loading views must exist
        // before setHotRecommendView runs.
        if (likeViewPager == null) {
            addTab(R.string.recommend).setSelected(true);
            addTab(R.string.hot_recommend);
            likeViewPager = new HeightWrapViewPager(getContext());
            likeViewPager.setTag(LIKE_VIEWPAGER_TAG);
            likeViewPager.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            likeAdapter = new RecommendProAdapter(getContext(), data, pageSize, this, LIKE_VIEWPAGER_TAG);
            likeViewPager.setAdapter(likeAdapter);
            likeViewPager.addOnPageChangeListener(new TabPageChangeListener(LIKE_VIEWPAGER_TAG));
            addDividerLine();
            addHotRecommendLayout();
            addView(likeViewPager);
            // More than pageSize items (e.g. 12 > 6) gives the "see all" text and a guess-like URL
            // filled with productId and sourceId, or "8000" when sourceId is empty; 6 or fewer
            // gives the default text and no URL, so the tip does nothing when clicked.
            showBottomTip(getResources().getString(data.size() > pageSize ? R.string.recommend_see_all_user_like : R.string.recommend_default), data.size() > pageSize ? String.format(ApiUrls.WebUrls.guessLikeUrl, productId, TextUtils.isEmpty(sourceId) ? "8000" : sourceId) : null);
        } else {
            // Later pages only replace the adapter's data; tabs, tip and listeners stay as built.
            likeAdapter.setData(data);
        }
    }

    /**
     * Runs on the main thread via getHotRecommendData, and needs hotEmptyView, loadingView and
     * likeViewPager created by setUserLikeView.
     */
    public void setHotRecommendView(String msgId, List<RecommendProList> data) {
        if (data == null || data.isEmpty()) {
            // an empty later page keeps the list already shown
            hotEmptyView.setVisibility(hotViewPager == null ? VISIBLE : GONE);
            loadingView.setVisibility(GONE);
            return;
        } else {
            hotEmptyView.setVisibility(GONE);
            loadingView.setVisibility(GONE);
        }

        hotMsgId = msgId;
        if (hotViewPager == null) {
            hotViewPager = new HeightWrapViewPager(getContext());
            hotViewPager.setTag(HOT_VIEWPAGER_TAG);
            hotViewPager.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            hotAdapter = new RecommendProAdapter(getContext(), data, pageSize, this, HOT_VIEWPAGER_TAG);
            hotViewPager.setAdapter(hotAdapter);
            hotViewPager.addOnPageChangeListener(new TabPageChangeListener(HOT_VIEWPAGER_TAG));
            // an answer that arrives after the user went back to the like tab stays hidden behind it
            hotViewPager.setVisibility(likeViewPager.getVisibility() == VISIBLE ? GONE : VISIBLE);
            addView(hotViewPager);
            // The tip is switched to the hot texts only when the hot pager is actually shown;
            // otherwise the like tab's tip stays.
            if (hotViewPager.getVisibility() == VISIBLE) showBottomTip(getResources().getString(data.size() > pageSize ? R.string.recommend_see_all_hot : R.string.recommend_default), data.size() > pageSize ? String.format(ApiUrls.WebUrls.hotSaleUrl, productId, TextUtils.isEmpty(sourceId) ? "8000" : sourceId) : null);
        } else {
            hotAdapter.setData(data);
        }
    }

    /**
     * The tab's text doubles as its identity: setTextViewStates and onLayout find tabs by
     * comparing their text with the string resources.
     */
    private TextView addTab(final int textRes) {
        TextView textView = (TextView) LayoutInflater.from(getContext()).inflate(R.layout.product_detail_recommend_textview, this, false);
        textView.setTag(getContext().getString(textRes));
        textView.setText(getContext().getString(textRes));
        textView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clicking the already-selected tab does nothing, so no statistic or reload is
                // sent twice.
                if (v.isSelected()) {
                    return;
                }

                if (textRes == R.string.recommend) {
                    sendStatistic("20563", productId);
                    showLikeTab(textRes);
                } else if (textRes == R.string.hot_recommend) {
                    sendStatistic("20564", productId);
                    showHotTab(textRes);
                }
            }
        });
        addView(textView);
        return textView;
    }

    /**
     * The hot area container is found by tag, hiding both loading and empty views together;
     * reportVisibility then finds the like pager as the visible pager and starts its exposure.
     */
    private void showLikeTab(final int tabRes) {
        likeViewPager.setVisibility(VISIBLE);
        findViewWithTag("hot_empty").setVisibility(GONE);
        if (hotViewPager != null) {
            hotViewPager.setVisibility(GONE);
        }
        setTextViewStates(tabRes);
        reportVisibility(true);

        updateBottomTip(R.string.recommend);
    }

    /**
     * The container is shown first so its inner empty view can be checked: a previous empty answer
     * keeps the tab on the empty message without fetching again.
     */
    private void showHotTab(final int tabRes) {
        likeViewPager.setVisibility(GONE);
        findViewWithTag("hot_empty").setVisibility(VISIBLE);
        setTextViewStates(tabRes);

        updateBottomTip(R.string.hot_recommend);
        if (hotEmptyView.getVisibility() == VISIBLE) {
            return;
        }
        // No hot pager yet means nothing has loaded, so the loading view shows until
        // setHotRecommendView hides it; otherwise the existing pager is shown and its exposure
        // reported.
        if (hotViewPager == null) {
            loadingView.setVisibility(VISIBLE);
            getHotRecommendData();
        } else {
            hotViewPager.setVisibility(VISIBLE);
            reportVisibility(true);
        }
    }

    /**
     * Selects the tab whose text matches tabRes and deselects every other direct TextView child.
     */
    private void setTextViewStates(final int tabRes) {
        for (int i = 0; i < getChildCount(); i++) {
            View view = getChildAt(i);
            if (view instanceof TextView) {
                TextView textView = (TextView) view;
                if (textView.getText().toString().equals(getResources().getString(tabRes))) {
                    textView.setSelected(true);
                } else {
                    textView.setSelected(false);
                }
            }
        }
    }

    /**
     * The inflated container gets the "hot_empty" tag that showLikeTab, showHotTab and onLayout
     * use to find it.
     */
    private void addHotRecommendLayout() {
        View loadingEmptyView = LayoutInflater.from(getContext()).inflate(R.layout.product_detail_hot_recommend, this, false);
        hotEmptyView = loadingEmptyView.findViewById(R.id.hot_empty);
        loadingView = loadingEmptyView.findViewById(R.id.loading);
        loadingEmptyView.setTag("hot_empty");
        addView(loadingEmptyView);
    }

    private void addDividerLine() {
        View line = new View(getContext());
        line.setTag("line");
        line.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.main_color_line));
        line.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));
        addView(line);
    }

    /**
     * hasMore means the pager's adapter reports more than one page; e.g. 6 products fill one page
     * and give the default text, 7 give "see all".
     */
    private void updateBottomTip(final int tabRes) {
        if (bottomTipView == null) {
            return;
        }

        String tip = null;
        String url = null;
        if (tabRes == R.string.recommend) {
            boolean hasMore = likeViewPager != null && likeViewPager.getAdapter().getCount() > 1;
            tip = getContext().getString(hasMore ? R.string.recommend_see_all_user_like : R.string.recommend_default);
            // Here an empty sourceId fills the URL with an empty string rather than the value used
            // when the tip is first built.
            url = hasMore ? String.format(ApiUrls.WebUrls.guessLikeUrl, productId, TextUtils.isEmpty(sourceId) ? "" : sourceId) : null;
        } else if (tabRes == R.string.hot_recommend) {
            boolean hasMore = hotViewPager != null && hotViewPager.getAdapter().getCount() > 1;
            tip = getContext().getString(hasMore ? R.string.recommend_see_all_hot : R.string.recommend_default);
            url = hasMore ? String.format(ApiUrls.WebUrls.hotSaleUrl, productId, TextUtils.isEmpty(sourceId) ? "" : sourceId) : null;
        }
        showBottomTip(tip, url);
    }

    /**
     * Inflates the tip once and reuses it; the stored URL is updated on every call, before the
     * view exists, so the first click already sees it.
     */
    private void showBottomTip(String tip, String url) {
        bottomTipUrl = url;
        if (bottomTipView == null) {
            View bottomTip = layoutInflater.inflate(R.layout.product_detail_recommend_bottom, this, false);
            bottomTip.setTag("bottom_tips");
            bottomTipView = (TextView) bottomTip.findViewById(R.id.tv_recommend_tip);
            moreButton = (ImageView) bottomTip.findViewById(R.id.iv_more_btn);
            bottomTipView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (TextUtils.isEmpty(bottomTipUrl)) {
                        return;
                    }

                    // The cast needs the view's context to be a BaseActivity, otherwise the click
                    // throws.
                    com.quarinex.socialeb.internal.RouteNavigator.openUrl((BaseActivity) getContext(), bottomTipUrl);
                }
            });
            addView(bottomTip);
        }

        bottomTipView.setText(tip);

        // The arrow appears only for the two "see all" texts; INVISIBLE keeps its space so the tip
        // text does not shift.
        if (TextUtils.equals(tip, getContext().getString(R.string.recommend_see_all_user_like)) || TextUtils.equals(tip, getContext().getString(R.string.recommend_see_all_hot))) {
            moreButton.setVisibility(VISIBLE);
        } else {
            moreButton.setVisibility(INVISIBLE);
        }
    }

    private void getHotRecommendData() {
        // hotPageCount is 0 on the first load from showHotTab and 1 when the page-selected
        // listener asks for the next batch.
        ProductApi.getRecommendProductsByStore(productId, sourceId, hotPageCount)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<RecommendProductModel>() {
                    @Override
                    public void accept(RecommendProductModel recommendProductModel) throws Exception {
                        setHotRecommendView(recommendProductModel.getMsgid(), recommendProductModel.getRmdlist());
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // A failed first load ends the loading like an empty answer; a failed later page keeps the list shown.
                        if (hotViewPager == null) {
                            setHotRecommendView(null, null);
                        }
                    }
                });
    }

    /**
     * Called only for the second batch; a failure is ignored, so the first batch stays shown.
     */
    private void getUserLikeRecommendData() {
        ProductApi.getRecommendProducts(productId, sourceId, userLikePageCount)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<RecommendProductModel>() {
                    @Override
                    public void accept(RecommendProductModel recommendProductModel) throws Exception {
                        setUserLikeView(recommendProductModel.getMsgid(), recommendProductModel.getRmdlist());
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                    }
                });
    }


    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // GONE children are neither measured nor used to update viewPagerHeight, so a hidden pager
        // keeps the last height.
        for (int i = 0; i < getChildCount(); i++) {
            View view = getChildAt(i);
            if (view.getVisibility() == GONE) {
                continue;
            }
            measureChild(view, widthMeasureSpec, heightMeasureSpec);
            if (view instanceof ViewPager && view.getMeasuredHeight() != 0) {
                viewPagerHeight = view.getMeasuredHeight();
            }
        }

        // tab bar (44dp) plus bottom tip (50dp) around the pager
        int rawHeightSpec;
        if (getChildCount() > 0) {
            // With a density of 3 and a pager of 600px, the spec is 282 + 600 = 882px AT_MOST;
            // View.onMeasure then takes that spec size as the height.
            rawHeightSpec = MeasureSpec.makeMeasureSpec(DensityUtil.dip2px(getContext(), 50 + 44) + viewPagerHeight, MeasureSpec.AT_MOST);
        } else {
            rawHeightSpec = heightMeasureSpec;
        }
        super.onMeasure(widthMeasureSpec, rawHeightSpec);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        for (int i = 0; i < getChildCount(); i++) {
            View childView = getChildAt(i);
            if (childView.getVisibility() == GONE) {
                continue;
            }
            int childWidth = childView.getMeasuredWidth();
            int childHeight = childView.getMeasuredHeight();

            if (childView instanceof TextView) {
                TextView tabTextView = (TextView) childView;
                // Each tab is centred in its half of the screen width; e.g. width 1080 and tab 200
                // give left = (540 - 200) / 2 = 170, so the like tab spans 170–370 and the hot tab
                // 710–910.
                int left = (ScreenUtil.getScreenWidth() / 2 - childWidth) / 2;
                if (TextUtils.equals(tabTextView.getText().toString(), getContext().getString(R.string.recommend))) {
                    childView.layout(left, 0, left + childWidth, childHeight);
                } else if (TextUtils.equals(tabTextView.getText().toString(), getContext().getString(R.string.hot_recommend))) {
                    childView.layout(ScreenUtil.getScreenWidth() / 2 + left, 0, ScreenUtil.getScreenWidth() / 2 + left + childWidth, childHeight);
                }
            } else if (childView.getTag() != null && TextUtils.equals((CharSequence) childView.getTag(), "line")) {
                // The divider sits directly under the 44dp tab bar and is one pixel tall.
                childView.layout(0, DensityUtil.dip2px(getContext(), 44), ScreenUtil.getScreenWidth(), DensityUtil.dip2px(getContext(), 44) + 1);
            } else if (childView instanceof HeightWrapViewPager) {
                // Pagers start one pixel below the divider and end at their measured height below
                // the tab bar.
                childView.layout(0, DensityUtil.dip2px(getContext(), 44) + 1, childWidth, childHeight + DensityUtil.dip2px(getContext(), 44));
            } else if (childView.getTag() != null && TextUtils.equals((CharSequence) childView.getTag(), "hot_empty")) {
                // Centres the loading/empty area in the pager's space; e.g. viewPagerHeight 600
                // and a 200px area give a 200px gap above it.
                int padding = (viewPagerHeight - childHeight) / 2;
                childView.layout(0, padding + DensityUtil.dip2px(getContext(), 44), childWidth, padding + childHeight + DensityUtil.dip2px(getContext(), 44));
            } else if (childView.getTag() != null && TextUtils.equals((CharSequence) childView.getTag(), "bottom_tips")) {
                // The tip fills the last 50dp of this view's measured height.
                childView.layout(0, getMeasuredHeight() - DensityUtil.dip2px(getContext(), 50), childWidth, getMeasuredHeight());
            }
        }
    }

    /**
     * One instance per pager; pageTag selects which adapter and counter the callbacks act on.
     */
    private class TabPageChangeListener implements ViewPager.OnPageChangeListener {

        private String pageTag;

        TabPageChangeListener(String pageTag) {
            this.pageTag = pageTag;
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            // A zero offset means the page is at rest, so the recommend mark is hidden only while
            // a swipe is moving.
            if (positionOffset <= 0) {
                return;
            }
            if (HOT_VIEWPAGER_TAG.equals(pageTag)) {
                ((RecommendProAdapter) hotViewPager.getAdapter()).hideRecommendMark();
            } else if (LIKE_VIEWPAGER_TAG.equals(pageTag)) {
                ((RecommendProAdapter) likeViewPager.getAdapter()).hideRecommendMark();
            }
        }

        @Override
        public void onPageSelected(int position) {
            // Each page change starts exposure for the new page, closing earlier ones through
            // reportTabExposure.
            reportVisibility(true);
            // load the next batch once the second page of a full first batch is shown
            if (HOT_VIEWPAGER_TAG.equals(pageTag)) {
                // Fires once per product: position 1 with exactly 12 items in the adapter
                // (pageSize 6 × 2); raising the counter first stops a second request.
                if (position == 1 && hotPageCount == 0 && hotAdapter.getDataCount() == pageSize * 2) {
                    hotPageCount++;
                    getHotRecommendData();
                }
            } else if (LIKE_VIEWPAGER_TAG.equals(pageTag)) {
                if (position == 1 && userLikePageCount == 0 && likeAdapter.getDataCount() == pageSize + pageSize) {
                    userLikePageCount++;
                    getUserLikeRecommendData();
                }
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }

    }

    /**
     * Builds "pos_page-name_msgId_" with the 1-based current page, e.g. pos "3", page index 0,
     * name "a", msgId "m" give "3_1-a_m_", and sends it as a click statistic; an unknown tag
     * returns an empty string and sends nothing.
     */
    public String buildTrackTag(String pos, String name, String viewTag) {
        StringBuilder content = new StringBuilder();
        if (LIKE_VIEWPAGER_TAG.equals(viewTag)) {
            content.append(pos).append("_").append(likeViewPager.getCurrentItem() + 1)
                    .append("-").append(name).append("_").append(userLikeMsgId).append("_");
            sendStatistic("20560", content.toString());
        } else if (HOT_VIEWPAGER_TAG.equals(viewTag)) {
            content.append(pos).append("_").append(hotViewPager.getCurrentItem() + 1)
                    .append("-").append(name).append("_").append(hotMsgId).append("_");
            sendStatistic("20561", content.toString());
        }
        return content.toString();
    }

    private void sendStatistic(String eventId, String content) {
        StatisticsUtils.report("", "001", "10008", productId, eventId, content);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.child_root) {
            // The clicked item's tag must be a String that splits on "_" into at least position,
            // name and pager tag; a name containing "_" shifts the parts.
            String[] viewTags = ((String) v.getTag()).split("_");
            buildTrackTag(viewTags[0], viewTags[1], viewTags[2]);
        }
    }


    public void onRefresh(){
    }

    public void reportVisibility(boolean show){
        // Position -1 and null ids make reportTabExposure look up whichever pager is visible.
        reportTabExposure(-1, show, null, null, null);
    }

    // reports the start or end of a pager page's exposure; without a msgId the currently visible pager is used
    private void reportTabExposure(int position, boolean show, String msgId, String name, String tabTag){
        try{
            String viewPagerTag = tabTag;
            String type = LIKE_VIEWPAGER_TAG.equals(tabTag) ? "20560" : HOT_VIEWPAGER_TAG.equals(tabTag) ? "20561" : "";
            String msgid = msgId;
            String tab = name;
            int visible = position;
            // Without a msgId the visible pager's tag, msgId, tab name and current page replace
            // the arguments; when no pager is visible the tag stays null and the sku list is
            // empty.
            if(TextUtils.isEmpty(msgId)){
                for(int i = 0; i < getChildCount(); i++){
                    View view = getChildAt(i);
                    if(view.getVisibility() != VISIBLE || !(view instanceof ViewPager)){
                        continue;
                    }
                    if(LIKE_VIEWPAGER_TAG.equals(view.getTag())){
                        type = "20560";
                        msgid = userLikeMsgId;
                        tab = getContext().getString(R.string.recommend);
                        visible = likeViewPager.getCurrentItem();
                        viewPagerTag = LIKE_VIEWPAGER_TAG;
                    }else if(HOT_VIEWPAGER_TAG.equals(view.getTag())){
                        type = "20561";
                        msgid = hotMsgId;
                        tab = getContext().getString(R.string.hot_recommend);
                        visible = hotViewPager.getCurrentItem();
                        viewPagerTag = HOT_VIEWPAGER_TAG;
                    }

                }
            }

            // Skips a repeated report: a page already marked shown is not started again, and one
            // not shown is not ended.
            if(getTabVisible(viewPagerTag, visible) == show){
                return;
            }

            List<Map> skus = buildSkuList(viewPagerTag, visible);
            String sku = JSON.toJSONString(skus);

            TrackEvent track = new TrackEvent.Builder()
                    .setPlatformId("001")
                    .setChannelId("")
                    .setPosition(visible + 1)
                    .setEventId(type)
                    .setPageId("10008")
                    .setProductId(productId)
                    .setContent(sku)
                    .setMsgId(msgid)
                    .build();
            if(show){
                // Before this page's start is recorded, every page marked visible gets its end
                // event, so at most one page is counted as exposed at a time.
                reportVisibleTabs();
                saveTabState(viewPagerTag, tab, visible, show, msgid);
                track.setStarttime(System.currentTimeMillis()+"");
                LogUtil.debug(tab+""+visible+"");
                LogUtil.debug(tab+""+visible+""+sku);
            }else{
                LogUtil.debug(tab+""+visible+"");
                LogUtil.debug(tab+""+visible+""+sku);
                track.setEndtime(System.currentTimeMillis()+"");
                saveTabState(viewPagerTag, tab, visible, show, msgid);
            }

            // The event is sent only when the app services and track client exist; any exception
            // in this method is caught and logged.
            if(AppServices.getInstance() != null && AppServices.getInstance().getTrackClient() != null){
                AppServices.getInstance().getTrackClient().send(track);
            }
        }catch (Throwable e){
            LogUtil.error("", e);
        }
    }


    /**
     * Collects the sku ids of the products on one pager page; e.g. page 1 with 10 products covers
     * indices 6 to 9, giving four maps.
     */
    private List<Map> buildSkuList(String viewPagerTag, int visible){
        List<Map> skus = new ArrayList<>();
        if(LIKE_VIEWPAGER_TAG.equals(viewPagerTag)){
            int start = pageSize * visible;
            int end = Math.min(start + pageSize, ((RecommendProAdapter)likeViewPager.getAdapter()).getDataCount());
            for(int i = start; i < end; i++){
                RecommendProList item = ((RecommendProAdapter)likeViewPager.getAdapter()).getProduct(i);
                Map maps = new ArrayMap();
                maps.put("skuid", item.getSkuid());
                skus.add(maps);
            }

        }else if(HOT_VIEWPAGER_TAG.equals(viewPagerTag)){
            int start = pageSize * visible;
            int end = Math.min(start + pageSize, ((RecommendProAdapter)hotViewPager.getAdapter()).getDataCount());
            for(int i = start; i < end; i++){
                RecommendProList item =((RecommendProAdapter)hotViewPager.getAdapter()).getProduct(i);
                Map maps = new ArrayMap();
                maps.put("skuid", item.getSkuid());
                skus.add(maps);
            }
        }

        return skus;
    }


    /**
     * Exposure state for one page of one pager; the two-argument constructor builds a lookup key
     * only.
     */
    private static class RecommendTab{
        private String tabTag;
        private String tabName;
        private int position = -1;
        private boolean visible;
        private String msgId;

        public RecommendTab(String tabTag, int position) {
            this.tabTag = tabTag;
            this.position = position;
            visible = false;
        }

        public RecommendTab(String tabTag, String tabName, int position, boolean visible, String msgId) {
            this.tabTag = tabTag;
            this.tabName = tabName;
            this.position = position;
            this.visible = false;
            this.visible = visible;
            this.msgId = msgId;
        }

        public String getTabTag() {
            return tabTag;
        }

        public void setTabTag(String tabTag) {
            this.tabTag = tabTag;
        }

        public String getTabName() {
            return tabName;
        }

        public void setTabName(String tabName) {
            this.tabName = tabName;
        }

        public int getPosition() {
            return position;
        }

        public void setPosition(int position) {
            this.position = position;
        }

        public boolean isVisible() {
            return visible;
        }

        public void setVisible(boolean visible) {
            this.visible = visible;
        }

        public String getMsgId() {
            return msgId;
        }

        public void setMsgId(String msgId) {
            this.msgId = msgId;
        }

        @Override
        public boolean equals(Object obj) {
            if(obj == null)
                return false;
            if(!(obj instanceof RecommendTab))
                return false;

            RecommendTab item = (RecommendTab)obj;
            if(TextUtils.equals(item.getTabTag(), this.getTabTag())
                    && item.getPosition() == getPosition()){
                return true;
            }
            return false;
        }
    }


    /**
     * An existing entry only has its visibility updated; its name and msgId stay those of the
     * first report.
     */
    private void saveTabState(String viewPagerTag, String tabName, int visible, boolean show, String msgId){
        RecommendTab item = new RecommendTab(viewPagerTag, tabName, visible, show, msgId);
        if(tabList.contains(item)){
           int index = tabList.indexOf(item);
            tabList.get(index).setVisible(show);
        }else{
            tabList.add(item);
        }


    }

    /**
     * Pages never reported count as not visible, so their first show is reported.
     */
    private boolean getTabVisible(String viewPagerTag, int visible){
        RecommendTab item = new RecommendTab(viewPagerTag, visible);
        if(tabList.contains(item)){
            int index = tabList.indexOf(item);
            return tabList.get(index).isVisible();
        }

        return false;
    }


    /**
     * Ends the exposure of every page currently marked visible; each call updates its entry in
     * tabList without adding one.
     */
    private void reportVisibleTabs(){
        for(RecommendTab item : tabList){
            if(item.isVisible()){
              reportTabExposure(item.getPosition(), false, item.getMsgId(), item.getTabName(), item.getTabTag());
            }
        }
    }

}
