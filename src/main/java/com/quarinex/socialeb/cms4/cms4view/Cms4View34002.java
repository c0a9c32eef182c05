/*
 * A home-page banner carousel that inflates its layout, binds the banner view and two background
 * image views, and redraws them from a banner model in setData. setData sizes the carousel from
 * the banners' image ratios or from the container style, and loads the large background from the
 * container style. On each page selection it updates the middle background from the selected
 * banner. Item clicks go back to the listener as a click, a report event and, for tracking
 * listeners, a tracking event; the click path reads the model stored by setData.
 */
package com.quarinex.socialeb.cms4.cms4view;

import android.animation.ArgbEvaluator;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.quarinex.component.base.adapter.CmsAdapter;
import com.quarinex.component.view.banner.BannerItemClickListener;
import com.quarinex.socialeb.R;
import com.quarinex.socialeb.cms4.cms4model.Cms4Model34002;
import com.quarinex.socialeb.ui.home.view.HomeBanner;
import com.quarinex.socialeb.util.ImageLoader2;
import com.quarinex.template.CmsUtil;
import com.quarinex.template.model.CmsModel;
import com.quarinex.template.view.CmsView;
import com.quarinex.template.view.CmsViewListener;

import app.cms.listener.TrackingCmsListener;

import java.util.List;

/**
 * 首页:BannerView
 */
public class Cms4View34002 extends FrameLayout implements BannerItemClickListener<Cms4Model34002.BannerData.Banner>, CmsView {

    /**
     * Filled by ButterKnife.bind through the generated binding class, so these fields are set only
     * after a layout has been inflated and bound.
     */
    @BindView(R.id.bannerView)
    HomeBanner bannerView;
    @BindView(R.id.big_bg)
    ImageView imgBgBig;
    @BindView(R.id.middle_bg)
    ImageView imgBgMiddle;
    private CmsViewListener cmsViewListener;
    private Cms4Model34002 cms4Model34002;

    public Cms4View34002(Context context) {
        this(context, null);
    }

    public Cms4View34002(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public Cms4View34002(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * The layout is inflated into this frame and bound here, so the bound views exist right after
     * construction.
     */
    private void init(Context context) {
        setBackgroundColor(ContextCompat.getColor(context, R.color.white));
        LayoutInflater.from(context).inflate(R.layout.cms4_view_34002, this);
        ButterKnife.bind(this);
        setLayoutParams(new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    @Override
    public void setCmsViewListener(CmsViewListener cmsViewListener) {
        this.cmsViewListener = cmsViewListener;
    }

    @Override
    public void setData(CmsModel data, CmsAdapter popDelegate) {
        if (!(data instanceof Cms4Model34002)) {
            return;
        }
        cms4Model34002 = (Cms4Model34002) data;
        final Cms4Model34002.BannerData bannerData = cms4Model34002.getData();
        if (bannerData == null || bannerData.getList() == null || bannerData.getList().isEmpty()) {
            // A model with no banners clears every child. The next model with banners inflates
            // them again.
            removeAllViews();
            return;
        }
        // After an empty model has removed all children, the layout is inflated and bound again so
        // the bound fields point at live views.
        if (getChildCount() == 0) {
            LayoutInflater.from(getContext()).inflate(R.layout.cms4_view_34002, this);
            ButterKnife.bind(this);
        }
        // 容器 高度
        int containerHeight = 0;
        // 容器marginTop
        int marginTop = 0;
        // 容器 marginBottom
        int marginBottom = 0;
        // Without container style all three stay 0, which makes measureHeight use its default
        // height when the ratios differ.
        if (cms4Model34002.getStyle() != null && cms4Model34002.getStyle().getContainer() != null) {
            containerHeight = cms4Model34002.getStyle().getContainer().getHeight();
            marginTop = cms4Model34002.getStyle().getContainer().getMarginTop();
            marginBottom = cms4Model34002.getStyle().getContainer().getMarginBottom();
        }
        // 计算轮播图的高度
        int measureHeight = measureHeight(bannerData.getList(), containerHeight);
        setBgBig();
        bannerView.setContentHeight(measureHeight);
        bannerView.setBannerList(bannerData.getList(), this);
        // The middle background is set for the current page right away; the page listener below
        // updates it on later page changes.
        setBgMiddle(bannerView.getCurrentItem());
        bannerView.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                super.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }

            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                setBgMiddle(position);

            }
        });
    }

    // 返回 轮播图的最终 高度（是container 或者 轮播图）
    private int measureHeight(List<Cms4Model34002.BannerData.Banner> list, int containerHeight) {
        // 所有轮播图比例一致时按屏幕宽度和比例计算高度，否则使用容器高度
        float totalHeight = -1f;
        boolean mixed = false;
        int measureHeight = -1;
        // Each banner's ratio is refreshed first and then compared with the previous one, and the
        // first differing ratio stops the loop. Example: ratios 0.5 and 0.5 on a 1080 px wide
        // screen give (int)(0.5 * 1080 + 0.5) = 540. Ratios 0.5 and 0.4 are mixed and give the
        // container height, or 300 converted by CmsUtil.convertPx when the container height is 0.
        for (Cms4Model34002.BannerData.Banner banner : list) {
            calculateHeight(banner);
            if (totalHeight != -1f && totalHeight != banner.getBanner_ratio()) {
                mixed = true;
                break;
            }
            totalHeight = banner.getBanner_ratio();
            measureHeight = (int) (banner.getBanner_ratio() * CmsUtil.getScreenWidth(getContext()) + 0.5f);
        }
        if (mixed) {// 比例不一致
            if (containerHeight == 0) {// 设置container 为0时，设置默认值
                measureHeight = CmsUtil.convertPx(getContext(), 300);
            } else {// container 有指定
                measureHeight = containerHeight;
            }
        }
        return measureHeight;
    }

    // 计算 轮播图 image 的高度比例，用于做平铺展示
    private void calculateHeight(Cms4Model34002.BannerData.Banner data) {
        // A banner without an image keeps whatever ratio it already holds.
        if (data == null || TextUtils.isEmpty(data.getBanner_image())) {
            return;
        }
        // 图片尺寸
        float[] widthhHeight = CmsUtil.calculateWH(data.getBanner_image());
        // The ratio is height divided by width, as returned by CmsUtil.calculateWH. A zero width
        // is skipped to avoid dividing by zero, which leaves the old ratio.
        if (widthhHeight[0] != 0) {
            data.setBanner_ratio(widthhHeight[1] / widthhHeight[0]);
        }
    }

    @Override
    public void onItemClick(ViewGroup viewGroup, View view, final int position, Cms4Model34002.BannerData.Banner imgBean) {
        // With no listener set, a click does nothing.
        if (cmsViewListener != null) {
            cmsViewListener.onCmsViewClickListener(cms4Model34002, imgBean.getBanner_link(), false);
            String clickParams = "轮播";
            if (!TextUtils.isEmpty(imgBean.getBanner_title())) {
                clickParams = imgBean.getBanner_title();
            }
            // The position string is 1 followed by the one-based page, so a click on page index 2
            // reports "1-3". The label is the banner title, or the default text when the title is
            // empty.
            String params = CmsUtil.getReportParams(String.valueOf(cms4Model34002.getModuleId()), cms4Model34002.get_id(), String.valueOf(cms4Model34002.getIndex()), 1 + "-" + (position + 1), clickParams, null);
            cmsViewListener.onCmsReportEvent(cms4Model34002, position + 1, clickParams, params);
            // Tracking listeners also get the clicked banner object, read from the stored model's
            // list.
            if (cmsViewListener instanceof TrackingCmsListener) {
                ((TrackingCmsListener) cmsViewListener).onTrackEvent(cms4Model34002, cms4Model34002.getData().getList().get(position),
                        String.valueOf(position + 1), clickParams, params);
            }
        }
    }

    private void setBgBig() {
        if (cms4Model34002.getStyle() == null || cms4Model34002.getStyle().getContainer() == null) {
            return;
        }
        // A background image takes precedence over a background color; Color.parseColor throws
        // IllegalArgumentException for a color string it cannot parse.
        if (!TextUtils.isEmpty(cms4Model34002.getStyle().getContainer().getBackgroundImage())) {
            ImageLoader2.loadImage(getContext(), cms4Model34002.getStyle().getContainer().getBackgroundImage(), imgBgBig, R.drawable.icon_default_item_2);
        } else if (!TextUtils.isEmpty(cms4Model34002.getStyle().getContainer().getBackgroundColor())) {
            imgBgBig.setBackgroundColor(Color.parseColor(cms4Model34002.getStyle().getContainer().getBackgroundColor()));
        }
    }

    private void setBgMiddle(int position) {
        // The selected banner's image is preferred, and a color is used only when no image is
        // given; position must be a valid index into the banner list.
        if (!TextUtils.isEmpty(cms4Model34002.getData().getList().get(position).getMiddleBg_image())) {
            ImageLoader2.loadImage(getContext(), cms4Model34002.getData().getList().get(position).getMiddleBg_image(), imgBgMiddle, R.drawable.icon_default_item_2);
        } else if (!TextUtils.isEmpty(cms4Model34002.getData().getList().get(position).getMiddleBg_color())) {
            int prePosition = position - 1;
            if (prePosition < 0) {
                prePosition = cms4Model34002.getData().getList().size();
            }
            Drawable background = imgBgMiddle.getBackground();
            // The color fade runs only when the current background is a ColorDrawable, because its
            // color is the start value; otherwise the middle background stays unchanged.
            if (background instanceof ColorDrawable) {
                int color = ((ColorDrawable) background).getColor();
                ValueAnimator prePageBgColor = ObjectAnimator.ofInt(imgBgMiddle, "backgroundColor",
                        color, CmsUtil.convertColor(cms4Model34002.getData().getList().get(position).getMiddleBg_color(), 0));
                // ArgbEvaluator blends the two colors channel by channel over 1000 ms, so the fade
                // does not pass through unrelated colors as interpolating the packed int would.
                prePageBgColor.setDuration(1000);
                prePageBgColor.setEvaluator(new ArgbEvaluator());
                prePageBgColor.start();
            }
        }
    }
}
