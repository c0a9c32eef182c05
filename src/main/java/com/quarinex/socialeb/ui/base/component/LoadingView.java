/*
 * Fills itself with an inflated loading layout and reports taps on that layout through
 * HideListener, so the host can dismiss the loading state when the user taps it. Only the
 * two-argument constructor used by layout inflation is declared, so instances come from layout XML
 * as the usage note shows.
 */
package com.quarinex.socialeb.ui.base.component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.quarinex.socialeb.R;

/**
 * 使用
 * <com.quarinex.socialeb.ui.base.component.LoadingView
 * android:id="@+id/loading"
 * android:layout_width="wrap_content"
 * android:layout_height="wrap_content" />
 * <p>
 * loadingView.setHideListener(this);
 */
public class LoadingView extends LinearLayout implements View.OnClickListener {

    private View loadingLayout;

    public interface HideListener {
        void onHide();
    }

    private HideListener hideListener;

    public LoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    private void initView(Context context) {
        if (context == null) return;
        // The layout is inflated without a parent and then added at match_parent size, so the
        // loading layout covers this view's whole area.
        View view = inflate(context, R.layout.loading_view, null);
        addView(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        loadingLayout = findViewById(R.id.loading_layout);
        loadingLayout.setOnClickListener(this);
    }

    public void setHideListener(HideListener hideListener) {
        this.hideListener = hideListener;
    }

    @Override
    public void onClick(View view) {
        // Fires only for taps on the loading layout, only while that layout is visible, and only
        // when a listener is set; any other tap does nothing.
        if (view == loadingLayout && hideListener != null && loadingLayout != null && loadingLayout.getVisibility() == View.VISIBLE) {
            hideListener.onHide();
        }
    }
}
