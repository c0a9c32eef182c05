package com.quarinex.appcashier.util;

import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.TypedValue;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.quarinex.appcashier.model.CashierRespModel;
import com.quarinex.appcashier.model.NormalPayModel;
import com.quarinex.component.util.StatisticsUtils;
import com.quarinex.socialeb.internal.RouteNavigator;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Formatting and navigation helpers of the cashier module.
 */
public class Utils {

    /** Cents as yuan text: 12345 gives "123.45", 1200 gives "12". */
    public static String getUnitYuan(long cents) {
        if (cents % 100 == 0) return String.valueOf(cents / 100);
        return String.format(Locale.CHINA, "%.2f", cents / 100.0);
    }

    public static int sp2px(Context context, float sp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp, context.getResources().getDisplayMetrics());
    }

    /** Seconds since the epoch as "yyyy-MM-dd HH:mm:ss". */
    public static String getDateString(long seconds) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date(seconds * 1000));
    }

    public static void openH5(Context context, String url) {
        RouteNavigator.openH5(context, url);
    }

    private static final int RED = Color.parseColor("#FF397E");
    private static final int GREY = Color.parseColor("#999999");
    private static final int DARK = Color.parseColor("#333333");

    /** The text in red. */
    public static CharSequence getRedText(String text, Context context) {
        if (TextUtils.isEmpty(text)) return "";
        SpannableString s = new SpannableString(text);
        s.setSpan(new ForegroundColorSpan(RED), 0, s.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return s;
    }

    /** A card line "...: ￥12": the amount after the last colon in red. */
    public static CharSequence getRedTextForCard(String text, Context context) {
        if (TextUtils.isEmpty(text)) return "";
        int start = Math.max(text.lastIndexOf('：'), text.lastIndexOf(':')) + 1;
        SpannableString s = new SpannableString(text);
        s.setSpan(new ForegroundColorSpan(RED), start, s.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return s;
    }

    /** Pay type of the chosen one among the other pay types, or 0. */
    public static Integer getSelectOtherPayType(CashierRespModel.OrderPayModel orderPayModel) {
        if (orderPayModel == null || orderPayModel.getPayList() == null) return 0;
        for (NormalPayModel model : orderPayModel.getPayList()) {
            if (model.isOtherPayType() && model.isSelected()) return model.getPayType();
        }
        return 0;
    }

    /** Instalment text; a chosen plan is marked. */
    public static String kwBxhGetSelectedText(boolean select, String instalment) {
        if (instalment == null) return "";
        return select ? "✓ " + instalment : instalment;
    }

    /** Shows an instalment plan as chosen, free or not available. */
    public static void kwBxhSetSelected(Context context, boolean select, boolean enable, ViewGroup rootVg,
                                        TextView instalmentTv, TextView serviceChargeTv) {
        rootVg.setSelected(select);
        int color = !enable ? GREY : select ? RED : DARK;
        instalmentTv.setTextColor(color);
        serviceChargeTv.setTextColor(!enable ? GREY : select ? RED : GREY);
    }

    public static void kwCashierReportClick(String clickId, String value) {
        StatisticsUtils.trackClick("130101", "001", "10020", "", clickId, value == null ? "" : value);
    }

    /** The pay type icon: from its address, else the built-in resource. */
    public static void kwCashierShowProductImg(String url, ImageView imageView, int resource, int width, int height) {
        if (TextUtils.isEmpty(url)) {
            if (resource != 0) imageView.setImageResource(resource);
            return;
        }
        Glide.with(imageView.getContext()).load(url).override(width, height).placeholder(resource).into(imageView);
    }

    /** Shows the union extra text, sized to the name's text, as the image's description and width. */
    public static void kwSetMeasureText(TextPaint paint, ImageView imageView, String unionText, String unionSeText) {
        String text = TextUtils.isEmpty(unionSeText) ? unionText : unionText + unionSeText;
        imageView.setContentDescription(text);
        ViewGroup.LayoutParams params = imageView.getLayoutParams();
        if (params != null && text != null) {
            params.width = (int) paint.measureText(text);
            imageView.setLayoutParams(params);
        }
    }

    public static void kwSetXingBAmountColor(TextView textView, boolean select, boolean enable) {
        textView.setTextColor(!enable ? GREY : select ? RED : DARK);
    }
}
