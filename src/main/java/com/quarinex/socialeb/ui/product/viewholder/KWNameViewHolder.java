/*
 * Shows a product name in a TextView, with at most one badge image in front of it, and lets a long
 * press copy the plain name. The badge is picked from the delivery flags of a DeliveryInfo.
 * setData returns early for any model whose type is not 2009, and the cast that follows relies on
 * that type meaning a DeliveryInfo. The badge is drawn as an image span over a placeholder
 * character. The long-press listener is set again on every bind, so it always copies the name from
 * the latest model.
 */
package com.quarinex.socialeb.ui.product.viewholder;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.quarinex.socialeb.R;
import com.quarinex.socialeb.ui.product.dialog.CopyPopupUtil;
import com.quarinex.socialeb.util.AppUtils;
import com.quarinex.socialeb.view.CenteredImageSpan;

import app.product.model.DeliveryInfo;
import app.product.model.ProductItemModel;

public class KWNameViewHolder extends IProductDetailViewHolder {
    private Context context;
    private TextView nameText;

    public KWNameViewHolder(View itemView) {
        super(itemView);
        context = itemView.getContext();
        nameText = itemView.findViewById(R.id.tv_name);
    }

    @Override
    public void setData(ProductItemModel data) {
        if (data.getModelType() != 2009) {
            return;
        }
        DeliveryInfo info = (DeliveryInfo) data;
        // The storeApp flag is written false here, before the badge checks below read it.
        info.setStoreApp(false);
        Drawable drawable = null;
        // Flags are checked in priority order: global, self-operated, store pickup, store
        // delivery. The first flag equal to 1 picks the badge, so is_global 1 together with
        // is_store_o2o 1 shows only the global badge.
        if (info.getIs_global() == 1) {
            drawable = ContextCompat.getDrawable(context, R.drawable.product_detail_globle_image);
            // An image span draws the drawable within its bounds, so the bounds are set here to
            // the drawable's intrinsic size.
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        } else if (!info.isStoreApp() && info.getIs_self() == 1) {
            drawable = ContextCompat.getDrawable(context, R.drawable.product_detail_sell_self_image);
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        } else if (info.getIs_store_o2o() == 1) {
            drawable = ContextCompat.getDrawable(context, R.drawable.product_detail_store_pickup);
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        } else if (info.getIs_store_deliver() == 1) {
            drawable = ContextCompat.getDrawable(context, R.drawable.product_detail_store_delivery);
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        }

        // With no matching flag, plain text replaces any spanned text left on this view by an
        // earlier bind.
        if (drawable == null) {
            nameText.setText(info.getName());
        } else {
            // Show the badge image in place of the leading placeholder character.
            CenteredImageSpan span = new CenteredImageSpan(drawable);
            SpannableStringBuilder builder = new SpannableStringBuilder();
            // The "* " prefix gives the span one character to cover at index 0, and the space
            // separates the badge from the name. The span range 0 to 1 is exclusive at the end, so
            // only the asterisk is replaced.
            builder.append("* ").append(info.getName());
            builder.setSpan(span, 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            nameText.setText(builder);
        }

        // 长按复制文字
        nameText.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                CopyPopupUtil.show(context, nameText, new CopyPopupUtil.CopyCallback() {
                    @Override
                    public void onCopy() {
                        // Copies the raw name rather than the spanned text, so the placeholder
                        // asterisk never reaches the clipboard. The two string resources are the
                        // tips for success and for empty data.
                        AppUtils.copyToClipboardWithTips(context, info.getName(), R.string.copy_success, R.string.copy_empty_data);
                    }
                });
                // Returning true marks the long press as handled, so the view does not also
                // perform a click on release.
                return true;
            }
        });
    }
}
