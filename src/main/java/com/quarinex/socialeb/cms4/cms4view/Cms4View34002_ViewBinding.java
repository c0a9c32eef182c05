/*
 * Binds the banner view and the two background views of the carousel to its fields, and clears
 * them again on unbind.
 */
package com.quarinex.socialeb.cms4.cms4view;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quarinex.socialeb.R;
import com.quarinex.socialeb.ui.home.view.HomeBanner;

public class Cms4View34002_ViewBinding implements Unbinder {
    private Cms4View34002 target;

    /**
     * Searches the view itself, which holds the layout it inflated into itself.
     */
    public Cms4View34002_ViewBinding(Cms4View34002 target) {
        this(target, target);
    }

    public Cms4View34002_ViewBinding(Cms4View34002 target, View source) {
        this.target = target;

        // Each lookup throws IllegalStateException when the id is missing or the view has the
        // wrong type, so the inflated layout must contain all three views.
        target.bannerView = Utils.findRequiredViewAsType(source, R.id.bannerView, "field 'bannerView'", HomeBanner.class);
        target.imgBgBig =  Utils.findRequiredViewAsType(source, R.id.big_bg, "field 'imgBgBig'", ImageView.class);
        target.imgBgMiddle =  Utils.findRequiredViewAsType(source, R.id.middle_bg, "field 'imgBgMiddle'", ImageView.class);

    }

    @Override
    public void unbind() {
        // A second unbind throws, because the first call clears target.
        Cms4View34002 target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        target.bannerView = null;
        target.imgBgBig = null;
        target.imgBgMiddle = null;
    }
}
