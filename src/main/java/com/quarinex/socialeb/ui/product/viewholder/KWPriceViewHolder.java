/*
 * Binds a PriceModel to the price block. It shows the current price, a struck-through reference
 * price only when that price is higher, the share earnings, and a row of tag views rebuilt on
 * every bind from the newer, combined and descend fields. Whether the viewer is a fan is read from
 * the account once, at construction. Fans get a fixed price colour and a hidden commission row,
 * and everyone else sees the commission row. The share icon and share-earn text receive the
 * listener passed in, but every bind ends by setting both to GONE.
 */
package com.quarinex.socialeb.ui.product.viewholder;

import android.content.Context;
import android.graphics.Paint;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.quarinex.socialeb.R;
import com.quarinex.socialeb.util.DensityUtil;
import com.quarinex.socialeb.util.StringUtils;

import app.account.AccountManager;

import app.product.model.PriceModel;
import app.product.model.ProductItemModel;

public class KWPriceViewHolder extends IProductDetailViewHolder {
    private Context context;
    private LinearLayout rootLayout;
    private TextView promotingPriceText, marketPriceText, shareEarnText;
    private ImageView shareIcon;
    TextView productPriceText, referPriceText, earnPriceText, moneyFlagText;
    LinearLayout commissionLayout;

    /**
     * Read once in the constructor, so an account change after this holder is built is not
     * reflected here.
     */
    boolean isFans = true;

    public KWPriceViewHolder(View itemView, View.OnClickListener listener) {
        super(itemView);
        context = itemView.getContext();
        rootLayout = itemView.findViewById(R.id.ll_root);
        promotingPriceText = itemView.findViewById(R.id.tv_promoting_price);
        marketPriceText = itemView.findViewById(R.id.tv_market_price);
        shareIcon = itemView.findViewById(R.id.comm_share);
        shareEarnText = itemView.findViewById(R.id.share_earn_money);
        productPriceText = itemView.findViewById(R.id.tv_product_price);
        referPriceText = itemView.findViewById(R.id.tv_product_refer_price);
        earnPriceText = itemView.findViewById(R.id.tv_earn_price);
        moneyFlagText = itemView.findViewById(R.id.tv_money_flag);
        commissionLayout = itemView.findViewById(R.id.ll_commission);

        shareIcon.setOnClickListener(listener);
        shareEarnText.setOnClickListener(listener);
        // 用户是否是粉丝
        isFans = AccountManager.getInstance().getAccount().isFans();
    }

    @Override
    public void setData(ProductItemModel data) {
        if (data.getModelType() != 2006) {
            return;
        }

        PriceModel priceModel = (PriceModel) data;

        // Only the fan branch sets text colours. Otherwise the colours stay as the layout defines
        // them.
        if (isFans) {
            productPriceText.setTextColor(context.getResources().getColor(R.color._FF351F));
            moneyFlagText.setTextColor(context.getResources().getColor(R.color._FF351F));
            commissionLayout.setVisibility(View.GONE);
        } else {
            commissionLayout.setVisibility(View.VISIBLE);
        }
        // 商品价格
        productPriceText.setText(StringUtils.formatAmount(priceModel.getMultiprice()));
        // 参考价格
        referPriceText.setText("\u00A5" + StringUtils.formatAmount(priceModel.getPrice()));
        // Setting the flags this way replaces every earlier flag on this Paint with just
        // strike-through and anti-alias.
        referPriceText.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG); // 中横线
        // 分享赚
        earnPriceText.setText(StringUtils.formatAmount(priceModel.getEarnMoney()));

        // For example, multiprice 99 with price 129 shows the reference price, while an equal or
        // higher multiprice hides it.
        if (priceModel.getMultiprice() >= priceModel.getPrice()) {
            referPriceText.setVisibility(View.GONE);
        } else {
            referPriceText.setVisibility(View.VISIBLE);
        }
        // The sizes come from dimension resources already in pixels and are applied with
        // COMPLEX_UNIT_PX, so they are not scaled a second time.
        moneyFlagText.setTextSize(TypedValue.COMPLEX_UNIT_PX, DensityUtil.getDimenPixels(context, R.dimen.sp_15));
        productPriceText.setTextSize(TypedValue.COMPLEX_UNIT_PX, DensityUtil.getDimenPixels(context, R.dimen.sp_26));
        marketPriceText.setTextSize(TypedValue.COMPLEX_UNIT_PX, DensityUtil.getDimenPixels(context, R.dimen.sp_15));
        earnPriceText.setTextSize(TypedValue.COMPLEX_UNIT_PX, DensityUtil.getDimenPixels(context, R.dimen.sp_15));
        // Clears old tags so rebinding does not stack duplicates. New tags are added in the order
        // newer, combined, descend.
        rootLayout.removeAllViews();
        // 添加新人标签
        addNewerTag(priceModel.getNewerOrSkiller());
        // 添加满减折
        addCombinedTag(priceModel.getCombined());
        addDescendTag(priceModel.getDescend());
        // 隐藏分享入口
        hideShareViews(priceModel.getIsShareEarn(), priceModel.getEarnMoney());
    }

    private void addNewerTag(int newerOrSkiller) {
        // Only the value 6 adds the newer tag. Every other value adds nothing.
        if (newerOrSkiller == 6) {
            addTagByResource(R.string.product_newer, R.color._FE2725, R.drawable.product_detail_red_frame);
        }
    }

    private void addBlackGoldTag(String bgvipLabel) {
        if (TextUtils.isEmpty(bgvipLabel)) {
            return;
        }
        addTagByResource(R.string.product_black_gold_vip, android.R.color.white, R.drawable.yellow_bg);
    }

    /**
     * The combined and descend strings are used as the tag text themselves, and each is skipped
     * when null or empty.
     */
    private void addCombinedTag(String combinedStr) {
        if (TextUtils.isEmpty(combinedStr)) {
            return;
        }
        addTagView(combinedStr, R.color._FE2725, R.drawable.product_detail_red_frame);
    }

    private void addDescendTag(String descendStr) {
        if (TextUtils.isEmpty(descendStr)) {
            return;
        }
        addTagView(descendStr, R.color._FE2725, R.drawable.product_detail_red_frame);
    }

    private void hideShareViews(int isShareEarn, int earnMoney) {
        shareIcon.setVisibility(View.GONE);
        shareEarnText.setVisibility(View.GONE);
    }

    private void addTagByResource(int resId, int colorResId, int bgResId) {
        addTagView(context.getString(resId), colorResId, bgResId);
    }

    /**
     * Inflated with attachToRoot false and then added once, so the tag gets layout params from
     * rootLayout without being attached twice.
     */
    private void addTagView(String content, int colorResId, int bgResId) {
        // 创建tag view
        View view = LayoutInflater.from(context).inflate(R.layout.product_detail_price_item_vip_newer_combine, rootLayout, false);
        rootLayout.addView(view);
        // 设置tag文本和样式
        TextView tagTextView = view.findViewById(R.id.text_view);
        tagTextView.setText(content);
        tagTextView.setTextColor(ContextCompat.getColor(context, colorResId));
        tagTextView.setBackgroundResource(bgResId);
    }
}
