/*
 * Turns cents into a yuan string without a trailing ".0": 1500 gives "15", and 1550 gives "15.5".
 */
package app.brivalor;

public class PriceFormatter {

    /**
     * 将分转换成元
     */
    public static String formatCentsToYuan(int price) {
        return formatDecimal(price / 100.0);
    }

    public static String formatDecimal(double number) {

        if (Math.round(number) - number == 0) {
            return String.valueOf((int) number);
        }
        return String.valueOf(number);
    }
}
