/*
 * Lets the user pick a delivery address in a bottom dialog, either from a logged-in user's saved
 * address list or from a province/city/district wheel. onCreate starts loading the default address
 * into selectedAddress, which later marks the matching row and pre-fills the wheel. onViewCreated
 * fetches the list through AddressRequests when the user is logged in; AddressCallback then shows
 * the list or falls back to showWheelView. The wheel is also the path for guests, for an empty
 * list, for an error and for the "select other address" link. Choosing a row or confirming the
 * wheel passes the entity through AddressCacheManager, reports the result to
 * OnDetailAddressClickListener and dismisses the dialog.
 */
package com.quarinex.socialeb.ui.dialog;

import android.animation.LayoutTransition;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.app.Dialog;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.account.AccountManager;
import app.address.network.AddressRequests;
import app.address.util.AddressCacheManager;

import com.quarinex.component.dialog.KidDialogFragment;
import com.quarinex.component.function.net.KidException;
import com.quarinex.component.function.net.NetRequest;
import com.quarinex.socialeb.R;
import com.quarinex.socialeb.ui.address.model.AddressRespModel;
import com.quarinex.socialeb.ui.address.view.SelectProvinceCityAreaView;
import com.quarinex.socialeb.util.DensityUtil;
import com.quarinex.socialeb.util.ScreenUtil;
import com.trello.rxlifecycle2.LifecycleProvider;
import com.trello.rxlifecycle2.android.FragmentEvent;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class DetailAddressAndWheelDialog extends KidDialogFragment implements View.OnClickListener {
    private RecyclerView recyclerView;
    /**
     * Filled only by AddressCallback on success; the adapter treats null as zero rows.
     */
    private List<AddressRespModel.AddressEntity> addressList;
    private OnDetailAddressClickListener detailAddressClickListener;
    /**
     * Holds the default address from loadAddressList and is replaced when a row is tapped. It
     * drives the row highlight and the wheel's starting region.
     */
    private AddressRespModel.AddressEntity selectedAddress;
    private AddressRequests presenter;
    private FrameLayout addressContainer;
    private TextView selectOtherAddressView;
    private SelectProvinceCityAreaView wheelView;
    private SelectProvinceCityAreaView.AreaSelectListener wheelListener;
    /**
     * Optional outside lifecycle that the confirm and row-tap requests bind to instead of this
     * fragment's own.
     */
    private LifecycleProvider<FragmentEvent> lifecycleProvider;

    /**
     * The arguments Bundle stays empty; the listener and provider are held only in fields.
     */
    public static DetailAddressAndWheelDialog newInstance(
            OnDetailAddressClickListener detailAddressClickListener,
            LifecycleProvider<FragmentEvent> provider) {
        Bundle args = new Bundle();

        DetailAddressAndWheelDialog fragment = new DetailAddressAndWheelDialog();
        fragment.setOnDetailAddressClickListener(detailAddressClickListener);
        fragment.setArguments(args);
        fragment.setLifecycleProvider(provider);

        return fragment;
    }

    public void setLifecycleProvider(LifecycleProvider<FragmentEvent> provider) {
        lifecycleProvider = provider;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_FRAME, R.style.Theme_Dialog_Bottom);
        presenter = new AddressRequests();
        loadAddressList();
    }

    /**
     * Runs on an io thread and delivers on the main thread, bound to this fragment's lifecycle.
     * Errors are dropped and leave selectedAddress null. If the wheel is shown before a value
     * arrives, it starts from the default region strings.
     */
    private void loadAddressList() {
        AddressCacheManager
                .getInstance()
                .ensureDefaultAddress()
                .compose(bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<AddressRespModel.AddressEntity>() {
                    @Override
                    public void accept(AddressRespModel.AddressEntity addressEntity) throws Exception {
                        selectedAddress = addressEntity;
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {

                    }
                });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.detail_address_and_wheel_dialog, container, false);
        // Stretches the content to at least the full screen width so the bottom sheet spans the
        // screen.
        view.setMinimumWidth(ScreenUtil.getScreenWidth());
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        addressContainer = view.findViewById(R.id.fl_address);

        // Any child added to addressContainer, such as the wheel from showWheelView, slides up
        // from 244 dp (converted to pixels) below its place to 0 over 3000 ms. The ObjectAnimator
        // has no target because LayoutTransition applies it to each appearing child.
        LayoutTransition layoutTransition = new LayoutTransition();
        int distanceInPx = 244;
        float f = DensityUtil.dip2px(getActivity(), distanceInPx);
        ObjectAnimator animation = ObjectAnimator.ofPropertyValuesHolder((Object) null, PropertyValuesHolder.ofFloat("translationY", f, 0));
        animation.setDuration(3000);

        layoutTransition.setAnimator(LayoutTransition.APPEARING, animation);
        layoutTransition.setStagger(LayoutTransition.APPEARING, 3000);
        addressContainer.setLayoutTransition(layoutTransition);
        recyclerView = view.findViewById(R.id.recycle_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setAdapter(new AddressAdapter());

        view.findViewById(R.id.iv_close).setOnClickListener(this);

        selectOtherAddressView = view.findViewById(R.id.tv_select_other_address);
        selectOtherAddressView.setOnClickListener(this);

        // Guests never see the list and go straight to the wheel. Logged-in users get the wheel
        // only after AddressCallback finds nothing to list.
        if (AccountManager.getInstance().isLogin()) {
            presenter.fetchAddressList(new AddressCallback());
        } else {
            showWheelView();
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);

        // Anchors the window to the bottom of the screen; a tap outside cancels the dialog.
        if (dialog.getWindow() != null) {
            WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
            lp.gravity = Gravity.BOTTOM;
            dialog.onWindowAttributesChanged(lp);
        }

        dialog.setCanceledOnTouchOutside(true);

        return dialog;
    }

    public void setOnDetailAddressClickListener(OnDetailAddressClickListener detailAddressClickListener) {
        this.detailAddressClickListener = detailAddressClickListener;
    }

    /**
     * Replaces the list with the wheel: the list and the link are hidden, then the wheel layout is
     * added to addressContainer, which plays the appearing animation.
     */
    private void showWheelView() {
        String provinceName;
        String cityName;
        String districtName;

        // The saved address supplies the starting names only when it has a non-empty region id.
        // Otherwise the wheel opens on the default province, city and district resources.
        if (selectedAddress != null && !TextUtils.isEmpty(selectedAddress.getRegionid())) {
            provinceName = selectedAddress.getProvince();
            cityName = selectedAddress.getCity();
            districtName = selectedAddress.getDistrict();
        }else{
            provinceName = getString(R.string.default_deliver_province);
            cityName = getString(R.string.default_deliver_city);
            districtName = getString(R.string.default_deliver_district);
        }

        recyclerView.setVisibility(View.GONE);
        selectOtherAddressView.setVisibility(View.GONE);
        View container = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_wheel, null);
        addressContainer.addView(container);
        wheelView = container.findViewById(R.id.select_province_city_area_view);
        wheelView.setProvinceCityArea(provinceName, cityName, districtName);
        // The confirm button inside the wheel layout routes back to onClick as tv_confirm.
        container.findViewById(R.id.tv_confirm).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();

        if (id == R.id.iv_close) {
            dismissAllowingStateLoss();
        } else if (id == R.id.tv_select_other_address) {
            showWheelView();
        } else if (id == R.id.tv_confirm) {
            // Resolving the wheel choice is bound to the caller's provider when one is set, not this
            // fragment, so the result can still reach the listener after the dismissal below. On failure the
            // listener is not called.
            AddressCacheManager.getInstance().
                    resolveAddress(wheelView.getProvinceCityAreaCode(),
                            wheelView.getProvince(),
                            wheelView.getCity(),
                            wheelView.getArea())
                    .compose(lifecycleProvider != null
                            ? lifecycleProvider.<AddressRespModel.AddressEntity>bindToLifecycle()
                            : DetailAddressAndWheelDialog.this.<AddressRespModel.AddressEntity>bindToLifecycle())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<AddressRespModel.AddressEntity>() {
                        @Override
                        public void accept(AddressRespModel.AddressEntity addressEntity) throws Exception {
                            if (detailAddressClickListener != null) {
                                detailAddressClickListener.onAddressSelected(addressEntity);
                            }
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {

                        }
                    });

            // Dismisses at once, without waiting for the resolution to finish.
            dismissAllowingStateLoss();
        }
    }

    public void setOnWheelListener(SelectProvinceCityAreaView.AreaSelectListener wheelListener) {
        this.wheelListener = wheelListener;
    }

    @Override
    public void onDestroy() {
        // wheelView exists only after showWheelView has run, so the null check covers the
        // list-only path.
        if (wheelView != null) {
            wheelView.release();
        }
        super.onDestroy();
    }

    public interface OnDetailAddressClickListener {
        void onAddressSelected(AddressRespModel.AddressEntity addressEntity);
    }

    /**
     * Untyped adapter whose rows are all AddressViewHolder; the cast in onBindViewHolder relies on
     * createAddressViewHolder being the only factory.
     */
    class AddressAdapter extends RecyclerView.Adapter {

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            bindAddressViewHolder((AddressViewHolder) holder, position);
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return createAddressViewHolder(parent, viewType);
        }

        public AddressViewHolder createAddressViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.detail_address_item, parent, false);
            // Each row is at least screen-wide, matching the dialog root.
            view.setMinimumWidth(ScreenUtil.getScreenWidth());
            return new AddressViewHolder(view);
        }

        public void bindAddressViewHolder(@NonNull AddressViewHolder holder, int position) {
            holder.setData(addressList.get(position));
        }

        @Override
        public int getItemCount() {
            return addressList == null ? 0 : addressList.size();
        }
    }

    class AddressViewHolder extends RecyclerView.ViewHolder {
        private TextView addressView;
        private ImageView selectedMarkView;

        public AddressViewHolder(@NonNull View itemView) {
            super(itemView);
            addressView = itemView.findViewById(R.id.tv_address);
            selectedMarkView = itemView.findViewById(R.id.iv_selected);
        }

        public void setData(final AddressRespModel.AddressEntity entity) {
            if (entity == null) {
                return;
            }


            // A row missing any of province, city, district or street is left unbound: no text,
            // highlight or click listener is set for it.
            if (TextUtils.isEmpty(entity.getProvince()) ||
                    TextUtils.isEmpty(entity.getCity()) ||
                    TextUtils.isEmpty(entity.getDistrict()) ||
                    TextUtils.isEmpty(entity.getAddress())) {
                return;
            }

            // The parts are joined with no separators; "A", "B", "C" and "12 Road" give "ABC12
            // Road".
            String address = entity.getProvince().
                    concat(entity.getCity()).
                    concat(entity.getDistrict()).
                    concat(entity.getAddress());

            addressView.setText(address);

            // A row counts as selected when its addrid equals selectedAddress's addrid. It then
            // shows the mark on a light grey background; any other row hides the mark on white.
            if (selectedAddress != null &&
                    TextUtils.equals(entity.getAddrid(), selectedAddress.getAddrid())) {
                selectedMarkView.setVisibility(View.VISIBLE);
                addressView.setBackgroundColor(ContextCompat.getColor(getActivity(),
                        R.color._EBEBEB));
            } else {
                selectedMarkView.setVisibility(View.GONE);
                addressView.setBackgroundColor(Color.WHITE);
            }

            addressView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // Updates the highlight first so the tapped row is marked, then saves the
                    // choice through updateAddress under the same lifecycle choice as the wheel
                    // confirm. The listener gets the entity emitted by that call, not the tapped
                    // one, and errors are dropped.
                    selectedAddress = entity;
                    recyclerView.getAdapter().notifyDataSetChanged();

                    AddressCacheManager.getInstance()
                            .updateAddress(entity)
                            .compose(lifecycleProvider != null
                                    ? lifecycleProvider.<AddressRespModel.AddressEntity>bindToLifecycle()
                                    : DetailAddressAndWheelDialog.this.<AddressRespModel.AddressEntity>bindToLifecycle())
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new Consumer<AddressRespModel.AddressEntity>() {
                                @Override
                                public void accept(AddressRespModel.AddressEntity addressEntity) throws Exception {
                                    if (detailAddressClickListener != null) {
                                        detailAddressClickListener.onAddressSelected(addressEntity);
                                    }
                                }
                            }, new Consumer<Throwable>() {
                                @Override
                                public void accept(Throwable throwable) throws Exception {

                                }
                            });


                    // Dismisses without waiting for updateAddress.
                    dismissAllowingStateLoss();
                }
            });
        }
    }

    class AddressCallback implements NetRequest.ResponseCallback<AddressRespModel> {
        @Override
        public void onSuccess(AddressRespModel addressRespModel) {
            // A response that arrives after the dialog is hidden or gone is ignored, so no view is
            // touched then.
            if (!isVisible()) {
                return;
            }

            // errno 0 with a non-empty list shows the rows and the link to the wheel. A null or
            // empty list, or any non-zero errno, switches to the wheel.
            if (addressRespModel.getErrno() == 0) {
                addressList = addressRespModel.getData();
                if (addressList == null || addressList.size() == 0) {
                    showWheelView();
                } else {
                    recyclerView.getAdapter().notifyDataSetChanged();
                    selectOtherAddressView.setVisibility(View.VISIBLE);
                }
            } else {
                showWheelView();
            }
        }

        @Override
        public void onStart() {

        }

        @Override
        public void onFail(KidException e) {
            // A failed request also falls back to the wheel, under the same visibility check.
            if (!isVisible()) {
                return;
            }

            showWheelView();
        }
    }
}
