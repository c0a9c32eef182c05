/*
 * Displays saved addresses and tracks which one is the default through selectedAddrId, an address
 * id shared between the adapter and each bound holder. Insert, remove and reset calls, including
 * the generic ItemAdapter ones, go through addAddress, removeAddress and resetAddress. These keep
 * the default row first and keep the tracked id in step with items whose property is "1". On bind,
 * updateSelected may adopt the current item as the default and the id is handed to the holder,
 * which marks only the matching row as default and rewrites other rows' property to "0". An
 * addressType of 1 highlights the default row, 2 switches rows to a manage layout, and user
 * actions go to OnAddressActionListener.
 */
package com.quarinex.socialeb.ui.address.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.address.util.AddressUtils;
import com.quarinex.component.base.ItemAdapter;
import com.quarinex.socialeb.R;
import com.quarinex.socialeb.ui.address.model.AddressRespModel;

public class AddressListAdapter extends ItemAdapter {

    private Context context;
    private LayoutInflater inflater;

    private OnAddressActionListener listener;

    /**
     * Id of the address treated as default; null or empty means none is known yet, and bind then
     * falls back to each item's property.
     */
    private String selectedAddrId;
    private int addressType;
    private boolean showAuthIcon;
    private boolean requireIdPic;

    /**
     * The generic item calls are routed to the address methods so selectedAddrId stays in step;
     * each item must be an AddressRespModel.AddressEntity or the cast throws ClassCastException.
     */
    @Override
    public void addItem(Object item, int position) {
        addAddress((AddressRespModel.AddressEntity) item, position);
    }

    @Override
    public void removeItem(Object item) {
        removeAddress((AddressRespModel.AddressEntity) item);
    }

    @Override
    public void resetItem(Object item) {
        resetAddress((AddressRespModel.AddressEntity) item);
    }

    public AddressListAdapter(Context context, int addressType, boolean showAuthIcon, boolean requireIdPic, OnAddressActionListener listener) {
        this.context = context;
        this.listener = listener;
        this.addressType = addressType;
        this.showAuthIcon = showAuthIcon;
        this.requireIdPic = requireIdPic;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    /**
     * Once a default is tracked, a non-default address goes to index 1 so the default stays first:
     * with [D, A] and a default id set, addAddress(C, 0) gives [D, C, A]. Adding a default makes
     * its id the tracked one, so the previous default then binds as not selected and has its
     * property set to "0".
     */
    public void addAddress(AddressRespModel.AddressEntity address, int position) {
        if(!"1".equals(address.getProperty()) && !TextUtils.isEmpty(selectedAddrId)) {
            super.addItem(address, 1);
        } else {
            super.addItem(address, position);
        }
        if("1".equals(address.getProperty())) {
            this.selectedAddrId = address.getAddrid();
        }
    }

    /**
     * A default address is removed first, which clears the tracked id, and is then re-added. With
     * no tracked id, addAddress honours position 0 and records this id, so the address moves to
     * the top. A non-default address is reset in place, and if it was the tracked default the id
     * is cleared so bind re-derives it from item properties.
     */
    public void resetAddress(AddressRespModel.AddressEntity address) {
        if("1".equals(address.getProperty())) {
            removeAddress(address);
            addAddress(address,0);
        } else {
            super.resetItem(address);
            if(address.getAddrid().equals(selectedAddrId)) {
                selectedAddrId = null;
            }
        }
    }

    public void removeAddress(AddressRespModel.AddressEntity address) {
        super.removeItem(address);
        if("1".equals(address.getProperty())) {
            this.selectedAddrId = null;
        }
    }

    /**
     * The default is forgotten along with the items, so a reloaded list picks it up again from
     * item properties.
     */
    @Override
    public void clear(){
        super.clear();
        selectedAddrId = null;
    }

    @Override
    protected ViewHolder onCreateViewHolder(int viewType, ViewGroup parent) {
        View itemView = inflater.inflate(R.layout.item_list_address, parent, false);
        return new AddressViewHolder(itemView, addressType, showAuthIcon, requireIdPic, listener);
    }

    @Override
    protected void onBindViewHolder(int position, final ViewHolder holder) {
        if(holder instanceof AddressViewHolder) {
            // updateSelected runs before the holder gets the id, so a default found in this item
            // is already used by the same bind.
            updateSelected((AddressRespModel.AddressEntity)getItem(position));
            ((AddressViewHolder)holder).setAddrId(selectedAddrId);
            ((AddressViewHolder)holder).bind(context, (AddressRespModel.AddressEntity) getItem(position));
        }
    }

    private void updateSelected(AddressRespModel.AddressEntity it) {
        // With no tracked id, an item whose property is "1" becomes the default. Otherwise a
        // matching item only reassigns the same id, so the default found first stays in place.
        boolean needSelected = TextUtils.isEmpty(selectedAddrId) ? it.getProperty().equals("1") : it.getAddrid().equals(selectedAddrId);
        if(needSelected) {
            selectedAddrId = it.getAddrid();
        }
    }

    public interface OnAddressActionListener {

        void onEdit(AddressRespModel.AddressEntity address);

        void onDelete(AddressRespModel.AddressEntity address);

        void onSetDefault(AddressRespModel.AddressEntity address);
    }

    public static class AddressViewHolder extends ViewHolder implements View.OnClickListener {

        /**
         * Values of an address's property field: "1" marks the default address and "0" any other.
         */
        public static final String DEFAULT_YES = "1";
        public static final String DEFAULT_NO = "0";

        private String addrId;
        private View itemView;
        private TextView nameTv, phoneTv, addressTv;
        private TextView deleteTv, editTv, defaultFlagTv;
        private ImageView editIcon;
        private CheckBox defaultCheck;
        private AddressRespModel.AddressEntity address;
        private ImageView authIcon;
        private OnAddressActionListener listener;
        private boolean showAuth;
        private boolean requireIdPic;
        private int type;

        private RelativeLayout actionLayout;
        private TextView enableTv;

        private AddressViewHolder(View itemView, int type, boolean showAuth, boolean requireIdPic, OnAddressActionListener listener) {
            super(itemView);
            this.itemView = itemView;
            this.nameTv = (TextView) itemView.findViewById(R.id.tv_address_name);
            this.phoneTv = (TextView) itemView.findViewById(R.id.tv_address_phone);
            this.addressTv = (TextView) itemView.findViewById(R.id.tv_address);
            this.authIcon = (ImageView) itemView.findViewById(R.id.iv_user_auth);
            this.editTv = (TextView) itemView.findViewById(R.id.tv_address_edit);
            this.editTv.setOnClickListener(this);
            this.editIcon = (ImageView) itemView.findViewById(R.id.iv_address_edit);
            this.editIcon.setOnClickListener(this);
            this.deleteTv = (TextView) itemView.findViewById(R.id.tv_delete);
            this.deleteTv.setOnClickListener(this);

            this.actionLayout = (RelativeLayout) itemView.findViewById(R.id.rl_address_action_layout);
            this.enableTv = (TextView) itemView.findViewById(R.id.tv_address_enable);

            this.defaultFlagTv = (TextView) itemView.findViewById(R.id.tv_address_default_flag);
            this.defaultCheck = (CheckBox) itemView.findViewById(R.id.tb_address_default);

            // Writes the checked state into the bound address's property before calling
            // onSetDefault, so the listener receives the address with its new flag; clicks before
            // the first bind are ignored.
            this.defaultCheck.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (address != null) {
                        CheckBox check = (CheckBox) v;
                        boolean on = check.isChecked();
                        address.setProperty(on ? AddressViewHolder.DEFAULT_YES : AddressViewHolder.DEFAULT_NO);
                        listener.onSetDefault(address);
                    }
                }
            });

            this.listener = listener;
            this.showAuth = showAuth;
            this.requireIdPic = requireIdPic;
            this.type = type;
        }

        private void setAddrId(String addrId) {
            this.addrId = addrId;
        }

        public void bind(Context context, AddressRespModel.AddressEntity it) {
            boolean selected = isSelected(it);
            // Rows that are not the default get property "0" written into the shared item, so a
            // stale "1" on a former default is dropped.
            if (!selected) {
                it.setProperty(AddressViewHolder.DEFAULT_NO);
            }
            this.nameTv.setText(it.getName());
            this.phoneTv.setText(it.getMobile());
            // Province, city and district are joined with single spaces, followed by the street
            // address after AddressUtils.filterAllowedChars.
            this.addressTv.setText(it.getProvince() + " " + it.getCity() + " " + it.getDistrict() + " " + AddressUtils.filterAllowedChars(it.getAddress()));
            this.enableTv.setText(it.getDisableReason());

            this.itemView.setBackgroundColor(selected && isSelectMode() ? context.getResources().getColor(R.color._FFF8F8) : context.getResources().getColor(android.R.color.white));


            this.defaultFlagTv.setVisibility(selected ? View.VISIBLE : View.GONE);
            // The auth icon needs showAuth and a contact name equal to the real name; when
            // requireIdPic is set, both ID picture fields must also be non-empty.
            boolean sameName = TextUtils.equals(it.getName(), it.getRealname());
            if(requireIdPic) {
                boolean hadAuth = !TextUtils.isEmpty(it.getIdfrontpic()) && !TextUtils.isEmpty(it.getIdreversepic());
                this.authIcon.setVisibility(hadAuth && showAuth && sameName ? View.VISIBLE : View.GONE);
            } else {
                this.authIcon.setVisibility(showAuth && sameName ? View.VISIBLE : View.GONE);
            }
            if (selected) {
                this.defaultCheck.setChecked(true);
                this.defaultCheck.setText(R.string.def_address);
            } else {
                this.defaultCheck.setText(R.string.set_def_address);
                this.defaultCheck.setChecked(false);
            }
            // Manage mode (type 2) shows only the edit icon and hides the edit text, delete and
            // default controls; the other modes show the reverse.
            boolean manageMode = isManageMode();
            this.editIcon.setVisibility(manageMode ? View.VISIBLE : View.GONE);
            this.editTv.setVisibility(manageMode ? View.GONE : View.VISIBLE);
            this.deleteTv.setVisibility(manageMode ? View.GONE : View.VISIBLE);
            this.defaultCheck.setVisibility(manageMode ? View.GONE : View.VISIBLE);

            boolean enable = it.isEnable();
            this.nameTv.setTextColor(enable ? context.getResources().getColor(R.color._121212) : context.getResources().getColor(R.color._999999));
            this.phoneTv.setTextColor(enable ? context.getResources().getColor(R.color._121212) : context.getResources().getColor(R.color._999999));
            this.addressTv.setTextColor(enable ? context.getResources().getColor(R.color._444444) : context.getResources().getColor(R.color._999999));

            // In manage mode an enabled row hides the action area, while a disabled row shows it
            // along with the disable reason. Outside manage mode the action area shows and the
            // reason stays hidden.
            this.actionLayout.setVisibility(manageMode && enable ? View.GONE : View.VISIBLE);
            this.enableTv.setVisibility(!manageMode || enable ? View.GONE : View.VISIBLE);
            this.address = it;
        }

        private boolean isSelected(AddressRespModel.AddressEntity it) {
            // Uses the same rule as updateSelected: with no id the property decides, and with an
            // id only the item with that id is selected.
            return TextUtils.isEmpty(addrId) ? it.getProperty().equals(AddressViewHolder.DEFAULT_YES) : it.getAddrid().equals(addrId);
        }

        private boolean isSelectMode() {
            return type==1;
        }

        private boolean isManageMode() {
            return type==2;
        }

        @Override
        public void onClick(View v) {
            // The edit text and the edit icon both trigger onEdit and delete triggers onDelete;
            // clicks on other views are ignored.
            if(listener == null) {
                return;
            }
            int id = v.getId();
            if (id == R.id.tv_address_edit || id == R.id.iv_address_edit) {
                listener.onEdit(address);

            } else if (id == R.id.tv_delete) {
                listener.onDelete(address);

            }
        }
    }
}
