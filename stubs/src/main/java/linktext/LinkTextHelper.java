// Stand-in for the maker's link text helper.
// Turns the links (URLSpans) in a TextView's text into clickable spans that call back with their address and let
// the caller style them.
package linktext;

import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.URLSpan;
import android.view.View;
import android.widget.TextView;

public class LinkTextHelper {
    private static final LinkTextHelper INSTANCE = new LinkTextHelper();

    public static LinkTextHelper getInstance() {
        return INSTANCE;
    }

    private interface Link {
        void click(View view, String url);

        void paint(TextPaint paint);
    }

    private void apply(TextView textView, final Link link) {
        CharSequence text = textView.getText();
        if (!(text instanceof Spannable) && text != null) {
            text = new SpannableStringBuilder(text);
        }
        if (!(text instanceof Spannable)) {
            return;
        }
        Spannable spannable = (Spannable) text;
        for (final URLSpan span : spannable.getSpans(0, spannable.length(), URLSpan.class)) {
            int start = spannable.getSpanStart(span);
            int end = spannable.getSpanEnd(span);
            int flags = spannable.getSpanFlags(span);
            spannable.removeSpan(span);
            spannable.setSpan(new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    link.click(widget, span.getURL());
                }

                @Override
                public void updateDrawState(TextPaint ds) {
                    super.updateDrawState(ds);
                    link.paint(ds);
                }
            }, start, end, flags);
        }
        textView.setText(spannable);
        textView.setMovementMethod(LinkMovementMethod.getInstance());
    }

    public void bind(TextView textView, final LinkTextCallback callback) {
        apply(textView, new Link() {
            public void click(View view, String url) {
                callback.onLinkClick(view, url);
            }

            public void paint(TextPaint paint) {
                callback.updateLinkPaint(paint);
            }
        });
    }

    public void bindLinks(TextView textView, final LinkListener listener) {
        apply(textView, new Link() {
            public void click(View view, String url) {
                listener.onLinkClick(view, url);
            }

            public void paint(TextPaint paint) {
                listener.updateDrawState(paint);
            }
        });
    }
}
