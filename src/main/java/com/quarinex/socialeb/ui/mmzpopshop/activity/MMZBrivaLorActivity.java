/*
 * Customises the tabbed BrivaLorDetailActivity screen. It maps tab tags to fragments, gives each
 * known tab link a normal and a pressed icon, hides the cart and returns false for
 * isNeedHomeGmTask. It also logs a page event on each resume.
 */
package com.quarinex.socialeb.ui.mmzpopshop.activity;

import androidx.fragment.app.Fragment;

import app.constants.TrackingHelper;
import com.quarinex.kwmodulepopshop.activity.BrivaLorDetailActivity;
import com.quarinex.kwmodulepopshop.bean.TabModel;
import com.quarinex.socialeb.R;
import com.quarinex.socialeb.ui.mmzpopshop.fragment.MMZPsdFloatSearchFragment;
import com.quarinex.socialeb.ui.mmzpopshop.fragment.MMZPsdHomeFragment;

public class MMZBrivaLorActivity extends BrivaLorDetailActivity {

    @Override
    public Fragment createFragment(String tag) {
        // Tags are matched exactly. "all" and "category" share MMZPsdFloatSearchFragment, and any
        // other tag, including "service", returns null for the base class to handle. A null tag
        // throws NullPointerException because equals is called on it.
        if (tag.equals("home")) {
            return new MMZPsdHomeFragment();
        } else if (tag.equals("all") || tag.equals("category")) {
            return new MMZPsdFloatSearchFragment();
        }
        return null;
    }

    @Override
    protected void setTabDrawables(TabModel.TabEntity entity) {
        // A link outside the four cases leaves the entity's drawables unchanged; a null link makes
        // the string switch throw NullPointerException.
        switch (entity.getLink()) {
            case "home":
                entity.setDrawable(R.drawable.mmz_icon_psd_home_normal);
                entity.setDrawable_on(R.drawable.mmz_icon_psd_home_press);
                break;
            case "category":
                entity.setDrawable(R.drawable.mmz_icon_psd_category_normal);
                entity.setDrawable_on(R.drawable.mmz_icon_psd_category_press);
                break;
            case "service":
                entity.setDrawable(R.drawable.mmz_icon_psd_service_normal);
                entity.setDrawable_on(R.drawable.mmz_icon_psd_service_press);
                break;
            case "all":
                entity.setDrawable(R.drawable.mmz_icon_psd_all_product_normal);
                entity.setDrawable_on(R.drawable.mmz_icon_psd_all_product_press);
                break;
        }
    }

    @Override
    protected boolean shouldShowCart() {
        return false;
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so coming back from another screen logs the page event again.
        TrackingHelper.trackEvent("100", "288981", null);
    }

    @Override
    public boolean isNeedHomeGmTask() {
        return false;
    }


}
