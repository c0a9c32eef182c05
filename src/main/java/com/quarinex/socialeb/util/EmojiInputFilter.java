/*
 * Removes every char whose type is surrogate or other-symbol from typed or pasted text, so
 * characters outside the basic plane vanish whole: "a😀b" becomes "ab". Returning null keeps the
 * source untouched.
 */
package com.quarinex.socialeb.util;

import android.text.InputFilter;
import android.text.Spanned;

/**
 * 过滤表情符号输入
 */
public class EmojiInputFilter implements InputFilter {

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        StringBuilder sb = null;
        for (int i = start; i < end; i++) {
            char c = source.charAt(i);
            int type = Character.getType(c);
            if (type == Character.SURROGATE || type == Character.OTHER_SYMBOL) {
                // The builder is created only at the first removed char and starts with the kept
                // prefix.
                if (sb == null) {
                    sb = new StringBuilder(source.subSequence(start, i));
                }
            } else if (sb != null) {
                sb.append(c);
            }
        }
        return sb == null ? null : sb.toString();
    }
}
