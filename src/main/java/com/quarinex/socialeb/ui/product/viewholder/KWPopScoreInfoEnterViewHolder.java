/*
 * Binds a MerchantScoreModel to a store score card with logo, name, an overall store-score title
 * in larger bold text, and three score/status pairs for goods, service and delivery. Each pair is
 * coloured by comparing its status with two localized strings, one for a high rating and one for a
 * low rating. Each status label also gets a background chosen by the same comparison, and any
 * other status falls back to a default colour and background. The work runs only when refreshData
 * is set, and it stops after the logo and name when the score info is null.
 */
package com.quarinex.socialeb.ui.product.viewholder;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.text.style.StyleSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.quarinex.socialeb.R;
import com.quarinex.socialeb.ui.product.model.ProductMerchantListModel;
import com.quarinex.socialeb.util.ImageLoader2;

import app.product.model.MerchantScoreModel;
import app.product.model.ProductItemModel;

public class KWPopScoreInfoEnterViewHolder extends IProductDetailViewHolder {
    private Context context;
    private TextView storeTitleText;
    private ImageView storeImage;
    private TextView storeName,
            goodsScoreText,
            goodsStatusText,
            serviceScoreText,
            serviceStatusText,
            deliveryScoreText,
            deliveryStatusText;

    public KWPopScoreInfoEnterViewHolder(View itemView, View.OnClickListener listener) {
        super(itemView);
        context = itemView.getContext();
        View enterRootView = itemView.findViewById(R.id.rl_pop_info_enter_root);
        storeImage = itemView.findViewById(R.id.store_img);
        storeName = itemView.findViewById(R.id.store_name);

        storeTitleText = itemView.findViewById(R.id.tv_store_store);
        goodsScoreText = itemView.findViewById(R.id.tv_goods_score);
        goodsStatusText = itemView.findViewById(R.id.tv_goods_status);
        serviceScoreText = itemView.findViewById(R.id.tv_service_score);
        serviceStatusText = itemView.findViewById(R.id.tv_service_status);
        deliveryScoreText = itemView.findViewById(R.id.tv_delivery_score);
        deliveryStatusText = itemView.findViewById(R.id.tv_delivery_status);

        enterRootView.setOnClickListener(listener);
    }

    @Override
    public void setData(ProductItemModel data) {
        if (data.getModelType() != 2307) {
            return;
        }

        MerchantScoreModel model = (MerchantScoreModel) data;
        // The refresh flag gates the bind. It is cleared right after, so the next bind of the same
        // model does nothing until the data is flagged again.
        if (!model.isRefreshData()) {
            return;
        }

        model.setRefreshData(false);
        ImageLoader2.showImage(ImageLoader2.resizeUrl(model.getPopLogo(), 120, 120), storeImage);
        storeName.setText(model.getPopName());
        ProductMerchantListModel.ProductMerchantScoreInfo scoreInfo = model.getScoreInfo();
        // With no score info, the score views keep whatever an earlier bind wrote into them.
        if (scoreInfo == null) {
            return;
        }

        // 赋值数据
        goodsScoreText.setText(scoreInfo.getGoodsScore());
        goodsStatusText.setText(scoreInfo.getGoodsStatus());
        serviceScoreText.setText(scoreInfo.getServiceScore());
        serviceStatusText.setText(scoreInfo.getServiceStatus());
        deliveryScoreText.setText(scoreInfo.getCourierScore());
        deliveryStatusText.setText(scoreInfo.getCourierStatus());
        // Inserts the store score into the title format resource.
        SpannableString spannableString = new SpannableString(String.format(context.getString(R.string.product_store_score), scoreInfo.getStoreScore()));
        // Both spans stop one character before the end, so the last character keeps normal size
        // and weight. For example, a 5-character title gets 1.2x bold on indices 0 to 3.
        spannableString.setSpan(new RelativeSizeSpan(1.2f), 0, spannableString.length() - 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new StyleSpan(Typeface.BOLD), 0, spannableString.length() - 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        storeTitleText.setText(spannableString);
        // 赋值数据颜色
        setScoreText(scoreInfo.getGoodsStatus(), scoreInfo.getGoodsScore(), goodsScoreText);
        setScoreText(scoreInfo.getGoodsStatus(), scoreInfo.getGoodsStatus(), goodsStatusText);
        setScoreText(scoreInfo.getServiceStatus(), scoreInfo.getServiceScore(), serviceScoreText);
        setScoreText(scoreInfo.getServiceStatus(), scoreInfo.getServiceStatus(), serviceStatusText);
        setScoreText(scoreInfo.getCourierStatus(), scoreInfo.getCourierScore(), deliveryScoreText);
        setScoreText(scoreInfo.getCourierStatus(), scoreInfo.getCourierStatus(), deliveryStatusText);
        // 赋值状态背景
        setScoreBackground(scoreInfo.getGoodsStatus(), goodsStatusText);
        setScoreBackground(scoreInfo.getServiceStatus(), serviceStatusText);
        setScoreBackground(scoreInfo.getCourierStatus(), deliveryStatusText);

    }

    /**
     * Matches the status against localized resource strings with TextUtils.equals, so a null or
     * unknown status gets the default colour. Results are hex strings for Color.parseColor.
     */
    private String getScoreColor(String scoreStatus) {
        if (TextUtils.equals(scoreStatus, context.getString(R.string.product_pop_score_high))) {
            return "#FF397E";
        } else if (TextUtils.equals(scoreStatus, context.getString(R.string.product_pop_score_lower))) {
            return "#FFB637";
        }
        return "#999999";
    }

    /**
     * Applies one foreground colour span over the whole text, from 0 to its length.
     */
    private void setScoreText(String scoreStatus, String textContent, TextView textView) {
        SpannableString spannableString = new SpannableString(textContent);
        spannableString.setSpan(new ForegroundColorSpan(Color.parseColor(getScoreColor(scoreStatus))), 0, textContent.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        textView.setText(spannableString);
    }

    private void setScoreBackground(String scoreStatus, TextView textView) {
        textView.setBackgroundResource(getScoreBackgroundRes(scoreStatus));
    }

    /**
     * Uses the same matching as getScoreColor. The high status maps to the goods background, the
     * lower status to the delivery background, and anything else to the service background,
     * whichever row the view belongs to.
     */
    private int getScoreBackgroundRes(String scoreStatus) {
        if (TextUtils.equals(scoreStatus, context.getString(R.string.product_pop_score_high))) {
            return R.drawable.product_store_goods_bg;
        } else if (TextUtils.equals(scoreStatus, context.getString(R.string.product_pop_score_lower))) {
            return R.drawable.product_store_delivery_bg;
        }
        return R.drawable.product_store_service_bg;
    }
}
