/*
 * Static helpers that check phone numbers and format metre distances for display.
 */
package app.util;

import android.text.TextUtils;

import java.math.BigDecimal;
import java.text.NumberFormat;

public class TextFormatUtils {

    public static boolean isValidPhone(String phone) {
        // Needs exactly 11 digits starting with 1, because matches tests the whole string; for
        // example, 13800000000 passes and 1380000000 fails.
        return !TextUtils.isEmpty(phone) && phone.matches("^1[0-9]{10}");
    }

    public static String formatDistance(String distanceString) {

        if (TextUtils.isEmpty(distanceString)) {
            return null;
        }

        int distance = 0;
        try {
            distance = Integer.parseInt(distanceString);
        } catch (Exception ignore) {
            return null;
        }

        if (distance < 1000) {
            return distanceString + "m";
        }

        BigDecimal big = new BigDecimal(distanceString);
        // Divides exactly by 1000, then rounds half-up to one decimal: 1250 gives 1.3km, and 2000
        // gives 2km because NumberFormat drops the trailing zero.
        big = big.divide(new BigDecimal(1000)).setScale(1, BigDecimal.ROUND_HALF_UP);
        return NumberFormat.getInstance().format(big.doubleValue()) + "km";
    }

}
