/*
 * Shows a flash-sale price block for models of type 2003: a struck-through regular price, the sale
 * price, an earnings line and a countdown to the sale's end. The commission row is hidden when the
 * cached social info marks the user as a fan. The countdown is an RxJava interval bound to the
 * hosting activity's DESTROY event. It is kept in countDownDisposable so every rebind cancels the
 * previous timer. When time runs out, whether at bind time or during the countdown, endListener is
 * called with the item view.
 */
package com.quarinex.socialeb.ui.product.viewholder;

import android.content.Context;
import android.graphics.Paint;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quarinex.component.base.KidBaseActivity;
import com.quarinex.socialeb.R;
import com.quarinex.socialeb.ui.login.model.SocialModel;
import com.quarinex.socialeb.util.JsonCacheUtils;
import com.quarinex.socialeb.util.StringUtils;
import com.trello.rxlifecycle2.android.ActivityEvent;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.Date;
import java.util.concurrent.TimeUnit;

import app.product.model.MultipriceModel;
import app.product.model.ProductItemModel;

public class SOSecondKillViewHolder extends IProductDetailViewHolder {

    TextView priceView; // 价格
    TextView marketPriceView; // 销售价
    TextView earnMoneyView; // 赚
    LinearLayout commissionLayout; // 促销价的显示或隐藏
    TextView stockNumView; // 剩余库存
    TextView hourView; // 时
    TextView minuteView; // 分
    TextView secondView; // 秒
    TextView dayView; //天
    TextView dayTextView; //天单位
    /**
     * The one running timer for this holder. It is disposed and replaced on each bind of a
     * type-2003 model.
     */
    Disposable countDownDisposable;
    private Context context;
    /**
     * May be null. When set, it fires once when the countdown reaches zero, or right away if the
     * sale has already ended at bind time.
     */
    private View.OnClickListener endListener;

    public SOSecondKillViewHolder(View view, final View.OnClickListener endListener) {
        super(view);
        context = view.getContext();
        this.endListener = endListener;
        priceView = view.findViewById(R.id.tv_price);
        marketPriceView = view.findViewById(R.id.tv_market_price);
        earnMoneyView = view.findViewById(R.id.tv_earn_money);
        commissionLayout = view.findViewById(R.id.ll_commission);
        stockNumView = view.findViewById(R.id.tv_stock_num);
        hourView = view.findViewById(R.id.tv_h);
        minuteView = view.findViewById(R.id.tv_m);
        secondView = view.findViewById(R.id.tv_s);
        dayView = view.findViewById(R.id.tv_d);
        dayTextView = view.findViewById(R.id.tv_d_txt);
    }

    @Override
    public void setData(ProductItemModel model) {
        if (model.getModelType() != 2003) {
            return;
        }
        final MultipriceModel detailInfoModel = (MultipriceModel) model;
        // Reads the "social_info" entry from the persistent cache and calls isFans on it, so the
        // entry must be present when this binds.
        boolean fans = JsonCacheUtils.getPersistentCache("social_info", SocialModel.SocialInfo.class).isFans();
        if (fans) {
            commissionLayout.setVisibility(View.GONE);
        } else {
            commissionLayout.setVisibility(View.VISIBLE);
        }
        // setFlags replaces all paint flags, leaving only strike-through and anti-aliasing on.
        marketPriceView.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
        marketPriceView.setText("\u00a5" + StringUtils.formatAmount(detailInfoModel.getPrice()));
        priceView.setText(StringUtils.shrinkYenSymbol("\u00a5" + StringUtils.formatAmount(detailInfoModel.getMultiprice()))); // 秒杀价
        earnMoneyView.setText("\u00a5" + StringUtils.formatAmount(detailInfoModel.getEarnMoney())); //赚

        // The regular price shows only when the sale price is strictly lower; equal prices hide
        // it.
        if (detailInfoModel.getMultiprice() < detailInfoModel.getPrice()) {
            marketPriceView.setVisibility(View.VISIBLE);
        } else {
            marketPriceView.setVisibility(View.GONE);
        }

        // Disposing the old timer keeps a recycled holder from having two intervals writing into
        // the same digit views.
        if (countDownDisposable != null && !countDownDisposable.isDisposed()) {
            countDownDisposable.dispose();
            countDownDisposable = null;
        }

        Date date = new Date();
        // The end time is in seconds, and integer division turns the current milliseconds into
        // seconds. For example, an end of 5000 and a now of 4990500 ms give 5000 − 4990 = 10.
        final long remainingSeconds = detailInfoModel.getMultiprice_endtime() - (date.getTime()
                / 1000);
        // The sale is already over, so the digits are zeroed and the end listener fires at once,
        // without starting a timer.
        if (remainingSeconds <= 0) {
            hourView.setText("00");
            minuteView.setText("00");
            secondView.setText("00");

            if (endListener != null)
                endListener.onClick(itemView);
            return;
        }

        // intervalRange(0, remaining + 1, 0, 1s) emits 0 through remainingSeconds, one per second
        // and starting immediately. For remaining 3 it emits 0, 1, 2, 3, which gives countdowns 3,
        // 2, 1, 0. The last tick is what fires the end listener.
        countDownDisposable = Observable.intervalRange(0, remainingSeconds + 1, 0, 1, TimeUnit.SECONDS)
                .compose(((KidBaseActivity) context).<Long>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribeOn((Schedulers.io()))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Long>() {
                               @Override
                               public void accept(Long aLong) throws Exception {
                                   // The remaining time is fixed at bind, and each tick subtracts
                                   // the seconds elapsed since then.
                                   int countDown = (int) (remainingSeconds - aLong);
                                   if (countDown <= 0) {
                                       hourView.setText("00");
                                       minuteView.setText("00");
                                       secondView.setText("00");

                                       if (endListener != null)
                                           endListener.onClick(itemView);
                                       return;
                                   }
                                   int hour = 0;
                                   int minute = 0;
                                   int second = 0;
                                   // Splits the seconds into hours, minutes and seconds. For
                                   // example, 90061 gives hour 25 with 61 left over, then minute 1
                                   // and second 1. The day split below then turns hour 25 into day
                                   // 1 and hour 1.
                                   if (countDown >= 3600) {
                                       hour = countDown / 3600;

                                       int remaining = countDown % 3600;

                                       if (remaining != 0) {
                                           if (remaining >= 60) {
                                               minute = remaining / 60;
                                               remaining = remaining % 60;
                                           }
                                           if (remaining != 0) {
                                               second = remaining;
                                           }
                                       }

                                   } else {
                                       // Under one hour, the hour stays 0; for example, 125 gives
                                       // minute 2 and second 5.
                                       minute = countDown / 60;

                                       second = countDown % 60;
                                   }

                                   int day = hour / 24;
                                   hour = hour % 24;

                                   // The day digits and their unit show only when at least one
                                   // full day remains.
                                   if (day > 0) {
                                       dayView.setVisibility(View.VISIBLE);
                                       dayTextView.setVisibility(View.VISIBLE);
                                   } else {
                                       dayView.setVisibility(View.GONE);
                                       dayTextView.setVisibility(View.GONE);
                                   }

                                   // Single digits get a leading zero, so 7 shows as "07" and 12
                                   // stays "12".
                                   dayView.setText(day > 9 ? String.valueOf(day) : "0" + day);
                                   hourView.setText(hour > 9 ? String.valueOf(hour) : "0" + hour);
                                   minuteView.setText(minute > 9 ? String.valueOf(minute) : "0" + minute);
                                   secondView.setText(second > 9 ? String.valueOf(second) : "0" + second);
                               }
                           }
                        , new Consumer<Throwable>() {
                            // Errors are swallowed. The stream ends and the digits keep their last
                            // values.
                            @Override
                            public void accept(Throwable throwable) throws Exception {

                            }
                        });
    }
}
