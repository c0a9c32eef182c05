/*
 * Switches a frame between its own content children and three state views: a progress bar, an
 * empty message and a tappable error message. The state views are made on the first call to show
 * and are added after the content, so they sit on top. show walks all children and makes only the
 * given state view visible, or every content child when the state is null. Each public show method
 * first calls show(null), so the views exist before one of them is passed in.
 */
package com.quarinex.socialeb.view.empty;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.quarinex.socialeb.R;

/**
 * 状态布局：内容、加载中、空数据、加载失败（点击重试）。
 * 状态视图叠在内容之上，显示状态时隐藏内容子视图。
 */
public class EmptyStateLayout extends FrameLayout {

    private ProgressBar loadingView;
    private TextView emptyView;
    private TextView errorView;
    /**
     * Read when the error view is tapped, so whichever listener was set last is used; all three
     * setters replace this one field.
     */
    private View.OnClickListener retryListener;

    public EmptyStateLayout(Context context) {
        this(context, null);
    }

    public EmptyStateLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public EmptyStateLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setOnRetryClickListener(View.OnClickListener listener) {
        this.retryListener = listener;
    }

    public void setOnRetryListener(View.OnClickListener listener) {
        this.retryListener = listener;
    }

    public void setRetryListener(View.OnClickListener listener) {
        this.retryListener = listener;
    }

    private TextView stateText(int textRes) {
        TextView tv = new TextView(getContext());
        tv.setText(textRes);
        tv.setGravity(Gravity.CENTER);
        tv.setTextColor(getResources().getColor(R.color.state_text));
        // MATCH_PARENT lets the message fill the frame so its centred text sits in the middle.
        addView(tv, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        return tv;
    }

    private void show(View state) {
        // A null loadingView means the state views are not made yet; all three are created
        // together.
        if (loadingView == null) {
            loadingView = new ProgressBar(getContext());
            addView(loadingView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
            emptyView = stateText(R.string.state_empty);
            errorView = stateText(R.string.state_error);
            errorView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A tap with no listener set does nothing.
                    if (retryListener != null) {
                        retryListener.onClick(v);
                    }
                }
            });
        }
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // Any child that is not one of the three state views counts as content, including
            // children added later.
            boolean isState = child == loadingView || child == emptyView || child == errorView;
            if (isState) {
                child.setVisibility(child == state ? VISIBLE : GONE);
            } else {
                child.setVisibility(state == null ? VISIBLE : GONE);
            }
        }
    }

    public void showContent() {
        show(null);
    }

    public void showLoading() {
        // On the first call loadingView is still null, so show(loadingView) on its own would show
        // the content; the show(null) before it creates the state views.
        show(null);
        show(loadingView);
    }

    public void showEmpty() {
        show(null);
        show(emptyView);
    }

    public void showError() {
        show(null);
        show(errorView);
    }
}
