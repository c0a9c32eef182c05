/*
 * Renders the share card for school, offline and activity items, choosing one of three layouts in
 * initData. School items show category and score instead of price. Items with a QR image URL show
 * that image with no price. Other items show activity badges and current and original prices.
 * Every path ends by generating the QR code from the link, and a posted check shifts the main
 * block when the title wraps to two lines.
 */
package com.quarinex.kwmoduleshare.czjview;

import android.content.Context;
import android.graphics.Paint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quarinex.kwmoduleshare.R;
import com.quarinex.kwmoduleshare.ShareUtil;
import com.quarinex.kwmoduleshare.model.CZJShareParam;
import com.quarinex.kwmoduleshare.model.CZJShareSkinBean;

import com.quarinex.socialeb.util.ImageLoader2;

import org.json.JSONObject;

public class ShareOfflineAndActivityView extends BaseShareView {

    /**
     * Views specific to this layout, looked up in initView after the base constructor has inflated
     * it.
     */
    private TextView subtitleTextView;
    private TextView scoreTextView;
    private TextView categoryTextView;
    private LinearLayout mainLinearLayout;

    public ShareOfflineAndActivityView(Context context) {
        super(context);
        initView();
    }

    public ShareOfflineAndActivityView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }


    @Override
    public int getLayoutId() {
        return R.layout.share_view_offline_layout;
    }

    /**
     * Called after super(), by which point the layout is inflated and these ids can be found.
     */
    private void initView() {
        subtitleTextView = findViewById(R.id.subtitle);
        scoreTextView = findViewById(R.id.score);
        categoryTextView = findViewById(R.id.school_category);
        mainLinearLayout = findViewById(R.id.main_layout);
    }

    @Override
    public void initSkin(CZJShareSkinBean czjShareSkinBean) {
        super.initSkin(czjShareSkinBean);
        if (czjShareSkinBean == null) {
            return;
        }
        // Only the score colour is added to the base skin. "3" and the default give the same red.
        if ("2".equals(czjShareSkinBean.getColors_type())) {
            scoreTextView.setTextColor(getResources().getColor(R.color.share_czj_blue));
        } else if ("3".equals(czjShareSkinBean.getColors_type())) {
            scoreTextView.setTextColor(getResources().getColor(R.color.share_czj_red));
        } else {
            scoreTextView.setTextColor(getResources().getColor(R.color.share_czj_red));
        }

    }

    @Override
    public float getAspectRatio() {
        return 0.67f;
    }

    @Override
    public void initData(JSONObject json, CZJShareParam mCZJShareParam) {

        super.initData(json, mCZJShareParam);
        titleTextView.setText(mTitle);
        // Posted because the TextView's Layout, and so its line count, exists only after a layout
        // pass. Only exactly two lines triggers the share_bottom_40 bottom margin; otherwise the
        // margin from the XML stays.
        titleTextView.post(new Runnable() {
            @Override
            public void run() {
                if (titleTextView.getLayout() != null && titleTextView.getLayout().getLineCount() == 2) {
                    ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) mainLinearLayout.getLayoutParams();
                    if (layoutParams != null) {
                        layoutParams.bottomMargin = getResources().getDimensionPixelSize(R.dimen.share_bottom_40);
                        mainLinearLayout.setLayoutParams(layoutParams);
                    }
                }
            }
        });
        if (isSchool) {
            findViewById(R.id.school_layout).setVisibility(View.VISIBLE);
            findViewById(R.id.price_layout).setVisibility(View.GONE);

            if (TextUtils.isEmpty(categoryName)) {
                categoryTextView.setVisibility(View.GONE);
            } else {
                // Comma-separated categories are shown with two spaces between them, so "a,b"
                // becomes "a  b".
                categoryTextView.setText(categoryName.replace(",", "  "));
            }
            // Scores below 3 are hidden; others show one decimal place, so 4.56 displays as "4.6".
            if (schoolScore < 3) {
                scoreTextView.setVisibility(View.GONE);
            } else {
                scoreTextView.setText(String.format("%.1f", schoolScore));
            }
            ImageLoader2.display(mContext, mIcon, mRatioImageView, R.drawable.share_icon_load_rect_default);
        } else {
            if (!TextUtils.isEmpty(qrImgUrl)) {
                findViewById(R.id.price_layout).setVisibility(View.GONE);
                // Any style other than "0", null included, gets a wider 1.5 image ratio and a
                // one-line title instead of the promotion subtitle.
                if (!"0".equals(style)) {
                    mRatioImageView.setAspectRatio(1.5f);
                    titleTextView.setMaxLines(1);
                } else {
                    subtitleTextView.setVisibility(View.VISIBLE);
                    subtitleTextView.setText(promotion);
                }
                ImageLoader2.display(mContext, qrImgUrl, mRatioImageView, R.drawable.share_icon_load_rect_default);
            } else {
                ImageLoader2.display(mContext, mIcon, mRatioImageView, R.drawable.share_icon_load_rect_default);
                // A badge appears only for a positive activityNum: rule "4" shows the group badge
                // (5 gives "5人团") and rule "3" the remaining-stock badge.
                if ("4".equals(ruleType) && activityNum > 0) {
                    groupTextView.setVisibility(View.VISIBLE);
                    String str = activityNum + "人团";
                    groupTextView.setText(str);
                } else if ("3".equals(ruleType) && activityNum > 0) {
                    killTextView.setVisibility(View.VISIBLE);
                    String str = "仅剩" + activityNum + "份";
                    killTextView.setText(str);
                }
                // A price of "0" shows the free label at 14sp and hides the currency symbol.
                if ("0".equals(price)) {
                    priceTextView.setText("限时免费");
                    priceTextView.setTextSize(14);
                    rmb1TextView.setVisibility(View.GONE);
                } else if (!TextUtils.isEmpty(price) && price.contains("-")) {
                    String[] prices = price.split("-");
                    priceTextView.setText(prices[0].replace("¥", ""));
                    if (prices.length > 1) {
                        maxPriceTextView.setText(prices[1].replace("¥", ""));
                    }
                    findViewById(R.id.max_layout).setVisibility(View.VISIBLE);
                    findViewById(R.id.heng).setVisibility(View.VISIBLE);
                } else if (!TextUtils.isEmpty(price)) {
                    if(isScenic){
                        findViewById(R.id.qi).setVisibility(View.VISIBLE);
                    }
                    // A plain price must parse as a long; a non-integer string throws
                    // NumberFormatException out of initData.
                    priceTextView.setText(ShareUtil.remove00(ShareUtil.formatNoMarkPrice(Long.parseLong(price))));
                } else {
                    priceTextView.setVisibility(View.GONE);
                }
                // The struck-through original price shows only when it is non-empty, not "0", and
                // different from the price (or the price is empty). Price "1990" with original
                // "1990" hides it.
                if (!"0".equals(originPrice) && (TextUtils.isEmpty(price) || !price.equals(originPrice)) && !TextUtils.isEmpty(originPrice)) {
                    originalPriceTextView.setVisibility(View.VISIBLE);
                    originalPriceTextView.setText(ShareUtil.remove00(ShareUtil.formatNoSpacePrice(originPrice)));
                    // setFlags replaces every paint flag with strike-through, which is why
                    // anti-aliasing is turned back on next.
                    originalPriceTextView.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
                    originalPriceTextView.getPaint().setAntiAlias(true);
                } else {
                    originalPriceTextView.setVisibility(View.GONE);
                }
            }
        }
        // Reached on every path, so all three layouts get a QR code for the link.
        creatImage(mLink);
    }


}
