// Stand-in for the maker's TextView helper.
package textview;

import android.widget.TextView;

public class TextViewHelper {
    public static void setText(TextView view, CharSequence text) {
        if (view != null) {
            view.setText(text == null ? "" : text);
        }
    }
}
