/*
 * Renders promotion text given as HTML into one text view, for model type 2010. Embedded links
 * open in WebShareActivity, and a long press offers a copy popup. No refresh flag is checked, so
 * every setData call parses the text again and attaches both listeners again.
 */
package com.quarinex.socialeb.ui.product.viewholder;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.text.Html;
import android.text.Spanned;
import android.text.TextPaint;
import android.view.View;
import android.widget.TextView;

import com.quarinex.socialeb.R;
import com.quarinex.socialeb.ui.h5.WebShareActivity;
import com.quarinex.socialeb.ui.product.dialog.CopyPopupUtil;
import com.quarinex.socialeb.util.AppUtils;

import app.product.ProductDetailBuilder;

import app.product.model.ProductItemModel;
import app.product.model.PromotionTextModel;

import linktext.LinkTextCallback;
import linktext.LinkTextHelper;

public class KWPromotionWordsViewHolder extends IProductDetailViewHolder {
    private Context context;
    private TextView promotionWords;

    public KWPromotionWordsViewHolder(View itemView) {
        super(itemView);
        context = itemView.getContext();
        promotionWords = itemView.findViewById(R.id.tv_promotion_words);
    }

    @Override
    public void setData(ProductItemModel itemModel) {
        if (itemModel.getModelType() != 2010) {
            return;
        }
        PromotionTextModel promotionModel = (PromotionTextModel) itemModel;
        Spanned text;
        // API 24 and later use the overload that takes FROM_HTML_MODE_COMPACT; older versions only
        // have the single-argument Html.fromHtml. In both branches,
        // ProductDetailBuilder.stripBreaks removes line breaks before parsing.
        if (Build.VERSION.SDK_INT >= 24) {
            text = Html.fromHtml(ProductDetailBuilder.stripBreaks(promotionModel.getPromotion_text()), Html.FROM_HTML_MODE_COMPACT);
        } else {
            text = Html.fromHtml(ProductDetailBuilder.stripBreaks(promotionModel.getPromotion_text()));
        }
        promotionWords.setText(text);
        LinkTextHelper.getInstance().bind(promotionWords, new LinkTextCallback() {
            @Override
            public void onLinkClick(View view, String url) {
                // The tapped URL is handed to WebShareActivity under the "key_web_url" extra.
                Intent intent = new Intent(context, WebShareActivity.class);
                intent.putExtra("key_web_url", url);
                context.startActivity(intent);
            }

            @Override
            public void updateLinkPaint(TextPaint textPaint) {

            }
        });
        promotionWords.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                CopyPopupUtil.show(context, promotionWords, new CopyPopupUtil.CopyCallback() {
                    @Override
                    public void onCopy() {
                        // Copies the displayed text; calling toString on the parsed Spanned gives
                        // plain characters with the HTML markup already gone. The two string
                        // resources supply the success tip and the empty-data tip.
                        AppUtils.copyToClipboardWithTips(context, promotionWords.getText().toString(),
                                R.string.copy_success, R.string.copy_empty_data);
                    }
                });
                // Returning true consumes the long press, so no ordinary click follows it.
                return true;
            }
        });
    }
}
