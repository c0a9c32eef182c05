/*
 * Extends BigDecimal with constructors that mirror BigDecimal's and pass their arguments to super.
 * Only the single-argument String constructor replaces its input: null or empty text becomes
 * "0.00", which is zero with scale 2. The String plus MathContext overload passes its text through
 * unchanged.
 */
package com.quarinex.socialeb.util;

import android.text.TextUtils;

import java.math.BigDecimal;
import java.math.BigInteger;
import java.math.MathContext;

public class NotNullBigDecimal extends BigDecimal {

    public NotNullBigDecimal(char[] in, int offset, int len) {
        super(in, offset, len);
    }

    public NotNullBigDecimal(char[] in, int offset, int len, MathContext mc) {
        super(in, offset, len, mc);
    }

    public NotNullBigDecimal(char[] in) {
        super(in);
    }

    public NotNullBigDecimal(char[] in, MathContext mc) {
        super(in, mc);
    }

    /**
     * For example, null or "" gives 0.00, while "1.5" gives 1.5.
     */
    public NotNullBigDecimal(String val) {
        super(TextUtils.isEmpty(val) ? "0.00" : val);
    }

    public NotNullBigDecimal(String val, MathContext mc) {
        super(val, mc);
    }

    /**
     * BigDecimal(double) keeps the exact binary value, so 0.1 becomes
     * 0.1000000000000000055511151231257827021181583404541015625.
     */
    public NotNullBigDecimal(double val) {
        super(val);
    }

    public NotNullBigDecimal(double val, MathContext mc) {
        super(val, mc);
    }

    public NotNullBigDecimal(BigInteger val) {
        super(val);
    }

    public NotNullBigDecimal(BigInteger val, MathContext mc) {
        super(val, mc);
    }

    public NotNullBigDecimal(BigInteger unscaledVal, int scale) {
        super(unscaledVal, scale);
    }

    public NotNullBigDecimal(BigInteger unscaledVal, int scale, MathContext mc) {
        super(unscaledVal, scale, mc);
    }

    public NotNullBigDecimal(int val) {
        // The text form of an int is never empty, so the ternary always yields val. Because the
        // other branch is a double literal, val is widened to double and BigDecimal(double) runs;
        // for example, 5 becomes 5 with scale 0.
        super(TextUtils.isEmpty(val + "") ? 0.00 : val);
    }

    public NotNullBigDecimal(int val, MathContext mc) {
        super(val, mc);
    }

    public NotNullBigDecimal(long val) {
        super(val);
    }

    public NotNullBigDecimal(long val, MathContext mc) {
        super(val, mc);
    }
}
