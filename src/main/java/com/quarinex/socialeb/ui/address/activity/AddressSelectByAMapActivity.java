/*
 * Lets the user pick an address from places near a point or from keyword suggestions, then returns
 * the pick to the caller. onCreate wires two RecyclerViews and searches near the starting point.
 * Typing runs a keyword search in the current city and swaps in the suggestion list. Picking a
 * suggestion searches near its coordinates and brings the nearby list back. Tapping a nearby row
 * finishes with the result. The city field is shared: nearby replies may update it and keyword
 * searches read it.
 */
package com.quarinex.socialeb.ui.address.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.quarinex.component.base.AdapterItem;
import com.quarinex.component.base.KidBaseActivity;
import com.quarinex.component.function.net.ApiClient;
import com.quarinex.socialeb.R;
import com.quarinex.socialeb.ui.address.adapter.AddressAutoCompleteAdapter;
import com.quarinex.socialeb.ui.address.adapter.AddressNearByAdapter;
import com.quarinex.socialeb.ui.address.model.AddressAssociationBean;
import com.quarinex.socialeb.ui.address.model.AddressAssociationalWordModel;
import com.quarinex.socialeb.ui.address.model.AddressNearByInfo;
import com.quarinex.socialeb.ui.address.model.AddressNearByModel;
import com.quarinex.socialeb.ui.address.model.AddressNearByNowModel;

import app.address.network.AddressApi;
import app.address.util.AddressConstants;
import app.address.util.AddressUtils;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Map picker of the add/edit address screens. Stand-in for the AMap location and map SDK, which
 * can't be had: the device position is the fixed AddressConstants default point. Places around a
 * point and places by keyword come from the store poi service; the picked place goes back as
 * tag_province, tag_city, tag_district, tag_region_id and tag_desc.
 */
public class AddressSelectByAMapActivity extends KidBaseActivity implements AddressNearByAdapter.OnNearByClickListener,
        AddressAutoCompleteAdapter.OnWordSelectListener {

    private EditText searchEdit;
    private RecyclerView nearByList;
    private RecyclerView queryList;
    private AddressNearByAdapter nearByAdapter;
    private AddressAutoCompleteAdapter queryAdapter;
    /**
     * Starts as AddressConstants.DEFAULT_CITY and changes only to a non-empty city from a nearby
     * reply. Keyword searches therefore use the last city a nearby search reported.
     */
    private String city = AddressConstants.DEFAULT_CITY;
    /**
     * Holds only the latest keyword search, so a new keystroke or a pick can dispose it before its
     * reply lands.
     */
    private Disposable keywordRequest;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_address_select_map);
        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        searchEdit = findViewById(R.id.et_searchconsignee);
        nearByList = findViewById(R.id.rv_address_nearby);
        queryList = findViewById(R.id.rv_address_query);
        nearByList.setLayoutManager(new LinearLayoutManager(this));
        queryList.setLayoutManager(new LinearLayoutManager(this));
        nearByAdapter = new AddressNearByAdapter(this, this);
        queryAdapter = new AddressAutoCompleteAdapter(this, this);
        nearByList.setAdapter(nearByAdapter);
        queryList.setAdapter(queryAdapter);
        searchEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AddressUtils.focusInput(AddressSelectByAMapActivity.this, searchEdit);
            }
        });
        searchEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Runs on every edit, deletions included, so clearing the box restores the nearby
                // list through searchKeyword's empty branch.
                searchKeyword(s.toString().trim());
            }
        });
        // The first nearby search passes the default coordinates as strings, the same form that
        // suggestion picks pass later.
        searchNearBy(String.valueOf(AddressConstants.DEFAULT_LATITUDE), String.valueOf(AddressConstants.DEFAULT_LONGITUDE));
    }

    /**
     * Nearby requests are not held in a field, so two in flight can both update the list and the
     * reply that arrives last wins. Failures are swallowed, and the list keeps its old rows.
     */
    private void searchNearBy(String lat, String lng) {
        Map<String, String> params = new HashMap<>();
        params.put("lat", lat);
        params.put("lng", lng);
        ApiClient.create(AddressApi.class).searchPoiByLatLngRemote(params)
                .compose(this.<AddressNearByInfo>bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<AddressNearByInfo>() {
                    @Override
                    public void accept(AddressNearByInfo info) throws Exception {
                        showNearBy(info);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                    }
                });
    }

    private void showNearBy(AddressNearByInfo info) {
        // A non-zero errno counts as failure, like a null reply, and leaves the list and city as
        // they were.
        if (info == null || info.getErrno() != 0 || info.getData() == null) return;
        AddressNearByInfo.AddressNearByData data = info.getData();
        if (!TextUtils.isEmpty(data.getCity())) city = data.getCity();
        // One region id, built from the province, city and district codes, is shared by the
        // current-place row and every poi row.
        String regionId = AddressUtils.joinWithUnderscore(data.getProvinceCode(), data.getCityCode(), data.getDistrictCode());
        List<AdapterItem> items = new ArrayList<>();
        AddressNearByNowModel now = new AddressNearByNowModel();
        now.setName(data.getStreet() + data.getStreetNumber());
        now.setDesc(data.getFormattedAddress());
        now.setProvince(data.getProvince());
        now.setCity(data.getCity());
        now.setDistrict(data.getDistrict());
        now.setRegionId(regionId);
        // The current-place row always comes first, and it is added even when the poi list is
        // null.
        items.add(now);
        if (data.getPoiList() != null) {
            for (AddressNearByInfo.AddressNearByData.AddressNearByPoi poi : data.getPoiList()) {
                AddressNearByModel model = new AddressNearByModel();
                model.setName(poi.getName());
                model.setDesc(poi.getAddress());
                // Each poi takes its province, city and district from the center point, not from
                // the poi itself.
                model.setProvince(data.getProvince());
                model.setCity(data.getCity());
                model.setDistrict(data.getDistrict());
                model.setRegionId(regionId);
                items.add(model);
            }
        }
        nearByAdapter.setItems(items);
        // The whole item list is replaced, so notifyDataSetChanged is needed for the RecyclerView
        // to redraw.
        nearByAdapter.notifyDataSetChanged();
    }

    private void searchKeyword(final String keyword) {
        // Disposing the previous search first keeps a slow older reply from replacing suggestions
        // for newer text.
        if (keywordRequest != null) keywordRequest.dispose();
        // The keyword reaches the adapter before the empty check, so an empty box clears it there
        // too.
        queryAdapter.setKeyWord(keyword);
        // An empty keyword sends no request and shows the nearby list again. For example, typing
        // "ab" and then deleting both letters ends here.
        if (TextUtils.isEmpty(keyword)) {
            queryList.setVisibility(View.GONE);
            nearByList.setVisibility(View.VISIBLE);
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put("keyword", keyword);
        // city is read when the request is built, so it reflects the latest nearby reply so far.
        params.put("city", city);
        keywordRequest = ApiClient.create(AddressApi.class).searchPoiByKeywordRemote(params)
                .compose(this.<AddressAssociationBean>bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<AddressAssociationBean>() {
                    @Override
                    public void accept(AddressAssociationBean bean) throws Exception {
                        // A failed or empty reply is dropped without touching the lists, so the
                        // previous suggestions and visibility remain.
                        if (bean.getErrno() != 0 || bean.getData() == null || bean.getData().getPoiList() == null) return;
                        List<AdapterItem> items = new ArrayList<>();
                        // Suggestions keep lat and lng so that a pick can rerun the nearby search
                        // at that place.
                        for (AddressAssociationBean.AddressAssociationData.AddressAssociationPoi poi : bean.getData().getPoiList()) {
                            AddressAssociationalWordModel model = new AddressAssociationalWordModel();
                            model.setName(poi.getName());
                            model.setDesc(poi.getAddress());
                            model.setLat(poi.getLat());
                            model.setLng(poi.getLng());
                            items.add(model);
                        }
                        queryAdapter.setItems(items);
                        queryAdapter.notifyDataSetChanged();
                        // The suggestion list appears only once a usable reply arrives, not while
                        // typing.
                        queryList.setVisibility(View.VISIBLE);
                        nearByList.setVisibility(View.GONE);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                    }
                });
    }

    @Override
    public void onWordSelected(AddressAssociationalWordModel model) {
        // Disposes any pending keyword search so its reply cannot bring the suggestion list back
        // after the pick.
        if (keywordRequest != null) keywordRequest.dispose();
        AddressUtils.unfocusInput(this, searchEdit);
        queryList.setVisibility(View.GONE);
        nearByList.setVisibility(View.VISIBLE);
        // The nearby list shows its old rows until this new search replies.
        searchNearBy(model.getLat(), model.getLng());
    }

    @Override
    public void onItemClick(AddressNearByModel model) {
        // The row's name becomes tag_desc; both row kinds finish the same way through finishWith.
        finishWith(model.getProvince(), model.getCity(), model.getDistrict(), model.getRegionId(), model.getName());
    }

    @Override
    public void onItemClick(AddressNearByNowModel model) {
        finishWith(model.getProvince(), model.getCity(), model.getDistrict(), model.getRegionId(), model.getName());
    }

    private void finishWith(String province, String city, String district, String regionId, String desc) {
        Intent data = new Intent();
        data.putExtra("tag_province", province);
        data.putExtra("tag_city", city);
        data.putExtra("tag_district", district);
        data.putExtra("tag_region_id", regionId);
        data.putExtra("tag_desc", desc);
        // Returns RESULT_OK with the five tag extras; the back button finishes without setting any
        // result.
        setResult(Activity.RESULT_OK, data);
        finish();
    }
}
