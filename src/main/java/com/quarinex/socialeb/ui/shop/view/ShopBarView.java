/*
 * Shows a shop header bar. The constructor inflates the bar's own layout, and ButterKnife then
 * fills the view fields and routes clicks to onViewClicked. Callers configure it through chained
 * setters that each return this. bindShopBar copies the logo, name, background image and brief
 * from a ShopBar into the views, the visibility setters toggle the manage, preview, setting, arrow
 * and sales parts, and setSaleDataGap picks the sales text. Click listeners are only stored and
 * are read when a click arrives, so they can be set before or after binding.
 */
package com.quarinex.socialeb.ui.shop.view;

import android.content.Context;
import android.os.Build;
import android.text.Html;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.quarinex.component.view.font.TypeFaceTextView;
import com.quarinex.socialeb.R;
import com.quarinex.socialeb.ui.shop.model.ShopBarModel;
import com.quarinex.socialeb.util.ImageLoader2;

public class ShopBarView extends RelativeLayout {

    @BindView(R.id.iv_shop_head)
    ImageView ivShopHead;
    @BindView(R.id.iv_shop_sign)
    ImageView ivShopSign;
    @BindView(R.id.tv_shop_name)
    TextView tvShopName;
    @BindView(R.id.tv_shop_context)
    TextView tvShopContext;
    @BindView(R.id.tv_setting)
    TextView tvSetting;
    @BindView(R.id.ll_setting)
    LinearLayout llSetting;
    @BindView(R.id.ll_preview)
    LinearLayout llPreview;
    @BindView(R.id.ll_shop_manage)
    FrameLayout llShopManage;
    @BindView(R.id.iv_preview)
    ImageView ivPreview;
    @BindView(R.id.right_arrow_white)
    ImageView ivRightArrow;
    @BindView(R.id.tv_saleData)
    TypeFaceTextView tvSaleData;

    /**
     * Holds the last non-null bar passed to bindShopBar, which reads its values back from this
     * field after assigning it.
     */
    ShopBarModel.ShopBar shopBar;
    /**
     * Each listener may stay null, in which case onViewClicked ignores that click. Every listener
     * is invoked with this whole view as its argument, not the tapped child.
     */
    View.OnClickListener settingClickListener;
    View.OnClickListener previewClickListener;
    View.OnClickListener manageClickListener;
    View.OnClickListener saleDataClickListener;
    private boolean saleDataEmpty = true;

    /**
     * Both shorter constructors delegate to the three-argument one, so every construction path
     * inflates and binds.
     */
    public ShopBarView(Context context) {
        this(context, null);
    }

    public ShopBarView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ShopBarView setSettingClickListener(View.OnClickListener settingClickListener) {
        this.settingClickListener = settingClickListener;
        return this;
    }

    public ShopBarView setPreviewClickListener(View.OnClickListener previewClickListener) {
        this.previewClickListener = previewClickListener;
        return this;
    }

    public ShopBarView setManageClickListener(View.OnClickListener manageClickListener) {
        this.manageClickListener = manageClickListener;
        return this;
    }

    public ShopBarView setSaleDataClickListener(View.OnClickListener saleDataClickListener) {
        this.saleDataClickListener = saleDataClickListener;
        return this;
    }

    public ShopBarView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView();
    }

    /**
     * Inflation must come before ButterKnife.bind, because binding looks up the child ids in the
     * layout just attached and fails on any missing required view. The params make the bar fill
     * its parent's width and size its height to its content.
     */
    private void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.layout_shop_bar, this);
        setLayoutParams(new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        ButterKnife.bind(this);
    }

    /**
     * A null bar is ignored and the previous content stays. Otherwise each part is set by the
     * private helpers below: a null name or brief keeps the old text, and an empty image URL is
     * swapped for a placeholder URI before loading.
     */
    public ShopBarView bindShopBar(ShopBarModel.ShopBar shopBar) {
        if (shopBar == null) {
            return this;
        }
        this.shopBar = shopBar;
        loadShopHead(this.shopBar.getLogoUrl())
                .setShopName(this.shopBar.getStoreName())
                .loadShopSign(this.shopBar.getBgImageUrl())
                .setShopContext(this.shopBar.getBrief());
        return this;
    }

    /**
     * Manage mode and the brief are exclusive. Showing the manage frame hides the brief text, and
     * leaving manage mode reverses both.
     */
    public ShopBarView setManageMode(boolean isManage) {
        if (isManage) {
            llShopManage.setVisibility(View.VISIBLE);
            tvShopContext.setVisibility(GONE);
        } else {
            llShopManage.setVisibility(GONE);
            tvShopContext.setVisibility(View.VISIBLE);
        }
        return this;
    }


    public ShopBarView setPreviewVisible(boolean visible) {
        if (visible) {
            llPreview.setVisibility(View.VISIBLE);
        } else {
            llPreview.setVisibility(GONE);
        }
        return this;
    }

    public ShopBarView setSettingVisible(boolean visible) {
        if (visible) {
            llSetting.setVisibility(View.VISIBLE);
        } else {
            llSetting.setVisibility(GONE);
        }
        return this;
    }

    public ShopBarView setRightArrowVisible(boolean visible) {
        if (visible) {
            ivRightArrow.setVisibility(View.VISIBLE);
        } else {
            ivRightArrow.setVisibility(GONE);
        }
        return this;
    }

    /**
     * Unlike the boolean setters, this takes a raw View visibility constant (VISIBLE, INVISIBLE or
     * GONE) and passes it straight through.
     */
    public ShopBarView setSaleDataVisibility(int display) {
        tvSaleData.setVisibility(display);
        return this;
    }


    @SuppressWarnings({"deprecation"})
    public ShopBarView setSaleDataGap(boolean isData, String gap, boolean is6000) {
        if (isData) {
            tvSaleData.setText(R.string.sale_data_empty);
            saleDataEmpty = true;
        } else {
            if (!TextUtils.isEmpty(gap)) {
                String html;
                if (!is6000) {
                    html = "销售额还差<font color=\"#F7CA45\">" + gap + "元</font>即可获得奖励";
                } else {
                    html = "销售额还差<font color=\"#F7CA45\">" + gap + "元</font>即可获得更高奖励";
                }

                // The overload that takes flags exists only from API 24. Older devices use the
                // single-argument form, which is deprecated, so the deprecation warning is
                // suppressed.
                if (Build.VERSION.SDK_INT >= 24) {
                    tvSaleData.setText(Html.fromHtml(html, Html.FROM_HTML_MODE_LEGACY));
                } else {
                    tvSaleData.setText(Html.fromHtml(html));
                }
            } else {
                tvSaleData.setText(R.string.sale_data_all);
            }
            saleDataEmpty = false;
        }
        return this;
    }

    /**
     * An empty or null URL becomes a fixed non-empty file URI, so the loader is never handed an
     * empty string. The avatar drawable is passed along to the loader with it.
     */
    private ShopBarView loadShopHead(String url) {
        if (TextUtils.isEmpty(url)) {
            url = "file://error";
        }
        ImageLoader2.loadHeadImage(getContext(), url, ivShopHead, R.drawable.icon_default_avatar);
        return this;
    }

    private ShopBarView setShopName(String shopName) {
        if (shopName != null) {
            tvShopName.setText(shopName);
        }
        return this;
    }

    private ShopBarView setShopContext(String shopContext) {
        if (shopContext != null) {
            tvShopContext.setText(shopContext);
        }
        return this;
    }

    /**
     * Uses the same empty-URL substitution as loadShopHead, but loads the background image and
     * passes a different drawable.
     */
    private ShopBarView loadShopSign(String url) {
        if (TextUtils.isEmpty(url)) {
            url = "file://error";
        }
        ImageLoader2.loadImage(getContext(), url, ivShopSign, R.drawable.icon_default_item_2);
        return this;
    }

    /**
     * ButterKnife sends clicks on these five ids here through the binding class. The root and the
     * manage frame both call the manage listener, so tapping the bar itself also acts as the
     * manage action.
     */
    @OnClick({R.id.ll_preview, R.id.view_root, R.id.ll_setting, R.id.ll_shop_manage, R.id.tv_saleData})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.view_root: {
                if (manageClickListener != null) {
                    manageClickListener.onClick(this);
                }
                break;
            }
            case R.id.tv_saleData: {
                if (saleDataClickListener != null) {
                    saleDataClickListener.onClick(this);
                }
                break;
            }
            case R.id.ll_setting: {
                if (settingClickListener != null) {
                    settingClickListener.onClick(this);
                }
                break;
            }
            case R.id.ll_preview: {
                if (previewClickListener != null) {
                    previewClickListener.onClick(this);
                }
                break;
            }
            case R.id.ll_shop_manage: {
                if (manageClickListener != null) {
                    manageClickListener.onClick(this);
                }
                break;
            }
        }
    }
}
