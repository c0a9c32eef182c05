// Stand-in for the maker's link text callback.
package linktext;

import android.text.TextPaint;
import android.view.View;

public interface LinkTextCallback {
    void onLinkClick(View view, String url);

    void updateLinkPaint(TextPaint textPaint);
}
