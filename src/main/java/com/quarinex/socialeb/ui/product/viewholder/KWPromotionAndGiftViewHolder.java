/*
 * Binds a GiftModel to a promotion block: a title, optional promotion words, and one inflated row
 * per non-null gift. Rows are rebuilt only when the model's refresh flag is set. A gift with a
 * skuid opens that product's detail page through the router when its row is tapped.
 */
package com.quarinex.socialeb.ui.product.viewholder;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quarinex.router.Router;
import com.quarinex.socialeb.R;
import com.quarinex.socialeb.ui.product.model.PD_GiftList;

import java.util.List;

import app.product.model.GiftModel;
import app.product.model.ProductItemModel;

public class KWPromotionAndGiftViewHolder extends IProductDetailViewHolder {
    private Context context;

    private TextView titleText, promotionText;
    private LinearLayout giftLayout;

    public KWPromotionAndGiftViewHolder(View itemView) {
        super(itemView);

        context = itemView.getContext();
        titleText = itemView.findViewById(R.id.tv_title);
        promotionText = itemView.findViewById(R.id.tv_promotion_words);
        giftLayout = itemView.findViewById(R.id.ll_gift);
    }

    @Override
    public void setData(ProductItemModel data) {
        if (data.getModelType() != 2105) {
            return;
        }

        GiftModel giftModel = (GiftModel) data;
        if (!giftModel.isRefreshData()) {
            return;
        }

        // Old rows are removed before the flag is cleared and the list is checked, so an empty
        // list leaves no stale gifts behind.
        giftLayout.removeAllViews();
        giftModel.setRefreshData(false);
        titleText.setText(giftModel.getTitle());
        if (!TextUtils.isEmpty(giftModel.getPromotionWords())) {
            promotionText.setText(giftModel.getPromotionWords());
            promotionText.setVisibility(View.VISIBLE);
        } else {
            promotionText.setVisibility(View.GONE);
        }

        List<PD_GiftList> giftList = giftModel.getGiftList();
        // A null or empty list hides the container and skips the loop.
        if (giftList == null || giftList.isEmpty()) {
            giftLayout.setVisibility(View.GONE);
            return;
        }

        giftLayout.setVisibility(View.VISIBLE);
        for (final PD_GiftList gift : giftList) {
            // Null entries are skipped and get no row.
            if (gift == null) {
                continue;
            }
            View giftView = LayoutInflater.from(context).inflate(R.layout.product_detail_cuxiao_more, giftLayout, false);
            giftLayout.addView(giftView);

            TextView giftNameView = giftView.findViewById(R.id.gift_name);
            ImageView giftLinkView = giftView.findViewById(R.id.gift_link);

            // A count above zero uses the format with name and count, so num 2 fills in the name
            // and 2. A count of zero or less uses the name-only format.
            if (gift.getNum() > 0) {
                giftNameView.setText(String.format(context.getString(R.string.zeng_pin_text2), gift.getName(), gift.getNum()));
            } else {
                giftNameView.setText(String.format(context.getString(R.string.zeng_pin_text1), gift.getName()));
            }

            gift.getUrl();
            giftLinkView.setVisibility(View.GONE);
            // Rows without a skuid get no click listener. Each row is freshly inflated, so no
            // listener is left over from an earlier bind.
            if (!TextUtils.isEmpty(gift.getSkuid())) {
                giftView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Navigates to the "ProductDetail" route with the gift's skuid, using the
                        // tapped view's context.
                        Router.getInstance().path("ProductDetail").param("skuid", gift.getSkuid()).navigate(v.getContext());
                    }
                });
            }
        }
    }
}
