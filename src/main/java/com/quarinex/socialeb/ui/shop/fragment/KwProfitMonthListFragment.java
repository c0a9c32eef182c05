/*
 * Hosts a monthly profit list. The top bar is a title bar whose back button finishes the activity,
 * and the content area is a fragment looked up by route through Router.
 */
package com.quarinex.socialeb.ui.shop.fragment;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import butterknife.BindView;

import com.quarinex.router.Router;
import com.quarinex.socialeb.R;
import com.quarinex.socialeb.ui.base.ButterBaseFragment;
import com.quarinex.socialeb.ui.base.component.TitleBar;

public class KwProfitMonthListFragment extends ButterBaseFragment {
    @BindView(R.id.titlebar) TitleBar titlebar;

    @Override
    protected Object getTopBarLayout() {
        return getTitleBarLayoutId();
    }

    @Override
    protected Object getContentLayout4() {
        // The content area is given as a Fragment instance, while the top bar is given as a layout
        // id.
        return getContentFragment();
    }

    protected Integer getTitleBarLayoutId() {
        return R.layout.layout_titlebar;
    }

    protected Fragment getContentFragment() {
        // The result is cast to Fragment, so the route must resolve to a Fragment or this throws
        // ClassCastException.
        return (Fragment) Router.getInstance().build(
                "/kids/social/shop/profit_sub").navigation(getContext()
        );
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        titlebar.setTitleRes(R.string.shop_profit_month_title)
                .setBackClickListener(new TitleBar.BackClickListener() {
                    @Override
                    public void onBackClick() {
                        getActivity().finish();
                    }
                });
    }

    @Override
    protected void initView(Bundle savedInstanceState) {

    }

    @Override
    protected void saveState(Bundle outState) {

    }

    @Override
    protected void restoreState(Bundle savedInstanceState) {

    }
}
