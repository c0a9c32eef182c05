/*
 * Three side-by-side wheels pick a province, a city and an area, and each wheel's list comes from
 * the item selected to its left. Construction builds the wheels with placeholder items.
 * setProvinceCityArea then loads the province tree from ProvinceRepository on an IO thread and
 * finds the indices of the given names. On the main thread it installs the real adapters and
 * positions the wheels. After that, turning a wheel refills the wheels to its right and resets
 * them to their first item, updating the selected names. release detaches the listener and drops
 * the wheels, so it must be the last call.
 */
package com.quarinex.socialeb.ui.address.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.appcompat.widget.LinearLayoutCompat;

import com.quarinex.socialeb.ui.mine.model.CityModel;
import com.quarinex.socialeb.ui.mine.model.DistrictModel;
import com.quarinex.socialeb.ui.mine.model.ProvinceModel;
import com.quarinex.socialeb.util.ScreenUtil;
import com.quarinex.socialeb.view.wheelview.OnWheelChangedListener;
import com.quarinex.socialeb.view.wheelview.WheelView;
import cache.ProvinceRepository;
import wheel.ListWheelAdapter;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择省市区的自定义view
 *
 */
public class SelectProvinceCityAreaView extends LinearLayout implements OnWheelChangedListener {

    private WheelView provinceWheel;
    private WheelView cityWheel;
    private WheelView areaWheel;
    /**
     * Filled by locateSelection on an IO thread and read by refreshWheels on the main thread; null
     * until the first load has run.
     */
    private List<ProvinceModel> provinceList;
    /**
     * Set directly by setProvinceCityArea, updated by the wheel handlers, and overwritten from the
     * wheels by getProvinceCityAreaCode.
     */
    private String selectedProvince;
    private String selectedCity;
    private String selectedArea;
    /**
     * Start at 0 and keep their last value when a name is not matched.
     */
    private int provinceIndex, cityIndex, areaIndex;
    private boolean loaded;

    public interface AreaSelectListener{
        void onSelected(String provinceName,String cityName,String areaName,String provinceCityAreaCode);
    }

    public SelectProvinceCityAreaView(Context context) {
        super(context);

        initWheels();
        initAdapters();
    }

    public SelectProvinceCityAreaView(Context context, AttributeSet attrs) {
        super(context, attrs);

        initWheels();
        initAdapters();
    }

    public SelectProvinceCityAreaView(Context context, AttributeSet attrs,
                                      int defStyle) {
        super(context, attrs, defStyle);

        initWheels();
        initAdapters();
    }

    private void initWheels(){
        setOrientation(LinearLayout.HORIZONTAL);

        provinceWheel = new WheelView(getContext());
        // Each wheel takes a third of the screen width, so the three fill the width only when this
        // view spans the full screen.
        provinceWheel.setLayoutParams(new LinearLayoutCompat.LayoutParams(ScreenUtil.getScreenWidth() / 3,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        provinceWheel.setVisibleItems(5);
        provinceWheel.addChangingListener(this);
        addView(provinceWheel);

        cityWheel = new WheelView(getContext());
        cityWheel.setLayoutParams(new LinearLayoutCompat.LayoutParams(ScreenUtil.getScreenWidth() / 3,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        cityWheel.setVisibleItems(5);
        cityWheel.addChangingListener(this);
        addView(cityWheel);

        areaWheel = new WheelView(getContext());
        areaWheel.setLayoutParams(new LinearLayoutCompat.LayoutParams(ScreenUtil.getScreenWidth() / 3,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        areaWheel.setVisibleItems(5);
        areaWheel.addChangingListener(this);
        addView(areaWheel);
    }

    /**
     * Five blank-constructed models per wheel fill the five visible rows, so the wheels have items
     * before refreshWheels installs the real lists.
     */
    private void initAdapters(){
        List<ProvinceModel> provinces = new ArrayList<>();
        List<CityModel> cities = new ArrayList<>();
        List<DistrictModel> areas = new ArrayList<>();
        for (int i = 0; i < 5; i++) {
            provinces.add(new ProvinceModel());
            cities.add(new CityModel());
            areas.add(new DistrictModel());
        }
        provinceWheel.setViewAdapter(new ProvinceAdapter(getContext(), provinces));
        cityWheel.setViewAdapter(new CityAdapter(getContext(), cities));
        areaWheel.setViewAdapter(new DistrictAdapter(getContext(), areas));
    }

    /**
     * The names are stored at once, so the getters return them even before loading finishes.
     * Reading and matching run off the main thread, and adapters are only touched in the
     * main-thread consumer.
     */
    public void setProvinceCityArea(String province,String city,String area){
        selectedProvince = province;
        selectedCity = city;
        selectedArea = area;
        Observable.create(new ObservableOnSubscribe<List<ProvinceModel>>() {
            @Override
            public void subscribe(ObservableEmitter<List<ProvinceModel>> emitter) throws Exception {
                locateSelection(province,city,area);
                emitter.onNext(provinceList);
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<List<ProvinceModel>>() {
                    @Override
                    public void accept(List<ProvinceModel> provinceModels) throws Exception {
                        refreshWheels();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {

                    }
                });
    }

    /**
     * 定位选中
     */
    private void locateSelection(String province,String city,String area) {
        // 省
        provinceList = ProvinceRepository.loadProvinces(getContext());
        // An empty province name resets all three indices to 0 and skips matching, so the wheels
        // open on the first province, its first city and that city's first area.
        if (TextUtils.isEmpty(province)){
            provinceIndex = 0;
            cityIndex = 0;
            areaIndex = 0;
            return;
        }
        // Matching uses exact equals; an unmatched name leaves provinceIndex unchanged. Example:
        // with provinces [A, B, C], "B" gives provinceIndex 1, while "D" keeps the previous value.
        for (int i = 0, size = provinceList.size(); i < size; i++) {
            if (provinceList.get(i).getName().equals(province)) {
                provinceIndex = i;
                break;
            }
        }

        // 市
        if (TextUtils.isEmpty(city)){
            cityIndex = 0;
            areaIndex = 0;
            return;
        }
        // Cities are searched only in the province at provinceIndex, so a city from another
        // province is not found and cityIndex keeps its prior value.
        List<CityModel> cityModels = provinceList.get(provinceIndex).getCityList();
        for (int i = 0, size = cityModels.size(); i < size; i++) {
            if (cityModels.get(i).getName().equals(city)) {
                cityIndex = i;
                break;
            }
        }

        // 区
        if (TextUtils.isEmpty(area)){
            areaIndex = 0;
            return;
        }
        // The area is likewise matched within the city at cityIndex; an empty area name only
        // resets areaIndex to 0.
        List<DistrictModel> areaModels = cityModels.get(cityIndex).getDistrictList();
        for (int i = 0, size = areaModels.size(); i < size; i++) {
            if (areaModels.get(i).getName().equals(area)) {
                areaIndex = i;
                break;
            }
        }
    }

    private void refreshWheels(){
        // Adapters are replaced before setCurrentItem runs, so each index refers to the new list
        // taken from the located province and city.
        provinceWheel.setViewAdapter(new ProvinceAdapter(getContext(), provinceList));
        cityWheel.setViewAdapter(new CityAdapter(getContext(), provinceList.get(provinceIndex).getCityList()));
        areaWheel.setViewAdapter(new DistrictAdapter(getContext(), provinceList.get(provinceIndex).getCityList()
                .get(cityIndex).getDistrictList()));

        provinceWheel.setCurrentItem(provinceIndex,false);
        cityWheel.setCurrentItem(cityIndex,false);
        areaWheel.setCurrentItem(areaIndex,false);
        loaded = true;

    }

    @Override
    public void onChanged(WheelView wheel, int oldValue, int newValue) {
        // Dispatch is by wheel identity; any wheel other than the province and city wheels is
        // treated as the area wheel.
        if (wheel == provinceWheel) {
            onProvinceChanged(wheel, newValue);
        } else if (wheel == cityWheel) {
            onCityChanged(wheel, newValue);
        } else {
            onAreaChanged(wheel, newValue);
        }
    }

    private void onProvinceChanged(WheelView wheel, int newValue) {
        ListWheelAdapter adapter = (ListWheelAdapter) wheel.getViewAdapter();
        ProvinceModel provinceModel = (ProvinceModel) adapter.getItem(newValue);
        String province = provinceModel.getName();
        // A model with an empty name stops here, leaving the selection and the wheels to the right
        // untouched.
        if (TextUtils.isEmpty(province)) return;

        selectedProvince = province;

        // Calling onCityChanged directly carries the reset on to the area wheel and updates
        // selectedCity and selectedArea for the first city.
        cityWheel.setViewAdapter(new CityAdapter(getContext(), provinceModel.getCityList()));
        cityWheel.setCurrentItem(0);
        onCityChanged(cityWheel, 0);
    }

    private void onCityChanged(WheelView wheel, int newValue) {
        ListWheelAdapter adapter = (ListWheelAdapter) wheel.getViewAdapter();
        CityModel cityModel = (CityModel) adapter.getItem(newValue);
        String city = cityModel.getName();
        if (TextUtils.isEmpty(city)) return;

        selectedCity = city;

        // The same cascade one level down: selectedArea becomes the first district's name unless
        // that name is empty.
        areaWheel.setViewAdapter(new DistrictAdapter(getContext(), cityModel.getDistrictList()));
        areaWheel.setCurrentItem(0);
        onAreaChanged(areaWheel, 0);
    }

    private void onAreaChanged(WheelView wheel, int newValue) {
        ListWheelAdapter adapter = (ListWheelAdapter) wheel.getViewAdapter();
        DistrictModel districtModel = (DistrictModel) adapter.getItem(newValue);
        String region = districtModel.getName();
        if (TextUtils.isEmpty(region)) return;

        selectedArea = region;
    }

    public String getProvince() {
        return selectedProvince;
    }

    public String getCity() {
        return selectedCity;
    }

    public String getArea() {
        return selectedArea;
    }

    /**
     * Reads each wheel's current item rather than the stored names, overwrites the three selected
     * names, and joins the codes with underscores; e.g. codes p1, c2 and a3 give "p1_c2_a3".
     */
    public String getProvinceCityAreaCode(){
        ProvinceModel province = (ProvinceModel) ((ListWheelAdapter)provinceWheel.getViewAdapter()).getItem(provinceWheel.getCurrentItem());
        CityModel city = (CityModel) ((ListWheelAdapter)cityWheel.getViewAdapter()).getItem(cityWheel.getCurrentItem());
        DistrictModel area = (DistrictModel) ((ListWheelAdapter)areaWheel.getViewAdapter()).getItem(areaWheel.getCurrentItem());
        // Only a null province yields null; city and area are used without a null check.
        if (province==null) return null;
        selectedProvince = province.getName();
        String provinceCode = province.getCode();
        selectedCity = city.getName();
        String cityCode = city.getCode();
        selectedArea = area.getName();
        String areaCode = area.getCode();
        return provinceCode+"_"+cityCode+"_"+areaCode;
    }

    /**
     * Afterwards the wheel fields are null, so no method that touches a wheel may be called again.
     */
    public void release(){
        provinceWheel.removeChangingListener(this);
        cityWheel.removeChangingListener(this);
        areaWheel.removeChangingListener(this);
        provinceWheel = null;
        cityWheel = null;
        areaWheel = null;
    }

    private static class ProvinceAdapter extends ListWheelAdapter<ProvinceModel> {
        private ProvinceAdapter(Context context, List<ProvinceModel> provinces) {
            super(context, provinces);
        }

        @Override
        protected CharSequence getItemText(ProvinceModel item) {
            return item.getName();
        }
    }

    private static class CityAdapter extends ListWheelAdapter<CityModel> {
        private CityAdapter(Context context, List<CityModel> cities) {
            super(context, cities);
        }

        @Override
        protected CharSequence getItemText(CityModel item) {
            return item.getName();
        }
    }

    private static class DistrictAdapter extends ListWheelAdapter<DistrictModel> {

        private DistrictAdapter(Context context, List<DistrictModel> districts) {
            super(context, districts);
        }

        @Override
        protected CharSequence getItemText(DistrictModel item) {
            return item.getName();
        }
    }

}
