/*
 * Inflates a promotion banner layout and sizes this FrameLayout to the banner's natural height at
 * full width. setData fills the banner text from a CartTextModel and sends taps to the cart's
 * action listener. getMirrView hands the inflated banner to StickyHeaderLayout as its
 * MirrorProvider.
 */
package com.quarinex.socialeb.ui.cart.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.quarinex.component.view.font.TypeFaceTextView;
import com.quarinex.socialeb.R;
import com.quarinex.socialeb.ui.cart.adapter.CartGoodsAdapter;
import com.quarinex.socialeb.ui.cart.model.CartTextModel;
import com.quarinex.socialeb.view.StickyHeaderLayout;

public class CartPromotionBannerView extends FrameLayout implements StickyHeaderLayout.MirrorProvider {

    @BindView(R.id.cart_item_promotion_iv)
    ImageView cartItemPromotionIv;
    @BindView(R.id.cart_item_promotion_tv)
    TypeFaceTextView cartItemPromotionTv;
    @BindView(R.id.cart_item_promotion_close_iv)
    ImageView cartItemPromotionCloseIv;
    @BindView(R.id.cart_item_promotion_banner_rl)
    RelativeLayout cartItemPromotionBannerRl;
    View bannerView;

    public CartPromotionBannerView(Context context) {
        this(context, null);
    }

    public CartPromotionBannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    private void initView(Context context) {
        // Passing this as the parent gives the inflated root proper layout params, while
        // attachToRoot false keeps it detached.
        bannerView = LayoutInflater.from(context).inflate(R.layout.cart_promotion_banner, this, false);
        // UNSPECIFIED specs with size 0 let the banner report its natural height with no parent
        // constraint; that height then fixes this view's height.
        int w = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        int h = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        bannerView.measure(w, h);
        int height = bannerView.getMeasuredHeight();
        ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height);
        setLayoutParams(lp);
        // Must run after inflation, because the bound ids are searched inside bannerView rather
        // than in this FrameLayout.
        ButterKnife.bind(this, bannerView);
    }


    /**
     * Each call replaces both click listeners, so a reused view never keeps an old position or
     * model. A tap on the banner calls onEditClick; the close icon reports position and model. The
     * listener must be non-null by the time a click happens.
     */
    public void setData(final int position, final CartTextModel model, final CartGoodsAdapter.CartActionListener listener) {
        cartItemPromotionTv.setText(model.getText());
        bannerView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onEditClick();
            }
        });
        cartItemPromotionCloseIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.onPromotionBannerClick(position, model);
            }
        });
    }

    /**
     * Returns the inner banner rather than this wrapper.
     */
    @Override
    public View getMirrView() {
        return bannerView;
    }
}
