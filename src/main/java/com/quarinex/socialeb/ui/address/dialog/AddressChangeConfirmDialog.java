/*
 * Shows a confirmation dialog for one address: the view is inflated with a fixed minimum width,
 * the entity's name, phone and joined address text are filled in, and two buttons either just
 * close the dialog or hand the entity to an AddressSelector before closing. newInstance passes the
 * entity and selector through plain setters rather than fragment arguments, so they live only in
 * this instance. A recreated dialog has both set to null, and the null checks in onViewCreated and
 * onClick allow for that.
 */
package com.quarinex.socialeb.ui.address.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.quarinex.component.dialog.KidDialogFragment;
import com.quarinex.component.util.AnalyticsUtil;
import com.quarinex.socialeb.R;
import com.quarinex.socialeb.ui.address.model.AddressRespModel;

public class AddressChangeConfirmDialog extends KidDialogFragment implements View.OnClickListener {
    private AddressRespModel.AddressEntity addressEntity;

    public static AddressChangeConfirmDialog newInstance(AddressRespModel.AddressEntity entity, AddressSelector selector) {
        AddressChangeConfirmDialog dialog = new AddressChangeConfirmDialog();
        dialog.setAddressEntity(entity);
        dialog.setAddressSelector(selector);
        return dialog;
    }

    private AddressSelector addressSelector;

    public void setAddressSelector(AddressSelector addressSelector) {
        this.addressSelector = addressSelector;
    }

    public void setAddressEntity(AddressRespModel.AddressEntity addressEntity) {
        this.addressEntity = addressEntity;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setStyle has to run here, before the dialog itself is built, for the no-title style and
        // the custom theme to take effect.
        this.setStyle(STYLE_NO_TITLE, R.style.Theme_Dialog_DEFAULT);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_address_change, container, false);
        view.setMinimumWidth(getResources().getDimensionPixelOffset(R.dimen._280dp));
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        TextView address_tv_name = (TextView) view.findViewById(R.id.address_tv_name);
        TextView address_tv_phone = (TextView) view.findViewById(R.id.address_tv_phone);
        TextView address_tv_address = (TextView) view.findViewById(R.id.address_tv_address);
        if (addressEntity != null) {
            address_tv_name.setText(addressEntity.getName());
            address_tv_phone.setText(addressEntity.getMobile());
            // Province, city, district and street are joined with no separator. Each part goes
            // through nullToEmpty first, because String.concat throws on a null argument.
            address_tv_address.setText(AnalyticsUtil.nullToEmpty(addressEntity.getProvince())
                    .concat(AnalyticsUtil.nullToEmpty(addressEntity.getCity()))
                    .concat(AnalyticsUtil.nullToEmpty(addressEntity.getDistrict()))
                    .concat(AnalyticsUtil.nullToEmpty(addressEntity.getAddress())));
        }
        view.findViewById(R.id.address_tv_quit)
                .setOnClickListener(this);
        view.findViewById(R.id.address_tv_change)
                .setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.address_tv_quit) {
            dismissAllowingStateLoss();

        } else if (id == R.id.address_tv_change) {
            if (addressSelector != null) {
                // The selector gets the same entity the dialog displayed, and it is notified
                // before the dialog closes. dismissAllowingStateLoss lets the dismissal go through
                // even after the host has saved its state.
                addressSelector.onAddressSelected(addressEntity);
            }
            dismissAllowingStateLoss();
        }
    }

    public interface AddressSelector {
        void onAddressSelected(AddressRespModel.AddressEntity entity);
    }
}
