/*
 * Formats money amounts for display. Every formatAmount overload funnels into formatScaled, which
 * divides a cent value by 100 with BigDecimal and can strip trailing zeros or add thousands
 * grouping through formatWithGrouping. toCents goes the other way, formatTenThousand switches
 * values of 10000 or more to the 万 unit, and roundedMaxScale rounds the largest value of a list up
 * to a round number. The formatting and conversion methods swallow parse failures and return a
 * zero default instead of throwing.
 */
package com.quarinex.socialeb.util;

import android.text.TextUtils;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * 格式化显示
 */
public class MoneyFormatUtil {

    public static String formatAmount(String amount) {
        return formatAmount(amount, false);
    }

    /**
     * 分转元
     */
    public static String formatAmount(long amount) {
        return formatAmount(amount, false);
    }

    public static String formatAmount(long amount, boolean isTrim) {
        // ROUND_UNNECESSARY is exact for whole cents, because dividing by 100 at scale 2 never
        // needs rounding, so 12345 becomes 123.45.
        return formatScaled(String.valueOf(amount), isTrim, 2, BigDecimal.ROUND_UNNECESSARY, false);
    }

    /**
     * 分转元
     *
     * @param isAddThousand 是否添加千分位
     */
    public static String formatAmount(long amount, boolean isTrim, boolean isAddThousand) {
        return formatScaled(String.valueOf(amount), isTrim, 2, BigDecimal.ROUND_UNNECESSARY, isAddThousand);
    }

    /**
     * 分转元
     */
    public static String formatAmount(String amount, boolean isTrim) {
        return formatScaled(amount, isTrim, 2, BigDecimal.ROUND_UNNECESSARY, false);
    }

    /**
     * 分转元
     *
     * @param isAddThousand 是否添加千分位
     */
    public static String formatAmount(String amount, boolean isTrim, boolean isAddThousand) {
        // A null amount becomes the text null here, which fails to parse and so returns the zero
        // default.
        return formatScaled(String.valueOf(amount), isTrim, 2, BigDecimal.ROUND_UNNECESSARY, isAddThousand);
    }

    /**
     * 分转元
     */
    public static String formatScaled(String amount, boolean isTrim, int scale, int roundType, boolean isAddThousand) {

        // The default doubles as the result for empty, zero and unparsable input, in the same
        // trimmed or two-decimal style as a normal result.
        String scaled = isTrim ? "0" : "0.00";

        if (TextUtils.isEmpty(amount)) {
            return scaled;
        }

        if (amount.equals("0")) {
            return scaled;
        }

        try {
            BigDecimal decimal = new BigDecimal(amount);
            // An input with a fractional part, such as 12.5, gives 0.125; with ROUND_UNNECESSARY
            // that needs rounding at scale 2 and throws ArithmeticException, so the default is
            // returned.
            decimal = decimal.divide(new BigDecimal(100), scale, roundType);
            // Trimming drops zero decimals, e.g. 12300 gives 123.00 and then 123, while 12350
            // gives 123.5.
            scaled = isTrim ? decimal.stripTrailingZeros().toPlainString() : decimal.toPlainString();

            if (isAddThousand) {
                // Grouping reparses the plain string, e.g. 123456789 becomes 1234567.89 and then
                // 1,234,567.89.
                scaled = formatWithGrouping(scaled, isTrim);
            }

        } catch (Exception e) {
        }
        return scaled;
    }


    /**
     * 根据金额确定单位，大于等于一万时转为万并在结尾加“万”。
     */
    public static String formatTenThousand(String amount) {
        if (TextUtils.isEmpty(amount)) {
            return "0";
        }
        try {
            // The two comparisons together mean greater than or equal to 10000.
            if (new NotNullBigDecimal(amount).compareTo(new NotNullBigDecimal(10000)) == 1 ||
                    new NotNullBigDecimal(amount).compareTo(new NotNullBigDecimal(10000)) == 0) {
                // ROUND_DOWN truncates to two decimals before zeros are stripped, e.g. 25999 gives
                // 2.59万 and 20000 gives 2万.
                return new BigDecimal(amount).divide(new BigDecimal(10000), 2, BigDecimal.ROUND_DOWN).stripTrailingZeros().toPlainString() + "万";
            } else {
                // Smaller values stay unscaled with trailing zeros removed, e.g. 9999.50 gives
                // 9999.5.
                return new BigDecimal(amount).stripTrailingZeros().toPlainString();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "0";
    }

    /**
     * 元转分
     */
    public static String toCents(String scaled) {
        if (TextUtils.isEmpty(scaled)) {
            return "0";
        }
        String cents = "0";
        try {
            // Multiplies by 100 and strips trailing zeros; a parse failure leaves the result at 0.
            cents = new NotNullBigDecimal(scaled)
                    .multiply(new NotNullBigDecimal(100))
                    .stripTrailingZeros()
                    .toPlainString();
        } catch (Exception e) {
        }
        return cents;
    }


    public static String formatWithGrouping(String amount, boolean isTrim) {
        String result = isTrim ? "0" : "0.00";
        if (TextUtils.isEmpty(amount)) {
            return result;
        }

        // The trimmed pattern shows decimals only when present, while the other always shows two;
        // extra decimals are rounded by DecimalFormat's default half-even mode.
        DecimalFormat df = isTrim ? new DecimalFormat(",###,###.##") : new DecimalFormat(",###,##0.00");

        try {
            result = df.format(new NotNullBigDecimal(amount));
        } catch (Exception e) {

        }
        return result;
    }

    /**
     * list里面的值必须已经是元而不是分
     * 最大值的首位数字进阶到下一个偶数，其余位补0：
     * 14-15------------20
     * 140-150----------200
     * 1400-1500--------2000
     * 14000-15000------20000
     * 如果最大的值不大于10就返回10
     */
    public static String roundedMaxScale(List<String> moneyList) {
        // Returns null for a null or empty list, and also when the maximum is empty.
        if (moneyList != null && moneyList.size() > 0) {
            // The comparison is numeric, so 9.5 ranks below 10 even though it sorts after it as
            // text.
            String max = Collections.max(moneyList, new Comparator<String>() {
                @Override
                public int compare(String a, String b) {
                    return new NotNullBigDecimal(a).compareTo(new NotNullBigDecimal(b));
                }
            });
            if (!TextUtils.isEmpty(max)) {
                int s;
                String scaleTen = "0";
                String scaleHundred = "00";
                String scaleThousand = "000";
                String scaleTenThousand = "0000";
                String scaleHundredThousand = "00000";
                String scaleMillion = "000000";
                String scaleTenMillion = "0000000";
                String scaleHundredMillion = "00000000";

                // Any maximum of 10 or less gives the floor value 10.
                if ((new NotNullBigDecimal(max).compareTo(new NotNullBigDecimal(10)) == -1) ||
                        (new NotNullBigDecimal(max).compareTo(new NotNullBigDecimal(10)) == 0)) {
                    return 1 * 10 + "";
                }
                if (max.length() >= 1) {
                    String o = max.substring(0, 1);
                    int first = Integer.parseInt(o);
                    // An odd leading digit moves up one and an even one up two, so the lead is
                    // always even; 9 and 8 both become 10.
                    if (first % 2 != 0) {
                        s = first + 1;
                    } else {
                        s = first + 2;
                    }
                    if (max.contains(".")) {
                        // Only the integer part decides how many zeros follow.
                        max = max.split("\\.")[0];
                    }
                    String zeros = scaleTen;
                    // The zero count is the integer part's length minus one, and two-digit parts
                    // fall to the default single zero. E.g. for 1450.5 the leading 1 becomes 2 and
                    // 1450 has four digits, giving 2000; 85 gives 10 plus one zero, which is 100.
                    switch ((max.length() - 1)) {
                        case 2:
                            zeros = scaleHundred;
                            break;
                        case 3:
                            zeros = scaleThousand;
                            break;
                        case 4:
                            zeros = scaleTenThousand;
                            break;
                        case 5:
                            zeros = scaleHundredThousand;
                            break;
                        case 6:
                            zeros = scaleMillion;
                            break;
                        case 7:
                            zeros = scaleTenMillion;
                            break;
                        case 8:
                            zeros = scaleHundredMillion;
                            break;
                        default:
                            break;
                    }
                    return s + zeros;
                }
            }
        }
        return null;
    }

}
