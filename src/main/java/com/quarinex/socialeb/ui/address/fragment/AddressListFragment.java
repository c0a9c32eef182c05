/*
 * Lists the user's saved addresses in a paged list and treats them according to the scene read
 * from the arguments. In the pick scene a tap posts the address on the event bus and closes the
 * activity. In the order scene each address is checked against the order's region or city and the
 * real-name rule, then sorted, and tapping an enabled one asks for confirmation first. Pages flow
 * from the presenter into onAddressListLoaded and back to the list through the page callback.
 * Edits, deletions and login results arrive as event-bus messages filtered by provideId(), and
 * onDestroy releases everything set up in onCreate.
 */
package com.quarinex.socialeb.ui.address.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

import com.quarinex.component.base.DataService;
import com.quarinex.component.base.ItemAdapter;
import com.quarinex.component.base.PageCallback;
import com.quarinex.component.base.RefreshListFragment;
import com.quarinex.socialeb.ui.dialog.ConfirmDialogMaodou;
import com.quarinex.component.eventbus.EventBus;
import com.quarinex.component.eventbus.LoginEvent;
import com.quarinex.component.util.KidTrackUtil;
import com.quarinex.component.util.StatisticsUtils;
import com.quarinex.socialeb.R;
import com.quarinex.socialeb.ui.address.activity.AddressEditActivity;
import com.quarinex.socialeb.ui.address.activity.AddressListActivity;
import com.quarinex.socialeb.ui.address.adapter.AddressListAdapter;
import com.quarinex.socialeb.ui.address.dialog.AddressChangeConfirmDialog;
import com.quarinex.socialeb.ui.address.eventbus.AddressEvent;
import com.quarinex.socialeb.ui.address.eventbus.AddressListEvent;
import com.quarinex.socialeb.ui.address.model.AddressRespModel;
import com.quarinex.socialeb.util.AppUtils;

import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.constants.TrackingHelper;

import app.address.AddressPresenter;
import app.address.AddressView;
import app.address.util.AddressUtils;

public class AddressListFragment extends RefreshListFragment
    implements AddressListAdapter.OnAddressActionListener, AddressView {

    private AddressPresenter presenter;
    private boolean orderIsGlobal;
    private boolean orderNeedFullAuth;
    private String addressRegionId;
    private String realname;
    /**
     * Range level from the arguments. In the order scene 2 requires the same region and 3 the same
     * city; any other value applies no range check.
     */
    private int fromRange;
    /**
     * Address whose deletion is in progress. It is kept so a login result can retry the deletion,
     * and it is cleared in onAddressDeleted.
     */
    private AddressRespModel.AddressEntity deletingEntity;
    /**
     * Like realname, copied from the last entity of the most recent page and stamped onto entities
     * that arrive through AddressListEvent.
     */
    private String idcard;
    /**
     * Address the user picked. Once it is set, getDefaultAddress returns it ahead of every other
     * entry.
     */
    private AddressRespModel.AddressEntity chosenEntity;
    /**
     * Scene from the arguments: 1 is the pick scene, 2 is the order scene, and other values are
     * neither.
     */
    private int fromScene;
    private int eventId;
    private String selectedAddressId;
    /**
     * Last page handed to the list, after its enable flags and sorting were applied;
     * getDefaultAddress searches it.
     */
    private List<AddressRespModel.AddressEntity> entityList;

    @Override
    protected void onListItemClick(int position, Object itemView) {
        handleItemClick(position, (AddressRespModel.AddressEntity) itemView);
    }

    public static AddressListFragment newInstance(Bundle args) {
        AddressListFragment fm = new AddressListFragment();
        if (args != null) {
            fm.setArguments(args);
        }
        return fm;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        Bundle b = getArguments();
        if (b != null) {
            // Missing keys leave the defaults: 0 for ints, false for flags and null for strings,
            // so no scene-specific behaviour applies.
            eventId = b.getInt("event_id");
            selectedAddressId = b.getString("address");
            addressRegionId = b.getString("address_region_id");
            orderIsGlobal = b.getBoolean("order_is_global");
            orderNeedFullAuth = b.getBoolean("order_need_full_auth");
            fromScene = b.getInt("address_from_scene");
            fromRange = b.getInt("address_from_range");
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The presenter reports back through this fragment's AddressView methods. Both this
        // callback and the EventBus registration are undone in onDestroy.
        presenter = new AddressPresenter(getActivity());
        presenter.setCallback(this);
        EventBus.register(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (isOrderScene()) {
            StatisticsUtils.reportPage("280153", "001", "200452", "");
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        getRecyclerView().setClipToPadding(false);
        getRecyclerView().setPadding(0, getResources().getDimensionPixelOffset(R.dimen.common_top_space), 0, 0);
        getRecyclerView().setBackgroundColor(ContextCompat.getColor(getContext(), R.color._F4F4F4));
    }

    @Override
    public void onEdit(AddressRespModel.AddressEntity item) {
        // Passes the scene, range, region and global flag, plus the same provideId() that the
        // event handlers compare against.
        AddressEditActivity.start(getActivity(), item, addressRegionId, fromScene, fromRange, orderIsGlobal, provideId());
        TrackingHelper.trackEventWithValue("100", "100025", "200002", null, null);
    }

    @Override
    public void onDelete(final AddressRespModel.AddressEntity item) {
        ConfirmDialogMaodou.newInstance(R.string.del_or_not, R.string.confirm, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Deletion starts only when confirm is pressed; the cancel button has no listener.
                deleteAddress(item);
            }
        }, R.string.cancel, null).show(getFragmentManager(), null);
        TrackingHelper.trackEventWithValue("100", "100025", "200003", null, null);
    }

    @Override
    public void onSetDefault(AddressRespModel.AddressEntity item) {
        // The edit parameters copy name, address, region id, property and address id from the item
        // exactly as they are.
        Map<String, String> params = new HashMap<>();
        params.put("name", item.getName());
        params.put("address", item.getAddress());
        params.put("region", item.getRegionid());
        params.put("property", item.getProperty());
        params.put("addrid", item.getAddrid());
        presenter.editAddress(item, params);
        TrackingHelper.trackEventWithValue("100", "100025", "200004", null, null);
    }

    @Override
    protected ItemAdapter<AddressRespModel.AddressEntity> createAdapter() {
        // The adapter receives the scene and the order flags, with this fragment as the listener
        // for its edit, delete and set-default actions.
        return new AddressListAdapter(getActivity(), fromScene, orderIsGlobal, orderNeedFullAuth, this);
    }

    @Override
    protected DataService<AddressRespModel.AddressEntity> createService() {
        return new DataService<AddressRespModel.AddressEntity>() {
            @Override
            public void getPageData(int page, int pageSize, PageCallback<AddressRespModel.AddressEntity> callback) {
                // The presenter is null until onCreate runs; a page requested before then never
                // reaches the callback.
                if (presenter != null) {
                    presenter.loadAddressList(page, pageSize, callback);
                }
            }
        };
    }

    @Override
    protected void loadDone() {
        super.loadDone();
        // Refreshes the activity's tip after every load, so it follows whether the list ended up
        // empty.
        updateActivityState();
    }

    private void updateActivityState() {
        FragmentActivity activity = getActivity();
        if (activity == null) {
            return;
        }
        if (activity instanceof AddressListActivity) {
            // A non-empty list shows the tip with orderIsGlobal as its flag; an empty or missing
            // list passes false.
            if (getAdapter() != null && getAdapter().getItems() != null && !getAdapter().getItems().isEmpty()) {
                ((AddressListActivity) activity).showAddressTip(orderIsGlobal);
            } else {
                ((AddressListActivity) activity).showAddressTip(false);
            }
        }
    }

    private boolean isPickScene() {
        return fromScene == 1;
    }

    private boolean isOrderScene() {
        return fromScene == 2;
    }

    private boolean isRangeLevelTwo() {
        return fromRange == 2;
    }

    private boolean isRangeLevelThree() {
        return fromRange == 3;
    }

    private void deleteAddress(AddressRespModel.AddressEntity item) {
        if (item != null) {
            // Stored before the request so that a later login result with code 22 can repeat this
            // deletion.
            deletingEntity = item;
            presenter.deleteAddress(item);
        }
    }

    @Override
    protected boolean isRefreshEnable() {
        return false;
    }

    @Override
    protected View createEmptyView(LinearLayout containerView) {
        View emptyView = LayoutInflater.from(getContext()).inflate(R.layout.item_list_empty, containerView, true);
        ((ImageView)emptyView.findViewById(R.id.iv_empty_icon)).setImageResource(R.drawable.icon_empty_common);
        ((TextView) emptyView.findViewById(R.id.tv_empty_text)).setText(R.string.address_is_empty);
        // The empty state shows only the icon and text; its button is hidden.
        emptyView.findViewById(R.id.tv_empty_button).setVisibility(View.GONE);
        return emptyView;
    }

    protected void handleItemClick(int position, AddressRespModel.AddressEntity entity) {
        Activity activity = getActivity();
        if (activity == null) {
            return;
        }
        // In the pick scene the tap selects at once and closes the activity, with no confirmation.
        if (isPickScene()) {
            chosenEntity = entity;
            postAddressEvent(entity);
            activity.finish();
            KidTrackUtil.reportClick("20053");
        } else if (isOrderScene()) {
            // Disabled entries ignore taps. Scenes other than pick and order do nothing on a tap.
            if (entity.isEnable()) {
                showChangeDialog(entity);
                trackClick("200454", null);
            }
        }
    }

    private void showChangeDialog(final AddressRespModel.AddressEntity entity) {
        AddressChangeConfirmDialog changeConfirmDialog = AddressChangeConfirmDialog.newInstance(entity, new AddressChangeConfirmDialog.AddressSelector() {
            @Override
            public void onAddressSelected(AddressRespModel.AddressEntity entity) {
                // The activity may already be gone by the time the user confirms; in that case the
                // selection is dropped.
                if (getActivity() != null) {
                    chosenEntity = entity;
                    postAddressEvent(entity);
                    getActivity().finish();
                    trackClick("200457", null);
                }
            }
        });
        changeConfirmDialog.show(getChildFragmentManager(), null);
    }

    /*****
     * 监听登录返回结果 eventbust
     *****/
    public void onEventMainThread(LoginEvent event) {
        // Handles only login results for this fragment's own id. Code 20 reloads the list, and
        // code 22 retries the pending deletion, which does nothing when deletingEntity is null.
        if (event.getEventid() != provideId()) {
            return;
        }
        switch (event.getCode()) {
            case 20:
                onRefresh();
                break;
            case 22:
                deleteAddress(deletingEntity);
                break;
        }
    }

    /*****
     * 监听添加、编辑收获地址的返回信息 eventbust
     *****/
    public void onEventMainThread(AddressListEvent event) {
        if (event.getEventid() != provideId()) {
            return;
        }
        // The list reloads first. The entity then gets the real name and id card kept from the
        // last load, and the handler dispatches on the AddressListEventType values.
        onRefresh();
        AddressRespModel.AddressEntity item = event.getEntity();
        item.setRealname(realname);
        item.setIdcard(idcard);
        if (event.getType() == 1) {
            onAddressAdded(item);
        } else if (event.getType() == 2) {
            onAddressEdited(item);
        } else if (event.getType() == 3) {
            onAddressDeleted(item);
        }
    }

    @Override
    public void onAddressListLoaded(int page, int pageSize, AddressRespModel data, PageCallback<AddressRespModel.AddressEntity> pageCallback) {
        boolean enable;
        boolean regionOk;
        boolean nameOk;
        List<AddressRespModel.AddressEntity> entityList = data.getData();
        for (AddressRespModel.AddressEntity entity : entityList) {
            // Region rules apply only in the order scene. Range 2 compares first numbers and range
            // 3 compares city codes; the two levels never overlap.
            if (isOrderScene()) {
                regionOk = true;
                if (isRangeLevelTwo()) {
                    regionOk = isSameRegion(entity.getRegionid());
                }
                if (isRangeLevelThree()) {
                    regionOk = isSameCity(entity.getRegionid());
                }
                nameOk = true;
                if (orderIsGlobal) {//名字必须与身份证姓名一致
                    nameOk = TextUtils.equals(entity.getName(), entity.getRealname());
                }
                enable = regionOk && nameOk;
                // A name mismatch is reported in preference to a range mismatch, and an enabled
                // entry has its reason cleared.
                if (!nameOk) {
                    entity.setDisableReason(getString(R.string.address_disable_global_name));
                } else if (!regionOk) {
                    entity.setDisableReason(getString(R.string.address_disable_range));
                } else {
                    entity.setDisableReason(null);
                }
            } else {
                // Outside the order scene every address is enabled, and its disable reason is left
                // untouched.
                enable = true;
            }
            entity.setEnable(enable);
            // Overwritten on every pass, so the values of the last entity in the page are the ones
            // kept.
            realname = entity.getRealname();
            idcard = entity.getIdcard();
        }

        if (isOrderScene()) {
            // Default addresses (property "1") sort first, then enabled ones. Collections.sort is
            // stable, so ties keep the server's order. For example, [enabled A, disabled default
            // B, disabled C, enabled D] becomes [B, A, D, C].
            Collections.sort(entityList, new Comparator() {
                @Override
                public int compare(Object o1, Object o2) {
                    AddressRespModel.AddressEntity first = (AddressRespModel.AddressEntity) o1;
                    AddressRespModel.AddressEntity second = (AddressRespModel.AddressEntity) o2;
                    boolean firstDefault = "1".equals(first.getProperty());
                    boolean secondDefault = "1".equals(second.getProperty());
                    if (firstDefault != secondDefault) {
                        return firstDefault ? -1 : 1;
                    }
                    if (first.isEnable() != second.isEnable()) {
                        return first.isEnable() ? -1 : 1;
                    } else {
                        return 0;
                    }
                }
            });
        }

        this.entityList = entityList;

        pageCallback.onSuccess(page, page, data.getData());
    }

    @Override
    public void onAddressAdded(AddressRespModel.AddressEntity item) {
        // With a global order and an empty list, a full reload replaces the local insert;
        // otherwise the new address goes to the top of the list.
        boolean isFirstAddress = orderIsGlobal && (getAdapter().getItems() == null || getAdapter().getItems().isEmpty());
        if (isFirstAddress) {
            onRefresh();
        } else {
            getAdapter().addItem(item, 0);
            getAdapter().notifyDataSetChanged();
            updateActivityState();
        }

        if (isOrderScene()) {
            // In the order scene a newly added address is offered at once as the order's address.
            showChangeDialog(item);
        }
    }

    @Override
    public void onAddressEdited(AddressRespModel.AddressEntity item) {
        // Edits reload the whole list instead of patching one row.
        onRefresh();
        if (isOrderScene()) {
            showChangeDialog(item);
        }
    }

    @Override
    public void onAddressDeleted(AddressRespModel.AddressEntity item) {
        // Cleared so that a later login code 22 does not try the deletion again.
        deletingEntity = null;
        getAdapter().removeItem(item);
        getAdapter().notifyDataSetChanged();
        updateActivityState();
        // Forgets the preselected id when that address is removed, so getDefaultAddress falls back
        // to a default or the first entry.
        if (TextUtils.equals(selectedAddressId, item.getAddrid())) {
            selectedAddressId = null;
        }
    }

    @Override
    public void reportPageView() {
        showLoadingProgress();
    }

    @Override
    public void hideLoading() {
        hideLoadingProgress();
    }

    @Override
    public void showError(String msg) {
        if (!TextUtils.isEmpty(msg)) {
            AppUtils.showToast(getActivity(), msg);
        }
    }

    @Override
    public void onLoginRequired(int code) {
        // Passes provideId(), the same id that onEventMainThread(LoginEvent) requires before
        // acting on the result.
        reLogin(provideId(), code);
    }

    /**
     * Preference order: the chosen entity first. Next comes the entry whose id equals
     * selectedAddressId, then the last default (property "1") in the list, then the first entry.
     * The result is null when nothing has loaded.
     */
    public AddressRespModel.AddressEntity getDefaultAddress() {
        if (chosenEntity != null) {
            return chosenEntity;
        }
        AddressRespModel.AddressEntity entity = null;
        if (entityList != null && !entityList.isEmpty()) {
            for (AddressRespModel.AddressEntity o : entityList) {
                // For [A, default B, C] with selectedAddressId equal to C's id, entity becomes A,
                // then B, then the loop stops at C. Without a match it ends at B.
                if (TextUtils.equals(o.getAddrid(), selectedAddressId)) {
                    entity = o;
                    break;
                }
                if (entity == null) {
                    entity = o;
                }
                if (TextUtils.equals(o.getProperty(), "1")) {
                    entity = o;
                }
            }
        }
        return entity;
    }

    private void postSelectedAddress() {
        if (isPickScene()) {
            // Called from onDestroy, so in the pick scene closing the screen posts the chosen or
            // default address. After a tap, this repeats the event already posted with the same
            // entity.
            postAddressEvent(getDefaultAddress());
        }
    }

    private void postAddressEvent(AddressRespModel.AddressEntity entity) {
        // Tagged with the event id from the arguments, not with provideId().
        EventBus.post(new AddressEvent(eventId, entity));
    }

    private boolean isSameRegion(String regionIdCode) {
        String currentNumber = AddressUtils.extractFirstNumber(regionIdCode);
        String addrNumber = AddressUtils.extractFirstNumber(addressRegionId);
        // Both first numbers must be non-empty and equal. An empty value on either side, including
        // a missing addressRegionId, counts as a mismatch and disables the address.
        return !TextUtils.isEmpty(currentNumber) && !TextUtils.isEmpty(addrNumber) && TextUtils.equals(currentNumber, addrNumber);

    }

    private boolean isSameCity(String regionIdCode) {
        String currentCityNumber = AddressUtils.extractCityCode(regionIdCode);
        String addrCityNumber = AddressUtils.extractCityCode(addressRegionId);
        // Uses the same rule at city level: empty city codes on either side never match.
        return !TextUtils.isEmpty(currentCityNumber) && !TextUtils.isEmpty(addrCityNumber) && TextUtils.equals(currentCityNumber, addrCityNumber);

    }

    private void trackClick(String actionId, String mapStr) {
        StatisticsUtils.reportClick("280153",
                "001",
                null,
                null,
                actionId, mapStr);
    }

    @Override
    public void onDestroy() {
        if (presenter != null) {
            presenter.detachCallback();
        }
        EventBus.unregister(this);
        // The selection is posted after the presenter callback is detached, while the chosen
        // entity and the loaded list are still held.
        postSelectedAddress();
        super.onDestroy();
    }

}
