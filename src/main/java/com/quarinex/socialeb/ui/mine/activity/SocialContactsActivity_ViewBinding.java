/*
 * Fills SocialContactsActivity's tab layout, pager and title bar fields from its layout by id, and
 * clears them on unbind. A lookup throws if a view is missing or has another type. unbind throws
 * on a second call because the first nulls target.
 */
package com.quarinex.socialeb.ui.mine.activity;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.quarinex.socialeb.R;
import com.quarinex.socialeb.ui.base.component.TitleBar;

public class SocialContactsActivity_ViewBinding implements Unbinder {
    private SocialContactsActivity target;

    public SocialContactsActivity_ViewBinding(SocialContactsActivity target) {
        // Searches from the window's decor view, so the content view must already be set.
        this(target, target.getWindow().getDecorView());
    }

    public SocialContactsActivity_ViewBinding(SocialContactsActivity target, View source) {
        this.target = target;

        target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'mTabLayout'", TabLayout.class);
        target.mViewPager = Utils.findRequiredViewAsType(source, R.id.vp, "field 'mViewPager'", ViewPager.class);
        target.titlebar = Utils.findRequiredViewAsType(source, R.id.titlebar, "field 'titlebar'", TitleBar.class);
    }

    @Override
    public void unbind() {
        SocialContactsActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTabLayout = null;
        target.mViewPager = null;
        target.titlebar = null;
    }
}
