// Stand-in for the maker's component library: money amounts kept in cents, shown in yuan.
package com.quarinex.component.util;

import java.math.BigDecimal;

public final class MoneyUtils {

    private MoneyUtils() {
    }

    /** Cents as yuan without trailing zeros: 1250 gives "12.5", 1200 gives "12". */
    public static String formatPrice(long cents) {
        BigDecimal yuan = BigDecimal.valueOf(cents).movePointLeft(2).stripTrailingZeros();
        return yuan.scale() < 0 ? yuan.setScale(0).toPlainString() : yuan.toPlainString();
    }

    public static String formatMoney(long cents) {
        return formatPrice(cents);
    }

    /** A rate kept in hundredths of a percent point, as a percent number: 1190 gives "11.9". */
    public static String formatRate(int rate) {
        return formatPrice(rate);
    }
}
