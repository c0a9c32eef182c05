/*
 * Shows a full-width bottom dialog with two pager pages for the same SKU and entity: a
 * CouponReceiveFragment and a CouponUsableFragment. The ids from newInstance go to each child page
 * that CouponPagerAdapter builds. Once the views exist, loadCouponCount asks for a one-item first
 * page only to read the total count, and shows that number on the tab strip. ViewTypeConfig events
 * reload the count or switch to the second page. The presenter, created lazily for the count, is
 * destroyed with the dialog.
 */
package com.quarinex.socialeb.ui.product.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.quarinex.component.dialog.KidDialogFragment;
import com.quarinex.component.eventbus.EventBus;
import com.quarinex.component.function.net.HttpCallback;
import com.quarinex.component.function.net.KidException;
import com.quarinex.component.view.NoScrollViewPager;
import com.quarinex.socialeb.R;
import com.quarinex.socialeb.ui.product.model.CouponListModel;
import com.quarinex.socialeb.ui.product.model.ViewTypeConfig;
import com.quarinex.socialeb.ui.product.view.PageSlidingTab;

import app.product.ProductCartPresenter;

public class GetCouponDialog extends KidDialogFragment {

    private String skuId;
    private String skuInfo;
    private PageSlidingTab titleTab;
    private String[] pageTitles;
    private NoScrollViewPager viewPager;
    private String entityId;
    private ProductCartPresenter couponApi;

    public static GetCouponDialog newInstance(String skuId, String skuInfo, String entityId) {
        GetCouponDialog dialog = new GetCouponDialog();
        Bundle bundle = new Bundle();
        bundle.putString("sku_id", skuId);
        bundle.putString("sku_info", skuInfo);
        bundle.putString("entity_id", entityId);
        dialog.setArguments(bundle);
        return dialog;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_FRAME, R.style.Theme_Dialog_Bottom);
        // Titles are looked up by pager position, so their order must match getItem: position 0,
        // then position 1.
        pageTitles = new String[]{getString(R.string.product_available_coupon), getString(R.string.product_usable_coupon)};
        Bundle bundle = getArguments();
        skuId = bundle.getString("sku_id");
        skuInfo = bundle.getString("sku_info");
        entityId = bundle.getString("entity_id");
        EventBus.register(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View contentView = inflater.inflate(R.layout.product_detail_get_coupon, container, false);
        // Setting the minimum width to the display width makes the frameless dialog span the whole
        // screen.
        contentView.setMinimumWidth(getResources().getDisplayMetrics().widthPixels);
        return contentView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        view.findViewById(R.id.close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        viewPager = (NoScrollViewPager) view.findViewById(R.id.vp_viewpager);
        viewPager.setAdapter(new CouponPagerAdapter(getChildFragmentManager()));

        titleTab = (PageSlidingTab) view.findViewById(R.id.title_category);
        titleTab.setViewPager(viewPager);

        // The count loads only after the pager and tab strip are set up, because its callback
        // writes to titleTab.
        loadCouponCount();
    }

    private void loadCouponCount() {
        // Created lazily because FIRST_CODE events call this method again; later calls reuse the
        // same presenter until onDestroy clears it.
        if (couponApi == null) {
            couponApi = new ProductCartPresenter(null);
        }
        // Page 1 with size 1 keeps the reply small, since only the data block's total coupon count
        // is read.
        couponApi.queryProductInfo(skuInfo, 2, entityId, 1, 1, new HttpCallback<CouponListModel>() {
            @Override
            public void onSuccess(CouponListModel model) {
                // A reply that arrives after the dialog stops being visible is dropped; a null
                // data block shows zero.
                if (!isVisible()) {
                    return;
                }
                CouponListModel.CouponListData data = model.getData();
                if (data == null) {
                    titleTab.setCouponNum(0);
                } else {
                    titleTab.setCouponNum(data.getAvailableCouponTotalNum());
                }
            }

            @Override
            public void onFail(KidException e) {
                titleTab.setCouponNum(0);
            }
        });
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
        // Bottom gravity anchors the window to the bottom edge, and a touch outside it cancels the
        // dialog.
        lp.gravity = Gravity.BOTTOM;
        dialog.setCanceledOnTouchOutside(true);
        dialog.onWindowAttributesChanged(lp);
        return dialog;
    }

    public void onEventMainThread(ViewTypeConfig config) {
        // FIRST_CODE is posted by CouponUsableFragment after a matching login; SECOND_CODE selects
        // page 1, the CouponUsableFragment.
        if (config.code == ViewTypeConfig.FIRST_CODE) {
            loadCouponCount();
        } else if (config.code == ViewTypeConfig.SECOND_CODE) {
            viewPager.setCurrentItem(1);
        }
    }

    @Override
    public void onDestroy() {
        EventBus.unregister(this);
        // The presenter is released once and set to null, so a later loadCouponCount would build a
        // new one.
        if (couponApi != null) {
            couponApi.destroy();
            couponApi = null;
        }
        super.onDestroy();
    }

    /**
     * Builds each page from getItem using the dialog's ids; the count of 2 matches the two page
     * titles.
     */
    class CouponPagerAdapter extends FragmentStatePagerAdapter {

        public CouponPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            if (position == 0) {
                return CouponReceiveFragment.newInstance(skuInfo, entityId);
            } else {
                return CouponUsableFragment.newInstance(skuInfo, entityId);
            }
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return pageTitles[position];
        }

        @Override
        public int getCount() {
            return 2;
        }

    }

}
