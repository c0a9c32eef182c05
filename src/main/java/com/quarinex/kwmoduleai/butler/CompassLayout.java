/*
 * Builds the butler's entry box as its own overlay window. The constructor prepares the window
 * parameters once. showText fills the box from PromptManager's settings and adds or moves the
 * window beside the butler, and moveTo shifts it vertically. setGone or destroy removes it. The
 * showing flag tracks whether the view is attached to the window manager, so the view is never
 * added or removed twice.
 */
package com.quarinex.kwmoduleai.butler;

import android.app.Activity;
import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Build;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quarinex.component.util.DensityUtil;
import com.quarinex.kwmoduleai.R;

import java.util.List;

import aihelper.AiHelper;
import app.prompt.PromptManager;
import app.prompt.PromptSetting;

/**
 * The speak box a tap on the butler opens: the butler's settings entries (PromptManager), beside
 * the icon on its side of the screen. An entry opens its link.
 */
public class CompassLayout {

    private final ButlerViewCallback callback;
    private final Context context;
    private final WindowManager windowManager;
    private final LinearLayout rootView;
    private final WindowManager.LayoutParams layoutParams;
    private boolean showing;

    public CompassLayout(ButlerViewCallback callback) {
        this.callback = callback;
        // Uses the application context, so the overlay is not tied to any one activity.
        this.context = AiHelper.getApplication();
        windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        rootView = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.butler_compass, null);
        layoutParams = new WindowManager.LayoutParams();
        layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        layoutParams.format = PixelFormat.TRANSLUCENT;
        // Android O and later accept TYPE_APPLICATION_OVERLAY for app overlays; older versions use
        // TYPE_PHONE.
        layoutParams.type = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
                : WindowManager.LayoutParams.TYPE_PHONE;
        layoutParams.gravity = Gravity.TOP | Gravity.LEFT;
        // The box never takes input focus, and touches outside it pass to the windows behind.
        layoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;
    }

    /**
     * direction is "left" or "right", the side the butler sits on; y is its top.
     */
    public void showText(String direction, int y) {
        // Entries are rebuilt on every call, so a settings change shows the next time the box
        // opens. A null settings list leaves the box empty.
        rootView.removeAllViews();
        List<PromptSetting> settings = PromptManager.getInstance().loadSettings();
        if (settings != null) {
            for (final PromptSetting setting : settings) {
                TextView item = (TextView) LayoutInflater.from(context).inflate(R.layout.butler_compass_item, rootView, false);
                item.setText(setting.getText());
                item.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Closes the box and clears the butler's content first, then opens the
                        // entry's link on the current activity. With no current activity, only the
                        // box closes.
                        setGone();
                        callback.clearContent();
                        Activity activity = ButlerService.getActivity();
                        if (activity != null) {
                            AiHelper.openButler(activity, setting.getLink());
                        }
                    }
                });
                rootView.addView(item);
            }
        }
        int iconSpace = DensityUtil.dip2px(context, 70);
        // Measures with no size limits so the box's width is known before the window is placed.
        rootView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        // On the left, the box starts iconSpace from the left edge; on the right, it ends
        // iconSpace before the right edge. Example: a 1080 px screen at density 3 gives iconSpace
        // 210 px, and a 400 px box gets x = 1080 − 210 − 400 = 470. Any direction other than
        // "left" counts as right.
        layoutParams.x = "left".equals(direction) ? iconSpace
                : DensityUtil.getScreenWidth(context) - iconSpace - rootView.getMeasuredWidth();
        layoutParams.y = y;
        // Updates the window when it is already attached and adds it otherwise, so repeated calls
        // never add the view twice.
        if (showing) {
            windowManager.updateViewLayout(rootView, layoutParams);
        } else {
            windowManager.addView(rootView, layoutParams);
            showing = true;
        }
    }

    public void moveTo(int x, int y) {
        if (!showing) {
            return;
        }
        // Only y changes; x is ignored. The box is centred on y by subtracting half its laid-out
        // height.
        layoutParams.y = y - rootView.getHeight() / 2;
        windowManager.updateViewLayout(rootView, layoutParams);
    }

    public boolean isShowing() {
        return showing;
    }

    public void setGone() {
        if (showing) {
            windowManager.removeView(rootView);
            showing = false;
        }
    }

    /**
     * The same instance can be shown again afterwards, since showText refills the view.
     */
    public void destroy() {
        setGone();
        rootView.removeAllViews();
    }
}
