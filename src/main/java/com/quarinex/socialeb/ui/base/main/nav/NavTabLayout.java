/*
 * Builds a row of equal-width NavTabItem views from a list of NavItemModel and keeps it in step
 * with a ViewPager. Each tab view is tagged with its index; a click moves the pager to that index
 * and reports the tab to the NavTabSelectListener, while the pager's onPageSelected callback marks
 * the matching tab selected and clears the others. setViewPager has to be called before any tab is
 * clicked.
 */
package com.quarinex.socialeb.ui.base.main.nav;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;
import java.util.List;

public class NavTabLayout extends LinearLayout implements View.OnClickListener, ViewPager.OnPageChangeListener {

    List<NavItemModel> tabItems;
    List<NavTabItem> tabViews;
    NavTabSelectListener listener;

    ViewPager viewPager;
    public NavTabLayout(Context context) {
        super(context);
    }

    public NavTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NavTabLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public NavTabLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }


    public void setTabItems(List<NavItemModel> tabItems) {
        // Each call starts a fresh view list and removes old children, so tabs are replaced, not
        // appended; a null or empty list leaves the row empty.
        this.tabItems = tabItems;
        tabViews = new ArrayList<>();
        removeAllViews();
        if (tabItems != null && !tabItems.isEmpty()) {
            for(int i=0,size=tabItems.size();i<size;i++){
                addTab(i,tabItems.get(i));
            }
        }
    }

    public void setOnNavTabChangeListener(NavTabSelectListener listener){
        this.listener = listener;

    }

    private void addTab(int i, NavItemModel tab) {
        NavTabItem itemView = new NavTabItem(getContext());
        // Weight 1 per child splits the width evenly.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT);
        layoutParams.weight=1;
        addView(itemView,layoutParams);
        // setTab precedes setSelected because the item reads its model while drawing the state.
        itemView.setTab(tab);
        itemView.setTag(i);
        itemView.setOnClickListener(this);
        if (i==0) {
            itemView.setSelected(true);
        } else {
            itemView.setSelected(false);
        }
        tabViews.add(itemView);

    }

    public void setViewPager(ViewPager viewPager) {
        this.viewPager = viewPager;
        viewPager.addOnPageChangeListener(this);
    }

    @Override
    public void onClick(View v) {
        int position = (int) v.getTag();
        // Passing false jumps without animation; the tab highlight changes through onPageSelected,
        // not here.
        viewPager.setCurrentItem(position,false);
        if(listener!=null) {
            // Only an index inside tabItems reaches the listener, which gets the link and the
            // title.
            if (tabItems != null && tabItems.size() > position&&position >= 0) {
                NavItemModel tabItem = tabItems.get(position);
                listener.onTabSelected(position,tabItem.getLink(),tabItem.getTitle());
            }
        }

    }



    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        for (NavTabItem tabView : tabViews) {
            // Compares the unboxed tag with the page, e.g. page 2 selects the tab tagged 2 and
            // deselects all others.
            tabView.setSelected((position == (Integer)tabView.getTag()));
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
}
