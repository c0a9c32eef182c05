/*
 * Binds the threshold-coupon promotion row from a promotion model. The first promotion entry
 * supplies the title and a single-line content, and the right button gets a three-dot icon.
 */
package com.quarinex.socialeb.ui.product.viewholder;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.quarinex.socialeb.R;
import com.quarinex.socialeb.ui.product.model.PD_PromotionList;

import java.util.List;

import app.product.model.ProductItemModel;
import app.product.model.PromotionInfo;

/**
 * 满领优惠券
 *
 */
public class KWManLingCouponViewHolder extends IProductDetailViewHolder {

    private Context context;
    /**
     * Stored by setData and read by the root click handler.
     */
    private PromotionInfo promotionInfo;

    private TextView rightBtn;
    private TextView titleText;
    private TextView contentText;

    public KWManLingCouponViewHolder(final View itemView) {
        super(itemView);
        context = itemView.getContext();
        View manLingCouponRoot = itemView.findViewById(R.id.fl_man_ling_coupon_root);
        rightBtn = (TextView) itemView.findViewById(R.id.tv_right_btn);
        titleText = (TextView) itemView.findViewById(R.id.tv_man_ling_coupon_title);
        contentText = (TextView) itemView.findViewById(R.id.tv_man_ling_coupon_content);

        manLingCouponRoot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if(promotionInfo != null) {
                    List<PD_PromotionList> list = promotionInfo.getPromotionList();
                    if (list != null && !list.isEmpty() && list.get(0) == null) {
                    }
                }
            }
        });
    }

    @Override
    public void setData(ProductItemModel itemModel) {
        // Any other model type is ignored and the row keeps its previous content.
        if (itemModel.getModelType() != 2111) {
            return;
        }
        promotionInfo = (PromotionInfo) itemModel;
        // setData reads entry 0 directly, so the model must carry a non-empty list with a non-null
        // first entry.
        List<PD_PromotionList> list = promotionInfo.getPromotionList();

        titleText.setText(list.get(0).getPm_ruletypedesc());
        contentText.setText(list.get(0).getPm_info());
        // The content is held to one line and cut with a trailing ellipsis when it is longer.
        contentText.setLines(1);
        contentText.setEllipsize(TextUtils.TruncateAt.END);

                // The three-dot icon is set on every bind of a matching model, whatever the list
                // holds.
                Drawable dot3 = ContextCompat.getDrawable(context, R.drawable.product_detail_3_dot_black);
                rightBtn.setCompoundDrawablesWithIntrinsicBounds(null, null, dot3, null);

    }

}
