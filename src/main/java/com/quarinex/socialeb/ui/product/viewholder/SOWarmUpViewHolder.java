/*
 * Shows the warm-up price block for models of type 2004: the warm-up price, a struck-through
 * market price, the earnings, the stock limit, and a tip giving the start time. Fans see the
 * market-price group and non-fans see the commission group. The market-price group is then hidden
 * again whenever the price is not below the market price. The start-time tip is formatted from the
 * model's pre-start time in seconds.
 */
package com.quarinex.socialeb.ui.product.viewholder;

import android.content.Context;
import android.graphics.Paint;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.Group;

import com.quarinex.socialeb.R;
import com.quarinex.socialeb.ui.login.model.SocialModel;
import com.quarinex.socialeb.util.DateUtils;
import com.quarinex.socialeb.util.JsonCacheUtils;
import com.quarinex.socialeb.util.StringUtils;

import java.text.ParseException;
import java.util.Date;

import app.product.model.ActivityModel;
import app.product.model.ProductItemModel;

public class SOWarmUpViewHolder extends IProductDetailViewHolder {

    TextView priceView; // 价格
    TextView marketPriceView; // 销售价
    TextView earnMoneyView; // 赚
    Group commissionGroup; // 促销价的显示或隐藏
    Group marketPriceGroup; // 销售价的显示或隐藏
    TextView stockNumView; // 剩余库存
    TextView killTipView; // 提示 *点开始秒杀

    private Context context;
    private View.OnClickListener clickListener;

    public SOWarmUpViewHolder(View view, final View.OnClickListener clickListener) {
        super(view);
        context = view.getContext();
        this.clickListener = clickListener;
        priceView = view.findViewById(R.id.tv_price);
        marketPriceView = view.findViewById(R.id.tv_market_price);
        earnMoneyView = view.findViewById(R.id.tv_earn_money);
        commissionGroup = view.findViewById(R.id.ll_commission);
        marketPriceGroup = view.findViewById(R.id.ll_market_price);
        stockNumView = view.findViewById(R.id.tv_stock_num);
        killTipView = view.findViewById(R.id.tv_kill_tip);
    }

    @Override
    public void setData(ProductItemModel model) {
        if (model.getModelType() != 2004) {
            return;
        }

        final ActivityModel detailInfoModel = (ActivityModel) model;
        // Reads the cached "social_info" entry, which must be present for isFans to be called on
        // it.
        boolean fans = JsonCacheUtils.getPersistentCache("social_info", SocialModel.SocialInfo.class).isFans();
        // 不是粉丝的话，赚才显示
        if (fans) {
            marketPriceGroup.setVisibility(View.VISIBLE);
            commissionGroup.setVisibility(View.GONE);
        } else {
            marketPriceGroup.setVisibility(View.GONE);
            commissionGroup.setVisibility(View.VISIBLE);
        }
        // setFlags replaces all paint flags, leaving only strike-through and anti-aliasing on.
        marketPriceView.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
        marketPriceView.setText(StringUtils.formatAmount(detailInfoModel.getMarket_price()));
        earnMoneyView.setText(StringUtils.formatAmount(detailInfoModel.getSharecommission())); //赚

        // 如果正常价格是大于销售价值，就不用显示销售价了
        if (detailInfoModel.getPrice() >= detailInfoModel.getMarket_price()) {
            marketPriceGroup.setVisibility(View.GONE);
        }
        // 预热价
        priceView.setText(StringUtils.formatAmount(detailInfoModel.getPrice()));
        // 库存
        stockNumView.setText(detailInfoModel.getPrepricetotaltimes() == 0 ?
                "不限量" : "限量:" + detailInfoModel.getPrepricetotaltimes());

        Date date = new Date();
        // The pre-start time is in seconds, and the long multiply turns it into the milliseconds
        // that Date expects.
        date.setTime(detailInfoModel.getPreStartTime() * 1000L);

        try {
            // The pattern prints the month and day without padding and the time in 24-hour form.
            // If formatDate throws ParseException, the tip keeps its previous text.
            killTipView.setText(DateUtils.formatDate(date, "M月d日HH:mm") + "点开始秒杀");
        } catch (ParseException e) {
            e.printStackTrace();
        }
    }
}
