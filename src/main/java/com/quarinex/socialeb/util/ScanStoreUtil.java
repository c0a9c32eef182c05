/*
 * Turns a store-scan response into list items, builds store-type labels with an icon, and opens
 * scanned URLs. buildScanStoreItems returns either a single message item, or a header built from
 * the first store's entity type followed by one StoreEntityItem per store. openScanRoute first
 * tries the app router, then the interceptor for KidBaseActivity contexts, and finally falls back
 * to the "kwh5" web page.
 */
package com.quarinex.socialeb.util;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableStringBuilder;

import com.example.kwmodulesearch.view.CenteredImageSpan;
import com.quarinex.component.base.AdapterItem;
import com.quarinex.component.base.KidBaseActivity;
import com.quarinex.component.router.H5Param;
import com.quarinex.socialeb.R;
import com.quarinex.socialeb.ui.product.model.ProductFilterItem;
import com.quarinex.socialeb.ui.product.model.ScanStoreModel;
import com.quarinex.socialeb.ui.product.model.StoreEntityItem;

import java.util.ArrayList;
import java.util.List;

import services.AppServices;

public class ScanStoreUtil {


    /**
     * With a null context no strings can be loaded, so the list comes back empty. A null model
     * gives the single error-message item.
     */
    public static List<AdapterItem> buildScanStoreItems(Context context, ScanStoreModel model) {
        List<AdapterItem> data = new ArrayList<>();
        if (context == null) {
            return data;
        }
        if (model == null) {
            data.add(new ProductFilterItem(context.getString(R.string.scan_store_error)));
            return data;
        }
        // This error number is shown with the same no-store message as an empty store list.
        if (model.getErrno() == 49681) {
            data.add(new ProductFilterItem(context.getString(R.string.scan_store_no_store)));
            return data;
        }
        if (model.getData() == null || model.getData().getStorelist() == null || model.getData().getStorelist().isEmpty()) {
            data.add(new ProductFilterItem(context.getString(R.string.scan_store_no_store)));
            return data;
        }
        List<ScanStoreModel.StoreListBean> storeList = model.getData().getStorelist();
        // Only the first store decides the header type and the zero-availnum check. For example, a
        // first store of type 2 with availnum 0 yields just the online-no-store message, whatever
        // the later entries hold.
        ScanStoreModel.StoreListBean storeListBean = storeList.get(0);
        int type = storeListBean.getEntitytype();
        if (type == 2 && storeListBean.getAvailnum() == 0) {
            data.add(new ProductFilterItem(context.getString(R.string.scan_store_online_no_store)));
            return data;
        }
        data.add(new ProductFilterItem(type));
        for (ScanStoreModel.StoreListBean bean : storeList) {
            data.add(new StoreEntityItem(context, bean));
        }
        return data;
    }

    public static SpannableStringBuilder buildStoreLabel(Context context, int type) {
        // Type 1 selects the city text and icon; any other value selects the online ones.
        String text = context.getString(1 == type ? R.string.scan_store_city : R.string.scan_store_online);
        // The "*" at index 0 is a placeholder that the image span covers over the range [0, 1);
        // the two spaces separate the icon from the text.
        String str = "*  " + text;
        SpannableStringBuilder ssb = new SpannableStringBuilder(str);
        CenteredImageSpan imageSpan = new CenteredImageSpan(context, 1 == type ? R.drawable.scan_store_city : R.drawable.scan_store_online);
        ssb.setSpan(imageSpan, 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return ssb;
    }

    public static void openScanRoute(Context context, String url) {
        H5Param params = new H5Param();
        params.setUrl(url);
        try {
            // handleUrl returning true means the router consumed the URL. Only when it returns
            // false are the interceptor and the H5 fallback tried.
            if (!AppServices.getInstance().getRouter().handleUrl(context, url)) {
                if (context instanceof KidBaseActivity) {
                    if (!AppServices.getInstance().getInterceptor().intercept((KidBaseActivity) context, url, null, null)) {
                        AppServices.getInstance().getRouter().openPage(context, "kwh5", params.toBundle());
                    }
                } else {
                    AppServices.getInstance().getRouter().openPage(context, "kwh5", params.toBundle());
                }
            }
        } catch (Exception e) {
            // Exceptions are printed and swallowed, so a failed route leaves the user on the
            // current screen.
            e.printStackTrace();
        }
    }

}
