/*
 * Collects text helpers. Money formatting and URL query handling pass straight to MoneyFormatUtil
 * and UrlUtils. Yen shrinking, URL encoding, unicode-escape decoding and an input length limit are
 * done here; the limit calls ToastHelper.showToast with the given context whenever input is cut.
 */
package com.quarinex.socialeb.util;

import android.content.Context;
import android.text.InputFilter;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.RelativeSizeSpan;
import android.widget.EditText;

import java.net.URLEncoder;

public class StringUtils {

    public static boolean isEmpty(CharSequence s) {
        return TextUtils.isEmpty(s);
    }

    /** 分转元，保留两位小数 */
    public static String formatAmount(long cents) {
        return MoneyFormatUtil.formatAmount(cents);
    }

    public static String formatAmount(String cents) {
        return MoneyFormatUtil.formatAmount(cents);
    }

    /** 分转元，去掉末尾的 0 */
    public static String formatCents(long cents) {
        return MoneyFormatUtil.formatAmount(cents, true);
    }

    public static String formatCents(String cents) {
        return MoneyFormatUtil.formatAmount(cents, true);
    }

    public static String formatPrice(long cents) {
        return formatCents(cents);
    }

    /** 缩小文案中的 ¥ 符号 */
    public static CharSequence shrinkYenSymbol(CharSequence text) {
        if (TextUtils.isEmpty(text)) {
            return text;
        }
        SpannableString span = new SpannableString(text);
        String s = text.toString();
        // Each '¥' gets its own span at 70% of the surrounding size. In "¥12 起 ¥9" the spans cover
        // indices 0 and 6, and all other characters keep their size.
        for (int i = s.indexOf('¥'); i >= 0; i = s.indexOf('¥', i + 1)) {
            span.setSpan(new RelativeSizeSpan(0.7f), i, i + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return span;
    }

    public static String urlEncode(String s) {
        if (s == null) {
            return "";
        }
        try {
            // Uses form encoding, so a space becomes "+" rather than "%20".
            return URLEncoder.encode(s, "UTF-8");
        } catch (Exception e) {
            return s;
        }
    }

    public static String getQueryParam(String url, String key) {
        return UrlUtils.getQueryParam(url, key);
    }

    public static String appendQueryParam(String url, String key, String value) {
        return UrlUtils.appendQueryParam(url, key, value);
    }

    /** 把 \\uXXXX 转义还原为字符 */
    public static String fromUnicodeEscape(String s) {
        if (s == null || !s.contains("\\u")) {
            return s;
        }
        StringBuilder sb = new StringBuilder(s.length());
        int i = 0;
        while (i < s.length()) {
            if (s.startsWith("\\u", i) && i + 6 <= s.length()) {
                try {
                    sb.append((char) Integer.parseInt(s.substring(i + 2, i + 6), 16));
                    i += 6;
                    continue;
                } catch (NumberFormatException e) {
                    // not an escape
                }
            }
            sb.append(s.charAt(i++));
        }
        return sb.toString();
    }

    /** 限制输入长度，超出时提示 tip */
    public static void limitInputLength(final Context context, EditText editText, final int max, final String tip) {
        // setFilters replaces the EditText's existing filters, so a filter such as
        // EmojiInputFilter set earlier is no longer applied. LengthFilter returns non-null only
        // when it shortens or rejects the input, and that is when the tip is shown.
        editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(max) {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                CharSequence out = super.filter(source, start, end, dest, dstart, dend);
                if (out != null) {
                    ToastHelper.showToast(context, tip);
                }
                return out;
            }
        }});
    }
}
