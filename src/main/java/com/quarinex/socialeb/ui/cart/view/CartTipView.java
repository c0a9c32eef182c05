/*
 * Shows a cart tip banner as either an image or a coloured line of text, chosen from a
 * CartTipDetail. The tip sits in a FrameLayout that starts at the banner layout's natural height.
 * setData prefers the image over the title and resizes image banners from the screen width. It
 * also wires link taps on both views to the cart listener. getMirrView exposes the inner banner
 * for StickyHeaderLayout.
 */
package com.quarinex.socialeb.ui.cart.view;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.quarinex.component.view.font.TypeFaceTextView;
import com.quarinex.socialeb.R;
import com.quarinex.socialeb.ui.cart.adapter.CartGoodsAdapter;
import com.quarinex.socialeb.ui.cart.model.CartTipDetail;
import com.quarinex.socialeb.view.StickyHeaderLayout;
import com.quarinex.template.CmsUtil;

import app.cart.helper.CartHelper;

public class CartTipView extends FrameLayout implements StickyHeaderLayout.MirrorProvider {

    @BindView(R.id.tip_tv)
    TypeFaceTextView tipTv;
    @BindView(R.id.tip_iv)
    ImageView tipIv;
    @BindView(R.id.cart_tips_banner_rl)
    ConstraintLayout cartTipsBannerRl;
    View tipView;

    public CartTipView(Context context) {
        this(context, null);
    }

    public CartTipView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    private void initView(Context context) {
        tipView = LayoutInflater.from(context).inflate(R.layout.cart_top_tips_banner, this, false);
        int w = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        int h = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        tipView.measure(w, h);
        int height = tipView.getMeasuredHeight();
        ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height);
        setLayoutParams(lp);
        ButterKnife.bind(this, tipView);
    }

    @Override
    public View getMirrView() {
        return tipView;
    }

    public void setData(final CartTipDetail tipDetail, final CartGoodsAdapter.CartActionListener listener) {
        // The image takes priority: when one is present the title is ignored and the text view is
        // hidden.
        if (!TextUtils.isEmpty(tipDetail.getImage())) {
            CartHelper.loadImage(getContext(), tipDetail.getImage(), tipIv);
            float rate = tipDetail.getRate();
            // A rate of 0 counts as unset and becomes 0.12. The value is written back into
            // tipDetail so later binds reuse it.
            if (rate == 0){
                rate = 0.12f;
                tipDetail.setRate(rate);
            }
            // For example, a width of 1080 times 0.12 is 129.6, which the cast truncates to 129
            // px.
            int height = (int) (CmsUtil.getScreenWidth(getContext())* rate);
            // Both the wrapper and the inner view get the new height. getLayoutParams is non-null
            // here because initView set params on both views.
            getLayoutParams().height = height;
            tipView.getLayoutParams().height = height;
            tipTv.setVisibility(GONE);
            tipIv.setVisibility(VISIBLE);
        } else if (!TextUtils.isEmpty(tipDetail.getTitle())) {
            String bg = tipDetail.getBg();
            String fontColor = tipDetail.getFontColor();
            // Color.parseColor throws on an unparseable string. Because both colours share one
            // try, a bad bg also skips fontColor, but the title is still set below.
            try {
                if (!TextUtils.isEmpty(bg)) {
                    tipTv.setBackgroundColor(Color.parseColor(bg));
                    tipView.setBackgroundColor(Color.parseColor(bg));
                }
                if (!TextUtils.isEmpty(fontColor)) {
                    tipTv.setTextColor(Color.parseColor(fontColor));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            tipTv.setText(tipDetail.getTitle());

            tipTv.setVisibility(VISIBLE);
            tipIv.setVisibility(GONE);
        }

        // The link is read again from tipDetail at click time. Both views get the same handler
        // because only one of them is visible.
        if (!TextUtils.isEmpty(tipDetail.getLink())) {
            tipTv.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onLinkClick(tipDetail.getLink());
                }
            });
            tipIv.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onLinkClick(tipDetail.getLink());
                }
            });
        }
    }
}
