/*
 * Hosts a two-page cart screen: a ViewPager whose page 0 is a CartFragment and page 1 an empty
 * Fragment, switched by two tab TextViews. onViewCreated wires the views and creates the
 * CartPresenter. Each time the fragment becomes visible or resumes, it builds the CartFragment and
 * adapter while firstLoad is set, then asks the presenter for data. Results arrive through the
 * CartView methods in applyCartData, which updates the tab counts and stores the online count and
 * a show-flag in AppPreferences. The first full result also picks the starting page. A title
 * button toggles the CartFragment's edit mode, tracked by the parity of editClickCount.
 */
package com.quarinex.socialeb.ui.cart.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.quarinex.component.eventbus.EventBus;
import com.quarinex.socialeb.R;
import com.quarinex.socialeb.eventbus.ShowFlagEvent;
import com.quarinex.socialeb.ui.base.BaseFragment;
import com.quarinex.socialeb.ui.cart.activity.CartActivity;
import com.quarinex.socialeb.ui.cart.model.CartMiniData;
import com.quarinex.socialeb.ui.cart.model.CartMiniNum;
import com.quarinex.socialeb.ui.cart.model.CartTipDetail;
import com.quarinex.socialeb.ui.cart.model.CartTipModel;
import com.quarinex.socialeb.util.AppPreferences;
import com.quarinex.socialeb.util.ToastHelper;

import app.cart.helper.CartHelper;
import cart.CartPresenter;
import cart.CartView;

public class CartFragmentParent extends BaseFragment implements View.OnClickListener, ViewPager.OnPageChangeListener, CartFragment.CartHostCallback
        , CartView {
    private ViewPager viewPager;
    private TextView onlineTab, scanTab, titleRightView;
    private CartFragment cartFragment;
    private CartPresenter presenter;

    /**
     * Set once in onViewCreated; visibility hints that arrive before it load nothing.
     */
    private boolean viewCreated;
    /**
     * Stays true from onViewCreated until applyCartData handles a result that is not list-only.
     * Until then, each visible or resume pass rebuilds the CartFragment and adapter, and the first
     * such result chooses the starting page.
     */
    private boolean firstLoad;
    public static final int POSITION_ONLINE = 0; //线上商城
    public static final int POSITION_SCAN = 1; //扫码购
    public static final int POSITION_NONE = -1; //不做特殊定位
    /**
     * Even means the next click enters edit mode; odd means it leaves it. updateEditButton and
     * resetEditState resync this value with the label.
     */
    private int editClickCount = 0; // 偶数：编辑 奇数：完成
    private static final String POSITION = "cart_position";
    /**
     * Starts as an empty instance and is replaced only by non-null tips, so getCartTips always
     * converts an object.
     */
    private CartTipModel.CartTipInfo cartTipInfo = new CartTipModel.CartTipInfo();

    /**
     * The position travels in the arguments Bundle and is read on the first full data result.
     * POSITION_SCAN opens the scan page, POSITION_NONE lets the counts decide, and any other value
     * opens the online page.
     */
    public static CartFragmentParent newInstance(int position) {
        CartFragmentParent f = new CartFragmentParent();
        Bundle args = new Bundle();
        args.putInt(POSITION, position);
        f.setArguments(args);
        return f;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_cart_parent, container, false);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {

        // The view and the presenter exist only after onViewCreated, so this guard keeps loads
        // from running on an early hint. Becoming visible uses loadCartBatch, while onResume uses
        // loadCartData.
        if (isVisibleToUser && viewCreated) {
            if (firstLoad) {
                setupCartFragment();
            }
            presenter.loadCartBatch(this);
            presenter.getCartTipInfo();
        }

        if (isVisibleToUser && viewCreated) {
            resetEditState();
        }
        // Leaving the page calls cancelRequests. The null check covers hints delivered before
        // onViewCreated created the presenter.
        if (!isVisibleToUser) {
            CartPresenter presenter = this.presenter;
            if (presenter != null) {
                presenter.cancelRequests();
            }
        }
        if (!isVisibleToUser && cartFragment != null) {
            //离开页面，关闭气泡
            cartFragment.dismissPopup();
        }

        super.setUserVisibleHint(isVisibleToUser);
    }

    @Override
    public void onResume() {

        // Resume loads only while the user-visible hint is set. The presenter exists here because
        // onViewCreated runs before onResume.
        if (getUserVisibleHint()) {
            if (firstLoad) {
                setupCartFragment();
            }
            presenter.loadCartData(this);
            presenter.getCartTipInfo();
        }
        super.onResume();
    }


    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        // Inside CartActivity the back arrow is shown and no bottom padding is added. Elsewhere
        // the arrow is hidden and the layout is padded by the home tab height.
        final boolean fromCart = getActivity() instanceof CartActivity;
        view.findViewById(R.id.cd_layout).setPadding(0, 0, 0,
                fromCart ? 0 : getResources().getDimensionPixelSize(R.dimen.home_tab_height_fix));
        ImageView back = view.findViewById(R.id.iv_back);
        back.setVisibility(!fromCart ? View.GONE : View.VISIBLE);
        back.setOnClickListener(this);
        titleRightView = view.findViewById(R.id.title_right_textview);
        titleRightView.setOnClickListener(this);

        scanTab = view.findViewById(R.id.rb_cart_scan);
        scanTab.setOnClickListener(this);

        onlineTab = view.findViewById(R.id.rb_cart_online);
        onlineTab.setOnClickListener(this);

        viewPager = view.findViewById(R.id.vp_viewpager);
        viewPager.addOnPageChangeListener(this);

        presenter = new CartPresenter();
        presenter.setView(this);

        viewCreated = true;
        firstLoad = true;

    }

    /**
     * Creates a fresh CartFragment and a new adapter, so any earlier page 0 instance is replaced,
     * then puts the title button back in its edit state.
     */
    private void setupCartFragment() {
        cartFragment = new CartFragment();
        cartFragment.setCallBack(this);

        viewPager.setAdapter(new PagerAdapter(getChildFragmentManager()));
        resetEditState();
    }

    @Override
    public void showCartData(CartMiniData bean) {
        applyCartData(bean, false, false);
    }

    @Override
    public void showCartSummary(CartMiniData bean) {
        applyCartData(bean, false, true);
    }

    @Override
    public void showCartList(CartMiniData bean) {
        applyCartData(bean, true, false);
    }

    /**
     * Does nothing when there is no activity or the host CartActivity reports itself destroyed.
     * onlyList stops after the counts and the flag; driveReportPoint is forwarded to
     * setReportPointActive on loads after the first.
     */
    private void applyCartData(CartMiniData bean, boolean onlyList, boolean driveReportPoint) {
        if (!(null == getActivity() || getActivity() instanceof CartActivity && ((CartActivity) getActivity()).ismDestroyed())) {
            int onlineCount = 0;
            int scanCount = 0;

            if (bean != null && bean.getData() != null) {

                if (bean.getData().getCartNum() != null) {
                    // Type 1 entries give the online count and type 3 entries the scan count; a
                    // later entry of the same type overwrites an earlier one. For cartNum
                    // [{1,2},{3,5}], the tabs show the count strings with 2 and 5, and the stored
                    // cart count becomes 2. With no cartNum list, the labels are left unchanged
                    // and both counts stay 0.
                    for (CartMiniNum.TypeNum num : bean.getData().getCartNum()) {
                        if (num.getType() == 1) {
                            onlineCount = num.getNum();
                        } else if (num.getType() == 3) {
                            scanCount = num.getNum();
                        }
                    }
                    onlineTab.setText(onlineCount == 0 ? getString(R.string.shop_online) : getString(R.string.count_shop_online, onlineCount));
                    scanTab.setText(scanCount == 0 ? getString(R.string.shop_buy) : getString(R.string.count_scan_buy, scanCount));
                    AppPreferences.setCartCount(onlineCount);
                }
            }

            if (null != bean && null != bean.getData()) {
                // The event is posted only when the flag differs from the stored one, so repeated
                // identical results send nothing.
                boolean show = bean.getData().getFlag() == 1;
                if (show != AppPreferences.isShowCartFlag()) {
                    AppPreferences.setShowCartFlag(show);
                    EventBus.post(new ShowFlagEvent(show));
                }
            }

            if (onlyList) {
                return;
            }

            if (firstLoad) {
                // Reads the argument set by newInstance. With POSITION_NONE, online 0 and scan 3
                // open the scan page, while online 2 and scan 3, or both 0, open the online page.
                int position = getArguments().getInt(POSITION);

                if (position == POSITION_NONE) {
                    //自动判断，如果线上购物车数量为0，扫码购数量大于0则显示扫码购，否则默认选中线上
                    if (onlineCount == 0 && scanCount > 0) {
                        viewPager.setCurrentItem(POSITION_SCAN);
                    } else {
                        selectDefaultPage();
                    }
                } else if (position == POSITION_SCAN) {
                    viewPager.setCurrentItem(POSITION_SCAN);
                } else {
                    selectDefaultPage();
                }
                firstLoad = false;
            } else {
                // After the first full result, only the report-point state is pushed to the
                // CartFragment: true for summary results, false for full cart data.
                cartFragment.setReportPointActive(driveReportPoint);
            }
        }
    }

    @Override
    public void showCartTip(CartTipModel.CartTipInfo cartTipInfo) {
        // Null tips are ignored, so the previous value stays.
        if (cartTipInfo != null) {
            this.cartTipInfo = cartTipInfo;
        }
    }

    private void selectDefaultPage() {
        // Exceptions from the pager are printed and swallowed, so the tab state below is still
        // set.
        try {
            viewPager.setCurrentItem(POSITION_ONLINE);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // POSITION_ONLINE is 0, so this marks the online tab selected and the scan tab not. It is
        // set directly because ViewPager reports no page change when page 0 is already current.
        setTabSelected(POSITION_ONLINE == 0, POSITION_ONLINE == 1);
    }

    /**
     * Same label rule as applyCartData: the plain label at 0, the count string otherwise.
     */
    public void setScanCount(int count) {
        scanTab.setText(count == 0 ? getString(R.string.shop_buy) : getString(R.string.count_scan_buy, count));
    }

    @Override
    public void showErrorCode(int status) {
        reLogin(provideId(), status);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        switch (position) {
            case POSITION_ONLINE:
                // On the online page, the edit button follows the CartFragment's own empty and
                // edit state, but only once its goods adapter exists. The scan page always hides
                // the button.
                if (cartFragment.getCartGoodsAdapter() != null) {
                    updateEditButton(cartFragment.isEmpty(), cartFragment.isEdit());
                }
                setTabSelected(true, false);
                break;
            case POSITION_SCAN:
                setTabSelected(false, true);
                titleRightView.setVisibility(View.GONE);
                break;
            default:
                break;
        }
    }

    private void updateEditButton(boolean empty, boolean edit) {
        titleRightView.setVisibility(empty ? View.GONE : View.VISIBLE);
        titleRightView.setText(edit ? R.string.done : R.string.edit);
        // Keeps the parity in line with the shown label: edit mode gives 1, so the next click
        // turns edit mode off.
        editClickCount = edit ? 1 : 0;
    }

    private void resetEditState() {
        // Returns while onViewCreated has not yet found the button, so early visibility hints
        // change nothing.
        if (titleRightView == null) {
            return;
        }
        titleRightView.setText(R.string.edit);
        editClickCount = 0;
        setEditMode(false);
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onTitleCountChanged(int position) {
        // The position argument is not used; any count change reloads the list-only data when a
        // presenter exists.
        if (null != presenter) {
            presenter.loadCartList(this);
        }
    }

    private void setTabSelected(boolean online, boolean scan) {
        onlineTab.setSelected(online);
        scanTab.setSelected(scan);
    }

    /**
     * Two pages. Page 0 returns the cartFragment from setupCartFragment, and page 1 returns an empty Fragment.
     */
    public class PagerAdapter extends FragmentStatePagerAdapter {
        /**
         * Fixed at two pages; getItem returns null for any other index.
         */
        private int count = 2;

        public PagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            Fragment fragment = null;
            switch (position) {
                case POSITION_ONLINE:
                    // Returns the instance built in setupCartFragment rather than a new one, so
                    // page 0 is the same fragment this class calls into.
                    fragment = cartFragment;
                    break;
                case POSITION_SCAN:
                    fragment = new Fragment();
                    break;
                default:
                    break;
            }
            return fragment;
        }

        @Override
        public int getCount() {
            return count;
        }

    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.rb_cart_online) {
            viewPager.setCurrentItem(POSITION_ONLINE);
        } else if (id == R.id.rb_cart_scan) {
            viewPager.setCurrentItem(POSITION_SCAN);
        } else if (id == R.id.iv_back) {
            getActivity().finish();
        } else if (id == R.id.title_right_textview) {
            // Logs a tracking event before toggling.
            CartHelper.trackCartEvent("200373", "");
            // An even count enters edit mode and shows done; an odd count leaves it and shows
            // edit. Starting from 0, a click gives done and count 1, and the next click gives edit
            // and count 2.
            if (editClickCount % 2 == 0) {
                titleRightView.setText(R.string.done);
                setEditMode(true);
            } else {
                titleRightView.setText(R.string.edit);
                setEditMode(false);
            }
            // 点击切换编辑状态
            editClickCount++;
        }
    }

    private void setEditMode(boolean active) {
        // Does nothing until the CartFragment and its goods adapter exist.
        if (null != cartFragment && cartFragment.getCartGoodsAdapter() != null) {
            cartFragment.setEdit(active);
        }
    }

    @Override
    public void showError(String errmsg) {
        ToastHelper.showToastSafe(getActivity(), errmsg);
    }

    @Override
    public void onLoadState(boolean loaded, int state) {
        try {
            // state is compared with the current page index, so only the result for the visible
            // page shows or hides the title button. Exceptions, such as the pager being absent
            // before view creation, are printed and ignored.
            if (state == viewPager.getCurrentItem()) {
                titleRightView.setVisibility(loaded ? View.VISIBLE : View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public CartTipDetail getCartTips() {
        return CartHelper.toTipItem(cartTipInfo);
    }

    @Override
    public boolean isH5Cart() {
        // False until the pager exists; true only while the scan page is current.
        return null != viewPager && POSITION_SCAN == viewPager.getCurrentItem();
    }

    @Override
    public void onDestroy() {
        // Detaches this view from the presenter before the fragment is torn down.
        if (null != presenter) {
            presenter.clearView();
        }
        super.onDestroy();
    }
}
