/*
 * Static helpers that set a view to VISIBLE or GONE; GONE also frees the space the view took.
 */
package viewutil;

import android.view.View;

/**
 * Shows or hides a view; a null view is ignored.
 */
public class ViewVisibilityUtil {

    public static void show(View view) {
        if (view != null) {
            view.setVisibility(View.VISIBLE);
        }
    }

    /**
     * GONE rather than INVISIBLE, so the layout closes the gap.
     */
    public static void hide(View view) {
        if (view != null) {
            view.setVisibility(View.GONE);
        }
    }
}
