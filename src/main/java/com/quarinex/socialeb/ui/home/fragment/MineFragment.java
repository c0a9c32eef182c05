/*
 * Shows the "mine" tab as a refreshable list of three fixed sections: user info, sales management
 * and customer management. MineAdapter reports clicks back through the MineActionListener methods,
 * which either start a native activity or open an H5 page through RouteNavigator. The list base
 * class gets its rows from the DataService returned by createService, which hands off to
 * loadPageData; that method builds the rows only while the adapter is empty. The fragment is
 * registered on EventBus from onCreate until onDestroy, and during that time a UserEvent makes the
 * adapter rebind the user info row.
 */
package com.quarinex.socialeb.ui.home.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.quarinex.component.base.AdapterItem;
import com.quarinex.component.base.DataService;
import com.quarinex.component.base.ItemAdapter;
import com.quarinex.component.base.PageCallback;
import com.quarinex.component.base.RefreshListFragment;
import com.quarinex.component.eventbus.EventBus;
import com.quarinex.socialeb.R;
import com.quarinex.socialeb.eventbus.UserEvent;
import com.quarinex.socialeb.internal.RouteNavigator;
import com.quarinex.socialeb.ui.home.adapter.MineAdapter;
import com.quarinex.socialeb.ui.home.model.UserEntity;
import com.quarinex.socialeb.ui.home.util.MineSpaceItemDecoration;
import com.quarinex.socialeb.ui.mine.activity.PersonalActivity;
import com.quarinex.socialeb.ui.mine.activity.SettingActivity;

import java.util.ArrayList;
import java.util.List;

import app.cms.listener.MineActionListener;

import app.home.presenter.MineContract;
import app.home.presenter.MineInfoPresenter;

public class MineFragment extends RefreshListFragment<AdapterItem> implements MineActionListener, MineContract.MineView {

    /**
     * Created in onCreate, with this fragment passed as both constructor arguments.
     */
    private MineContract.MinePresenter presenter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration here is paired with the unregister in onDestroy, so UserEvent delivery
        // covers the whole fragment lifetime, not just the time the view exists.
        EventBus.register(this);
        presenter = new MineInfoPresenter(this, this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // getDimension returns a float pixel size, and the int cast truncates it. The decoration
        // is added after super.onViewCreated, so that the recycler view already exists.
        getRecyclerView().addItemDecoration(new MineSpaceItemDecoration((int) getResources().getDimension(R.dimen._10dp)));
    }

    @Override
    protected ItemAdapter<AdapterItem> createAdapter() {
        return new MineAdapter(this);
    }

    @Override
    protected DataService<AdapterItem> createService() {
        // The offset argument is ignored; only the page number is passed on.
        return new DataService<AdapterItem>() {
            @Override
            public void getPageData(int page, int offset, PageCallback<AdapterItem> callback) {
                loadPageData(page, callback);
            }
        };
    }

    // Refreshes the user info row when the user changes
    public void onEventMainThread(final UserEvent event) {
        // An event can arrive before the list base class has created its adapter, or after the
        // list has been emptied; both cases return without doing anything.
        final ItemAdapter<AdapterItem> adapter = getAdapter();
        if (adapter == null) {
            return;
        }
        List<AdapterItem> items = adapter.getItems();
        if (items == null || items.isEmpty()) {
            return;
        }
        final int size = items.size();
        // Stops at the first UserInfo row and rebinds only that position. For example, items
        // [UserInfo, SalesManage, CustomerManage] produce notifyItemChanged(0).
        for (int i = 0; i < size; i++) {
            AdapterItem entity = items.get(i);
            if (entity instanceof UserEntity.UserInfo) {
                adapter.notifyItemChanged(i);
                return;
            }
        }
    }

    // The fixed sections are only built while the list is still empty
    private void loadPageData(int page, PageCallback<AdapterItem> callback) {
        final ItemAdapter<AdapterItem> adapter = getAdapter();
        // When the list already has rows, this returns without calling the callback, so the three
        // fixed sections are never duplicated.
        if (adapter == null || adapter.getItemCount() > 0) {
            return;
        }
        adapter.clear();
        List<AdapterItem> models = new ArrayList<>();
        models.add(new UserEntity.UserInfo());
        models.add(new UserEntity.SalesManage());
        models.add(new UserEntity.CustomerManage());
        // Passes page as both the loaded page and the next page. This is the same shape loadPage
        // in the search fragment uses when a page comes back short.
        callback.onSuccess(page, page, models);
    }

    @Override
    public void onPersonalClick() {
        // Opens the personal info screen as a new activity on top of the host.
        Intent intent = new Intent(getActivity(), PersonalActivity.class);
        startActivity(intent);
    }

    @Override
    public void onSettingClick() {
        Intent intent = new Intent(getActivity(), SettingActivity.class);
        startActivity(intent);
    }


    /**
     * The withdraw page and the pages below open as H5 pages in the current context, not as native
     * screens.
     */
    @Override
    public void onWithdrawClick() {
        RouteNavigator.openH5(getContext(), "https://h5.example/mine/withdraw?cmd=share&sharetype=0");
    }

    @Override
    public void onSalesStatus1Click() {
        // The four sales-status handlers differ only in the status value, 1 to 4, that
        // String.format puts into the query.
        String url = String.format("https://h5.example/mine/sales?status=%s&cmd=share&sharetype=0", "1");
        RouteNavigator.openH5(getContext(), url);
    }

    @Override
    public void onSalesStatus2Click() {
        String url = String.format("https://h5.example/mine/sales?status=%s&cmd=share&sharetype=0", "2");
        RouteNavigator.openH5(getContext(), url);
    }

    @Override
    public void onSalesStatus3Click() {
        String url = String.format("https://h5.example/mine/sales?status=%s&cmd=share&sharetype=0", "3");
        RouteNavigator.openH5(getContext(), url);
    }

    @Override
    public void onSalesStatus4Click() {
        String url = String.format("https://h5.example/mine/sales?status=%s&cmd=share&sharetype=0", "4");
        RouteNavigator.openH5(getContext(), url);
    }

    @Override
    public void onClientsClick() {
        RouteNavigator.openH5(getContext(), "https://h5.example/mine/clients?cmd=share&sharetype=0");
    }

    @Override
    public void onServicesClick() {
        RouteNavigator.openH5(getContext(), "https://h5.example/mine/services?cmd=share&sharetype=0");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters after super.onDestroy. This ends the event delivery that was started in
        // onCreate.
        EventBus.unregister(this);
    }
}
