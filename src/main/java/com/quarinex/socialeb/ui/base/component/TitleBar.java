/*
 * Reusable title bar that inflates a fixed layout once and keeps references to its parts: title,
 * subtitle, back button, two left and two right icon actions, two right text buttons and a bottom
 * line. Callers configure it through setters, and most of them return this for chaining and do
 * nothing when their target view was not found. The back button starts with this bar as its click
 * listener, which forwards taps on a visible back button to a BackClickListener; setLeftListener
 * replaces that routing. Background reads and writes go to the inner title bar container rather
 * than to this view.
 */
package com.quarinex.socialeb.ui.base.component;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quarinex.socialeb.R;

public class TitleBar extends LinearLayout implements View.OnClickListener {

    /**
     * Kept for the string lookups in the resource-based setters.
     */
    private Context context;

    private RelativeLayout titleBarView;

    private View contentLayout;

    private TextView titleView;

    private TextView subTitleView;

    public ImageView backButton;

    private TextView leftTextView;

    public ImageView leftAction1;

    public ImageView leftAction2;

    public ImageView rightAction1;

    public ImageView rightAction2;

    private TextView rightTextView;

    private TextView rightExtraTextView;

    private View bottomLine;

    /**
     * Called only from onClick, so it fires only while the back button still has this bar as its
     * listener.
     */
    private BackClickListener backClickListener;

    public TitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initViews(context);
    }

    private void initViews(Context context) {
        // With a null context nothing is inflated and all view fields stay null, so the
        // null-guarded setters become no-ops.
        if (context == null) {
            return;
        }

        View view = inflate(context, R.layout.layout_title_bar, null);
        // Added at full width and wrap-content height, so the bar's height follows the inflated
        // layout.
        addView(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        titleBarView = (RelativeLayout) findViewById(R.id.title_bar_view);
        titleView = (TextView) findViewById(R.id.title);
        subTitleView = (TextView) findViewById(R.id.second_title);
        backButton = (ImageView) findViewById(R.id.iv_back);
        leftAction1 = (ImageView) findViewById(R.id.title_left_action_1);
        leftAction2 = (ImageView) findViewById(R.id.title_left_action_2);
        // The back button is the only view given this bar as listener here; see onClick.
        backButton.setOnClickListener(this);
        leftTextView = (TextView) findViewById(R.id.title_left_textview);
        rightAction1 = (ImageView) findViewById(R.id.title_right_action_1);
        rightAction2 = (ImageView) findViewById(R.id.title_right_action_2);
        rightTextView = (TextView) findViewById(R.id.title_right_textview);
        rightExtraTextView = (TextView) findViewById(R.id.title_right_textview1);
        bottomLine = findViewById(R.id.title_bottom_line);
        contentLayout = findViewById(R.id.title_content_layout);
    }

    /**
     * Resolves the string and goes through setTitle, so an empty resource string leaves the old
     * title in place.
     */
    public TitleBar setTitleRes(int titleRes) {
        setTitle(context.getString(titleRes));
        return this;
    }

    /**
     * Replaces all of the container's padding, so left, right and bottom padding become 0.
     */
    public TitleBar setTitlePaddingTop(int paddingTop) {
        if (titleBarView != null) {
            titleBarView.setPadding(0, paddingTop, 0, 0);
        }
        return this;
    }

    /**
     * Follows the same visibility rule as the String overload: an empty string hides the subtitle.
     */
    public void setSubTitleText(int resid) {
        setSubTitleText(context.getString(resid));
    }

    public void setTitleLeftDraw(Drawable drawable) {
        if (titleView != null && drawable != null) {
            titleView.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
        }
    }

    /**
     * Ignores null or empty text, so it cannot clear the title; setTitleStr sets any text,
     * including empty text.
     */
    public TitleBar setTitle(String title) {
        if (titleView != null && !TextUtils.isEmpty(title)) {
            titleView.setText(title);
        }
        return this;
    }

    /**
     * Takes a color value, unlike setTitleTextColor, which takes a color resource id.
     */
    public TitleBar setTitleColor(int color) {
        if (titleView != null) {
            titleView.setTextColor(color);
        }
        return this;
    }

    /**
     * TextView.setTextSize(float) reads the value in scaled pixels (sp); values of 0 or below are
     * ignored.
     */
    public TitleBar setTitleSize(int pixel) {
        if (titleView != null && pixel > 0) {
            titleView.setTextSize(pixel);
        }
        return this;
    }

    /**
     * Shows the subtitle only for non-empty text; for example, setSubTitleText("") sets the empty
     * text and marks the view GONE.
     */
    public void setSubTitleText(String subTitle) {
        if (subTitleView != null) {
            subTitleView.setText(subTitle);
            subTitleView.setVisibility(TextUtils.isEmpty(subTitle) ? View.GONE : View.VISIBLE);
        }
    }

    /**
     * Takes a color resource id and resolves it through this view's resources.
     */
    public void setSubTextColor(int color) {
        if (subTitleView != null) {
            subTitleView.setTextColor(getResources().getColor(color));
        }
    }

    /**
     * Unlike setTitleRes, routes through setTitleStr, so an empty string does clear the title.
     */
    public TitleBar setTitleResource(int titleRes) {
        setTitleStr(context.getString(titleRes));
        return this;
    }

    public void setTitleStr(String title) {
        titleView.setText(title);
    }

    /**
     * Expects a color resource id; ids of 0 or below are skipped.
     */
    public void setTitleTextColor(int color) {
        if (titleView != null && color > 0) {
            titleView.setTextColor(getResources().getColor(color));
        }
    }

    public void setLeftTvVisibility(int visibility) {
        if (leftTextView != null) {
            leftTextView.setVisibility(visibility);
        }
    }

    /**
     * This overload calls TextView.setText(int), so the value is a string resource id.
     */
    public void setLeftTvText(int text) {
        if (leftTextView != null) {
            leftTextView.setText(text);
        }
    }

    public TextView getLeftTv() {
        return leftTextView;
    }

    public void setLeftTvText(String text) {
        if (leftTextView != null) {
            leftTextView.setText(text);
        }
    }

    /**
     * A null listener is ignored, so this cannot remove an existing listener, whereas the action
     * setters below pass null through and do clear it.
     */
    public void setLeftTvListener(OnClickListener listener) {
        if (listener != null) {
            leftTextView.setOnClickListener(listener);
        }
    }

    public TitleBar setBackVisibility(int visibility) {
        if (backButton != null) {
            backButton.setVisibility(visibility);
        }
        return this;
    }

    public TitleBar setBackImageRes(int res) {
        if (backButton != null) {
            backButton.setImageResource(res);
        }
        return this;
    }

    /**
     * Each icon action setter null-guards its view and returns this, so calls chain, as in
     * setRightAction1ImageRes(r).setRightAction1Visibility(View.VISIBLE).
     */
    public TitleBar setLeftAction1Visibility(int visibility) {
        if (leftAction1 != null) {
            leftAction1.setVisibility(visibility);
        }
        return this;
    }

    public TitleBar setLeftAction1Enabled(boolean enabled) {
        if (leftAction1 != null) {
            leftAction1.setEnabled(enabled);
        }
        return this;
    }

    public TitleBar setLeftAction1ImageRes(int res) {
        if (leftAction1 != null) {
            leftAction1.setImageResource(res);
        }
        return this;
    }

    public View getLeftAction1() {
        return leftAction1;
    }

    public TitleBar setLeftAction1Listener(OnClickListener listener) {
        if (leftAction1 != null) {
            leftAction1.setOnClickListener(listener);
        }
        return this;
    }

    public TitleBar setLeftAction2Visibility(int visibility) {
        if (leftAction2 != null) {
            leftAction2.setVisibility(visibility);
        }
        return this;
    }

    public TitleBar setLeftAction2Enabled(boolean enabled) {
        if (leftAction2 != null) {
            leftAction2.setEnabled(enabled);
        }
        return this;
    }

    public TitleBar setLeftAction2ImageRes(int res) {
        if (leftAction2 != null) {
            leftAction2.setImageResource(res);
        }
        return this;
    }

    public TitleBar setLeftAction2Listener(OnClickListener listener) {
        if (leftAction2 != null) {
            leftAction2.setOnClickListener(listener);
        }
        return this;
    }

    public TitleBar setRightAction1Visibility(int visibility) {
        if (rightAction1 != null) {
            rightAction1.setVisibility(visibility);
        }
        return this;
    }

    public TitleBar setRightAction1Enabled(boolean enabled) {
        if (rightAction1 != null) {
            rightAction1.setEnabled(enabled);
        }
        return this;
    }

    public TitleBar setRightAction1ImageRes(int res) {
        if (rightAction1 != null) {
            rightAction1.setImageResource(res);
        }
        return this;
    }

    public TitleBar setRightAction1Listener(OnClickListener listener) {
        if (rightAction1 != null) {
            rightAction1.setOnClickListener(listener);
        }
        return this;
    }

    public TitleBar setRightAction2Visibility(int visibility) {
        if (rightAction2 != null) {
            rightAction2.setVisibility(visibility);
        }
        return this;
    }

    public TitleBar setRightAction2Enabled(boolean enabled) {
        if (rightAction2 != null) {
            rightAction2.setEnabled(enabled);
        }
        return this;
    }

    public TitleBar setRightAction2ImageRes(int res) {
        if (rightAction2 != null) {
            rightAction2.setImageResource(res);
        }
        return this;
    }

    public TitleBar setRightAction2Listener(OnClickListener listener) {
        if (rightAction2 != null) {
            rightAction2.setOnClickListener(listener);
        }
        return this;
    }

    public TitleBar setRightTextVisibility(int visibility) {
        if (rightTextView != null) {
            rightTextView.setVisibility(visibility);
        }
        return this;
    }

    public void setRightExtraTvVisibility(int visibility) {
        if (rightExtraTextView != null) {
            rightExtraTextView.setVisibility(visibility);
        }
    }

    /**
     * Goes through setRightText, so an empty resource string keeps the old text.
     */
    public TitleBar setRightTextRes(int textRes) {
        if (rightTextView != null) {
            setRightText(context.getString(textRes));
        }
        return this;
    }

    public TitleBar setRightExtraTextRes(int textRes) {
        if (rightExtraTextView != null) {
            setRightExtraTvText(context.getString(textRes));
        }
        return this;
    }

    /**
     * Applies the same size to both right text views.
     */
    public TitleBar setRightTextSize(float size) {
        if (rightTextView != null) {
            rightTextView.setTextSize(size);
        }

        if (rightExtraTextView != null) {
            rightExtraTextView.setTextSize(size);
        }

        return this;
    }

    /**
     * Empty text is ignored, as in setRightText.
     */
    public void setRightExtraTvText(String text) {
        if (rightExtraTextView != null && !TextUtils.isEmpty(text)) {
            rightExtraTextView.setText(text);
        }
    }

    public TitleBar setRightText(String text) {
        if (rightTextView != null && !TextUtils.isEmpty(text)) {
            rightTextView.setText(text);
        }
        return this;
    }

    public TitleBar setRightTextColorRes(int color) {
        if (rightTextView != null) {
            rightTextView.setTextColor(getResources().getColor(color));
        }
        return this;
    }

    public void setRightExtraTvColor(int color) {
        if (rightExtraTextView != null) {
            rightExtraTextView.setTextColor(getResources().getColor(color));
        }
    }

    /**
     * Puts the icon to the left of the text with a fixed 20px gap.
     */
    public TitleBar setRightTextDrawable(int res) {
        if (rightTextView != null) {
            rightTextView.setCompoundDrawablesWithIntrinsicBounds(res, 0, 0, 0);
            rightTextView.setCompoundDrawablePadding(20);
        }
        return this;
    }

    /**
     * Puts the icon above the text and overwrites all of the view's padding with fixed pixel
     * values.
     */
    public void setRightExtraTVDrawable(int res) {
        if (rightExtraTextView != null) {
            rightExtraTextView.setCompoundDrawablesWithIntrinsicBounds(0, res, 0, 0);
            rightExtraTextView.setPadding(20, 14, 20, 10);
        }
    }

    public TitleBar setRightTextListener(OnClickListener listener) {
        if (rightTextView != null) {
            rightTextView.setOnClickListener(listener);
        }
        return this;
    }

    public void setRightExtraTvListener(OnClickListener listener) {
        if (rightExtraTextView != null) {
            rightExtraTextView.setOnClickListener(listener);
        }
    }

    /**
     * Replaces the back button's listener, so onClick and any BackClickListener no longer fire for
     * back taps.
     */
    public void setLeftListener(OnClickListener listener) {
        if (backButton != null) {
            backButton.setOnClickListener(listener);
        }
    }

    public TitleBar setBackClickListener(BackClickListener listener) {
        backClickListener = listener;
        return this;
    }

    public TitleBar setBottomLineVisibility(int visibility) {
        if (bottomLine != null) {
            bottomLine.setVisibility(visibility);
        }
        return this;
    }

    /**
     * Takes a color value, not a resource id.
     */
    public void setBottomLineColor(int color) {
        bottomLine.setBackgroundColor(color);
    }

    public TextView getRightTv() {
        return rightTextView;
    }

    public TitleBar setTitleBarBackgroundRes(int resId) {
        if (titleBarView != null) {
            titleBarView.setBackgroundResource(resId);
        }
        return this;
    }

    /**
     * Reports the inner container's background, which setTitleBarBackgroundRes and
     * setBackgroundColor change, and not this LinearLayout's own; returns null if the container is
     * absent.
     */
    @Override
    public Drawable getBackground() {
        if (titleBarView != null) {
            return titleBarView.getBackground();
        }
        return null;
    }

    /**
     * Colors the inner container instead of this view.
     */
    @Override
    public void setBackgroundColor(int backgroundColor) {
        titleBarView.setBackgroundColor(backgroundColor);
    }

    public View getContentLayout() {
        return contentLayout;
    }

    /**
     * Reached only while the back button still has this bar as its listener; a hidden back button
     * or an unset BackClickListener produces no callback.
     */
    @Override
    public void onClick(View view) {
        if (view == backButton && backClickListener != null && backButton != null && backButton.getVisibility() == View.VISIBLE) {
            backClickListener.onBackClick();
        }
    }

    public static interface BackClickListener {
        void onBackClick();
    }
}
