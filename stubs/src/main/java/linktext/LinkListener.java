// Stand-in for the maker's link listener.
package linktext;

import android.text.TextPaint;
import android.view.View;

public interface LinkListener {
    void onLinkClick(View widget, String url);

    void updateDrawState(TextPaint paint);
}
