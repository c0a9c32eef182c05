/*
 * Shows four full-screen guide images in a ViewPager with a CircleIndicator; leaving the last
 * image records that the first run is over and opens the next screen before finishing. The
 * page-change callbacks keep currentPage, isLastPage and isDragging current. onPageScrolled and
 * each image's click listener read those fields to decide when to call enterMainScreen.
 */
package com.quarinex.socialeb.ui.splash.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.quarinex.socialeb.R;
import com.quarinex.socialeb.ui.base.BaseActivity;
import com.quarinex.socialeb.ui.home.activity.MMZHomeActivity;
import com.quarinex.socialeb.util.AppPreferences;
import com.quarinex.socialeb.util.WindowUtils;

import app.account.AccountManager;

import me.relex.circleindicator.CircleIndicator;

public class GuideActivity extends BaseActivity implements View.OnClickListener, ViewPager.OnPageChangeListener {

    @BindView(R.id.viewpager)
    ViewPager viewPager;

    @BindView(R.id.indicator)
    CircleIndicator indicator;

    private int currentPage;

    private boolean isLastPage = false;

    private boolean isDragging = false;

    /**
     * Set false the first time onPageScrolled navigates, because the pager keeps reporting scroll
     * callbacks during one drag.
     */
    private boolean canNavigate = true;

    /**
     * Drawable order is page order; the adapter count and the last index (3 for four images) come
     * from this length.
     */
    private int[] guideImages = new int[]{R.drawable.icon_guide_1, R.drawable.icon_guide_2, R.drawable.icon_guide_3,
            R.drawable.icon_guide_4};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WindowUtils.setFullWindow(getWindow());
        setContentView(R.layout.activity_guide);
        ButterKnife.bind(this);
        reportPageView();
    }

    @Override
    public boolean supportSwipeback() {
        return false;
    }

    private void reportPageView() {
        GuidePagerAdapter adapter = new GuidePagerAdapter();
        viewPager.setAdapter(adapter);
        viewPager.addOnPageChangeListener(this);
        indicator.setViewPager(viewPager);
    }

    @Override
    public void onPageScrolled(int position, float offset, int offsetPixels) {
        // Fires on a drag that leaves the pager at zero pixel offset while the last page is
        // selected, as when swiping past the final image with no next page to move to.
        if (isLastPage && isDragging && offsetPixels == 0 && canNavigate) {
            canNavigate = false;
            enterMainScreen();
        }
    }


    @Override
    public void onPageSelected(int position) {
        currentPage = position;
        isLastPage = (position == guideImages.length - 1);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        // True only while a finger drags; settling and idle states clear it, so landing on the
        // last page alone does not satisfy onPageScrolled.
        isDragging = (state == ViewPager.SCROLL_STATE_DRAGGING);
    }

    private void enterMainScreen() {
        // Cleared before navigating so SplashActivity sends later launches past this guide; the
        // login test matches SplashActivity's, where a non-empty inviter other than "0" opens
        // MMZHomeActivity.
        AppPreferences.setFirstRun(false);
        AccountManager accountManager = AccountManager.getInstance();
        if (accountManager.isLogin() && !TextUtils.isEmpty(accountManager.getAccount().getMmzinviter()) &&
                !accountManager.getAccount().getMmzinviter().equals("0")) {
            startActivity(new Intent(this, MMZHomeActivity.class));
        } else {
            LoginWrapperActivity.start(this);
        }
        finish();
    }

    class GuidePagerAdapter extends PagerAdapter {
        /**
         * Holds each created view by position so destroyItem can remove it; a rebuilt page
         * overwrites its slot.
         */
        private ImageView[] imageViews;

        GuidePagerAdapter() {
            imageViews = new ImageView[guideImages.length];
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            ImageView imageView = new ImageView(container.getContext());
            imageView.setImageResource(guideImages[position]);
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            imageView.setLayoutParams(
                    new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            container.addView(imageView);
            imageViews[position] = imageView;

            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Uses currentPage rather than this view's position, so a tap moves on only
                    // while the last image is selected.
                    if (currentPage == guideImages.length - 1) {
                        enterMainScreen();
                    }
                }
            });
            return imageView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView(imageViews[position]);
        }

        @Override
        public int getCount() {
            return guideImages.length;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }
    }


}
