/*
 * Shows the user's default delivery address for an OnlineInfo model. Taps on the address row go to
 * the listener passed to the constructor. When the refreshData flag is set, setData asks the
 * address cache for the default address on an IO thread and writes the joined text on the main
 * thread. The request is bound to the hosting BaseActivity's lifecycle, so the view's context must
 * be that activity.
 */
package com.quarinex.socialeb.ui.product.viewholder;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.quarinex.component.util.AnalyticsUtil;
import com.quarinex.socialeb.R;
import com.quarinex.socialeb.ui.address.model.AddressRespModel;
import com.quarinex.socialeb.ui.base.BaseActivity;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import app.address.util.AddressCacheManager;

import app.product.model.OnlineInfo;
import app.product.model.ProductItemModel;

public class KWOnlineAddressViewHolder extends IProductDetailViewHolder {
    private Context context;
    private View addressLayout;
    private TextView arriveText, addressText;
    private ImageView clickButton;

    public KWOnlineAddressViewHolder(View itemView, View.OnClickListener listener) {
        super(itemView);
        context = itemView.getContext();
        addressLayout = itemView.findViewById(R.id.address_layout);
        arriveText = itemView.findViewById(R.id.arrive_text);
        addressText = itemView.findViewById(R.id.address_text);
        clickButton = itemView.findViewById(R.id.iv_click_btn);
        addressLayout.setOnClickListener(listener);
    }

    @Override
    public void setData(ProductItemModel data) {
        if (data.getModelType() != 2200) {
            return;
        }

        OnlineInfo info = (OnlineInfo) data;
        if (!info.isRefreshData()) {
            return;
        }

        // The flag is cleared before the context check, so a context that is not a BaseActivity
        // still uses up the refresh.
        info.setRefreshData(false);
        // The lifecycle binding needs a BaseActivity. Any other context leaves the address text as
        // it was.
        if (!(context instanceof BaseActivity)) {
            return;
        }

        AddressCacheManager.getInstance().ensureDefaultAddress().compose(((BaseActivity) context).bindToLifecycle()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<AddressRespModel.AddressEntity>() {
            @Override
            public void accept(AddressRespModel.AddressEntity obj) throws Exception {
                String province = AnalyticsUtil.nullToEmpty(obj.getProvince());
                String city = AnalyticsUtil.nullToEmpty(obj.getCity());
                String district = AnalyticsUtil.nullToEmpty(obj.getDistrict());
                // The parts are joined with no separators, in the order province, city, district,
                // detail, and null parts become empty strings. For example, a null district yields
                // province + city + detail.
                String address = province.concat(city).concat(district).concat(AnalyticsUtil.nullToEmpty(obj.getAddress()));
                addressText.setText(address);
            }
        }, new Consumer<Throwable>() {
            // An error leaves the address text showing whatever it held before.
            @Override
            public void accept(Throwable o) throws Exception {
            }
        });
    }
}
