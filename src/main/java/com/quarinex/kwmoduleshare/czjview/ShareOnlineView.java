/*
 * Renders the share card for online goods: the icon image, an optional group or remaining-stock
 * badge, and the current and original price using the same price rules as the offline card.
 * Whenever a badge is visible, the original price is hidden. The card always ends with a QR code
 * generated from the link.
 */
package com.quarinex.kwmoduleshare.czjview;

import android.content.Context;
import android.graphics.Paint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import com.quarinex.kwmoduleshare.R;
import com.quarinex.kwmoduleshare.ShareUtil;
import com.quarinex.kwmoduleshare.model.CZJShareParam;

import com.quarinex.socialeb.util.ImageLoader2;

import org.json.JSONObject;

public class ShareOnlineView extends BaseShareView {

    public ShareOnlineView(Context context) {
        super(context);
    }

    public ShareOnlineView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }


    @Override
    public int getLayoutId() {
        return R.layout.share_czj_online_layout;
    }

    @Override
    public float getAspectRatio() {
        return 0.67f;
    }

    @Override
    public void initData(JSONObject json, CZJShareParam mCZJShareParam) {

        super.initData(json, mCZJShareParam);

        titleTextView.setText(mTitle);
        // The icon always fills the image here, with share_nomal_bg as the placeholder.
        ImageLoader2.display(mContext, mIcon, mRatioImageView, R.drawable.share_nomal_bg);
        if ("4".equals(ruleType) && activityNum > 0) {//拼团
            groupTextView.setVisibility(View.VISIBLE);
            String str = activityNum + "人团";
            groupTextView.setText(str);
        } else if ("3".equals(ruleType) && activityNum > 0) {//秒杀
            killTextView.setVisibility(View.VISIBLE);
            String str = "仅剩" + activityNum + "份";
            killTextView.setText(str);
        }
        // "0" means free, a string containing "-" is a min-max range, and any other non-empty
        // value must parse as a long.
        if ("0".equals(price)) {
            priceTextView.setText("限时免费");
            priceTextView.setTextSize(14);
            findViewById(R.id.rmb).setVisibility(View.GONE);
        } else if (!TextUtils.isEmpty(price) && price.contains("-")) {
            String[] prices = price.split("-");
            priceTextView.setText(prices[0].replace("¥", ""));
            if (prices.length > 1) {
                maxPriceTextView.setText(prices[1].replace("¥", ""));
            }
            findViewById(R.id.max_layout).setVisibility(View.VISIBLE);
            findViewById(R.id.heng).setVisibility(View.VISIBLE);
        } else if (!TextUtils.isEmpty(price)) {
            priceTextView.setText(ShareUtil.remove00(ShareUtil.formatNoMarkPrice(Long.parseLong(price))));
        } else {
            priceTextView.setVisibility(View.GONE);
        }
        if (!"0".equals(originPrice) && (TextUtils.isEmpty(price) || !price.equals(originPrice)) && !TextUtils.isEmpty(originPrice)) {
            originalPriceTextView.setVisibility(View.VISIBLE);
            originalPriceTextView.setText(ShareUtil.remove00(ShareUtil.formatNoSpacePrice(originPrice)));
            originalPriceTextView.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
            originalPriceTextView.getPaint().setAntiAlias(true);
        } else {
            originalPriceTextView.setVisibility(View.GONE);
        }
        // Runs after the original-price decision so that a visible badge overrides it; the badge
        // and the struck-through price never show together.
        if (groupTextView.getVisibility() == View.VISIBLE || killTextView.getVisibility() == View.VISIBLE) {
            originalPriceTextView.setVisibility(View.GONE);
        }
        // The QR bitmap arrives asynchronously on the main thread after initData returns.
        creatImage(mLink);
    }


}
