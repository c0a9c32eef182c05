// Stand-in for the maker's component library: one recommended product card (picture, name, price) under an optional title.
package com.quarinex.component.view.recommend;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.quarinex.component.util.MoneyUtils;
import com.quarinex.socialeb.ui.bigdata.model.RecommendRespModel;

public class KwRecommendView extends LinearLayout {

    private final TextView title;
    private final LinearLayout card;
    private final ImageView picture;
    private final TextView name;
    private final TextView price;

    public KwRecommendView(Context context) {
        this(context, null);
    }

    public KwRecommendView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        title = new TextView(context);
        title.setText("为你推荐");
        addView(title);
        card = new LinearLayout(context);
        card.setOrientation(VERTICAL);
        picture = new ImageView(context);
        picture.setScaleType(ImageView.ScaleType.CENTER_CROP);
        int side = (int) (160 * getResources().getDisplayMetrics().density);
        card.addView(picture, new LayoutParams(LayoutParams.MATCH_PARENT, side));
        name = new TextView(context);
        name.setMaxLines(2);
        card.addView(name);
        price = new TextView(context);
        card.addView(price);
        addView(card);
    }

    public void setTitleVisible(boolean visible) {
        title.setVisibility(visible ? VISIBLE : GONE);
    }

    public void setRecPadding(int left, int top, int right, int bottom) {
        card.setPadding(left, top, right, bottom);
    }

    /** Shows the product; a tap reports it to listener. source tells which list the card is in. */
    public void setData(final RecommendRespModel.RecommendModel model, final RecommendProductListener listener, int source) {
        name.setText(model.getSkuname());
        price.setText("¥" + MoneyUtils.formatPrice(model.getSellprice()));
        if (model.getPicurl() != null && !model.getPicurl().isEmpty()) {
            Glide.with(getContext()).load(model.getPicurl()).into(picture);
        } else {
            picture.setImageDrawable(null);
        }
        card.setOnClickListener(v -> {
            if (listener != null) {
                listener.onProductClick(model);
            }
        });
    }
}
