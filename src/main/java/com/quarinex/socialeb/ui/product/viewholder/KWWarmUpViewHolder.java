/*
 * Renders a warm-up activity block for models of type 2004: the theme, the activity name, a price
 * with a smaller leading character, and a countdown to the activity's pre-start time. setData
 * redraws only while the model's refresh flag is set and clears that flag first, so later binds of
 * the same model leave the views and the running countdown untouched. stopCountDown lets the owner
 * stop the timer from outside a bind.
 */
package com.quarinex.socialeb.ui.product.viewholder;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.view.View;
import android.widget.TextView;

import com.quarinex.socialeb.R;
import com.quarinex.socialeb.ui.product.activity.ProductDetailsActivity;
import com.quarinex.socialeb.ui.product.view.WarmUpCountDownView;
import com.quarinex.socialeb.util.DensityUtil;
import com.quarinex.socialeb.util.StringUtils;

import app.product.model.ActivityModel;
import app.product.model.ProductItemModel;

public class KWWarmUpViewHolder extends IProductDetailViewHolder {

    private WarmUpCountDownView countDownView; // 倒计时
    private TextView themeView; //主题
    private TextView priceView; //价格
    private TextView activityTimeView; //秒杀时间
    private TextView activityNameView; //活动名称
    private Context context;

    public KWWarmUpViewHolder(View view) {
        super(view);
        context = view.getContext();
        themeView = view.findViewById(R.id.warm_up_theme);
        activityNameView = view.findViewById(R.id.activity_name);
        priceView = view.findViewById(R.id.price);
        activityTimeView = view.findViewById(R.id.activity_time);
        countDownView = view.findViewById(R.id.second_kill);
    }

    @Override
    public void setData(ProductItemModel model) {
        if (model.getModelType() != 2004) {
            return;
        }
        ActivityModel activityModel = (ActivityModel) model;
        if (!activityModel.isRefreshData()) {
            return;
        }
        activityModel.setRefreshData(false);
        themeView.setText(activityModel.getTheme());
        activityNameView.setText(activityModel.getActivityName() + ":");
        String price = context.getString(R.string.price_logo)
                + StringUtils.formatAmount(activityModel.getPrice());
        SpannableString priceSpan = new SpannableString(price);
        // The span covers index 0 up to but not including 1, so only the first character (the
        // start of the price_logo text) is drawn at 12sp. The amount digits keep the view's own
        // text size.
        priceSpan.setSpan(
                new AbsoluteSizeSpan(DensityUtil.sp2px(context, 12)),
                0, 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        priceView.setText(priceSpan);
        long currentTime = System.currentTimeMillis();
        // getPreStartTime is in seconds, and the long multiply turns it into milliseconds
        // comparable with currentTimeMillis; for example 1000 becomes 1000000.
        long preStartTime = activityModel.getPreStartTime() * 1000L;
        // The countdown runs only while now is strictly before the pre-start time.
        // activityTimeView is handed to the countdown view so it can write the time text itself.
        if (currentTime < preStartTime) {
            countDownView.setSecondTine(context instanceof ProductDetailsActivity ? "product_detail1_seckill" : "product_detail1_seckill", activityTimeView, preStartTime);
        } else {
            // 开始时间小于等于当前时间，需停止倒计时
            countDownView.cancelCountDown();
        }
    }

    public void stopCountDown() {
        // Guarded because the owner may call this on a holder whose layout had no second_kill
        // view.
        if (countDownView != null) {
            countDownView.cancelCountDown();
        }
    }
}
