/*
 * Shows a toolbox as a drop-down PopupWindow over an anchor view. Builder supplies the context and
 * an optional provider, defaulting to DefaultToolboxProvider. show creates the ToolboxView once,
 * then wraps it in a new PopupWindow on each call. The popup passes itself to ToolboxView as the
 * dismiss callback, so the view can close it.
 */
package app.toolbox.popup;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;

import com.quarinex.socialeb.R;
import com.quarinex.socialeb.ui.toolbox.view.ToolboxView;

import app.toolbox.base.ToolboxProvider;
import app.toolbox.core.ToolboxDismissCallback;
import app.toolbox.impl.DefaultToolboxProvider;

public class ToolboxPopup implements ToolboxDismissCallback {

    private Context context;
    private ToolboxProvider provider;
    private PopupWindow popupWindow;
    private ToolboxView toolboxView;

    private ToolboxPopup(Context context, ToolboxProvider provider) {
        this.context = context;
        this.provider = provider;
    }

    public void show(View v) {
        show(v, false);
    }

    /**
     * The ToolboxView is built only on the first call and reused afterwards, so a later
     * showTopView flag or anchor does not change it. For example, show(v) followed by show(v,
     * true) keeps the layout without the top view.
     */
    public void show(View v, boolean showTopView) {
        if (provider != null && context != null) {
            if (toolboxView == null) {
                toolboxView = new ToolboxView(context, provider, v, showTopView, this);
            }
            showPopup(v);
        }
    }

    private void showPopup(View parent) {
        toolboxView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // A touch on the toolbox content while the popup is showing closes the popup and
                // consumes the event.
                if (popupWindow != null && popupWindow.isShowing()) {
                    popupWindow.dismiss();
                    return true;
                }
                return false;
            }
        });
        popupWindow = new PopupWindow(toolboxView, (int) parent.getResources().getDimension(R.dimen.toolbox_width), 1000);
        // Replaces the height given to the constructor, so the popup sizes to its content.
        popupWindow.setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
        popupWindow.setFocusable(false);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setTouchable(true);
        // A background drawable, here fully transparent, is set so that touches outside the popup
        // can dismiss it on platforms that require a background for that.
        popupWindow.setBackgroundDrawable(new ColorDrawable(0x00000000));
        // The negative y offset equal to the anchor's measured height lifts the popup so its top
        // lines up with the anchor's top rather than its bottom.
        popupWindow.showAsDropDown(parent, 0, -parent.getMeasuredHeight());
    }

    @Override
    public void dismiss() {
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }

    public static class Builder {

        private Context context;
        private ToolboxProvider provider;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setProvider(ToolboxProvider provider) {
            this.provider = provider;
            return this;
        }

        public ToolboxPopup build() {
            if (provider == null) {
                // Without an explicit provider the popup falls back to the default one, whose
                // items come from the cache or the built-in constants, with no message count.
                provider = new DefaultToolboxProvider(context);
            }
            return new ToolboxPopup(context, provider);
        }

    }

}
