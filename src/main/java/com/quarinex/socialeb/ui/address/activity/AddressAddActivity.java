/*
 * Collects a new shipping address (name, phone, region, detail and a default flag) and submits it
 * through AddressPresenter, with this activity acting as the presenter's view callback. Callers
 * launch it through start, whose extras are read back in initData and loadAddress. The region can
 * come from a passed entity, the account, the wheel picker or the map screen, and each path writes
 * the shared province, city, district and regionId fields. saveAddress validates the input, may
 * block the save when the scene carries region or name limits, and then calls addAddress;
 * onAddressAdded broadcasts the result on the EventBus and closes the screen. A LoginEvent
 * carrying this page's id re-runs the save after a required login.
 */
package com.quarinex.socialeb.ui.address.activity;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import com.quarinex.component.base.PageCallback;
import com.quarinex.socialeb.ui.dialog.ConfirmDialogMaodou;
import com.quarinex.component.eventbus.EventBus;
import com.quarinex.component.eventbus.LoginEvent;
import com.quarinex.component.util.AnalyticsUtil;
import com.quarinex.component.util.KidTrackUtil;
import com.quarinex.socialeb.R;
import com.quarinex.socialeb.ui.address.eventbus.AddressEvent;
import com.quarinex.socialeb.ui.address.eventbus.AddressListEvent;
import com.quarinex.socialeb.ui.address.model.AddressRespModel;
import com.quarinex.socialeb.ui.address.model.AddressRespModel.AddressEntity;
import com.quarinex.socialeb.ui.address.view.SelectProvinceCityAreaView;
import com.quarinex.socialeb.ui.base.BaseActivity;
import com.quarinex.socialeb.ui.dialog.WheelDialog;
import com.quarinex.socialeb.util.AppUtils;
import com.quarinex.socialeb.util.StringUtils;
import com.quarinex.socialeb.util.ToastHelper;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import app.account.Account;
import app.account.AccountManager;
import app.address.AddressPresenter;
import app.address.AddressView;
import app.address.util.AddressInputWatcher;
import app.address.util.AddressUtils;
import app.constants.TrackingHelper;
import cache.ProvinceRepository;

public class AddressAddActivity extends BaseActivity implements View.OnClickListener, SelectProvinceCityAreaView.AreaSelectListener, AddressView {

    /**
     * Extra key for the optional AddressEntity. It is written by start and read in loadAddress, so
     * both sides must use this constant.
     */
    private static final String addressKey = "key_address";

    /**
     * Id copied from the launch intent into both events posted in onAddressAdded, so listeners can
     * tell which caller the new address belongs to. It is 0 when the extra is absent.
     */
    private int eventId;

    private AddressPresenter presenter;

    // views
    private TextView addressView;
    private EditText nameEdit, detailEdit, phoneEdit;

    /**
     * Region names and code for the current selection. loadAddress, onSelected and
     * onActivityResult each overwrite them, and regionId is the value saveAddress sends and
     * compares against sceneRegionId.
     */
    private String province, city, district, regionId;
    private final String defaultOff = "0", defaultOn = "1";
    /**
     * String flag passed as-is to addAddress. It stays "0" until the checkbox is ticked, and
     * hasInput treats any other value as user input.
     */
    private String isDefault = defaultOff;
    private String sceneRegionId;//地址场景的regionId
    private int fromScene;//来源场景
    private int fromRange;//来源范围
    private boolean isGlobalOrder;//是否全球购订单

    public AddressAddActivity() {
    }

    /**
     * The entity is optional; when it is null no address extra is set, and loadAddress falls back
     * to the account's region. The keys used here must match the ones read in initData.
     */
    public static void start(Context cxt, AddressEntity addressEntity, String regionId, int fromScene, int fromRange, boolean isGlobalOrder, int eventId) {
        Intent starter = new Intent(cxt, AddressAddActivity.class);
        starter.putExtra("address_from_scene", fromScene);
        starter.putExtra("address_from_range", fromRange);
        starter.putExtra("address_region_id", regionId);
        starter.putExtra("order_is_global", isGlobalOrder);
        starter.putExtra("event_id", eventId);
        if (addressEntity != null) {
            starter.putExtra(addressKey, addressEntity);
        }

        cxt.startActivity(starter);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_address_edit);

        // initData runs before initViews and loadAddress, so the presenter and scene fields exist
        // before any view callback or the async load can use them.
        initData();

        initViews();
        loadAddress();
    }

    private void initData() {
        presenter = new AddressPresenter(this);
        presenter.setCallback(this);
        Bundle bundle = getIntent().getExtras();
        if (null != bundle) {
            // Missing extras fall back to 0, null or false. A fromScene of 0 means shouldBlock
            // never restricts the save.
            eventId = getIntent().getIntExtra("event_id", 0);
            sceneRegionId = bundle.getString("address_region_id");
            isGlobalOrder = bundle.getBoolean("order_is_global");
            fromScene = bundle.getInt("address_from_scene");
            fromRange = bundle.getInt("address_from_range");
        }
        // Registering lets onEventMainThread receive LoginEvent; onDestroy undoes it.
        EventBus.register(this);
    }


    private void initViews() {
        initTitleBarWithTitleRes(R.id.layout_titlebar, R.string.add_address);
        nameEdit = (EditText) findViewById(R.id.et_address_name);
        phoneEdit = (EditText) findViewById(R.id.et_address_phone);

        addressView = (TextView) findViewById(R.id.tv_address);
        findViewById(R.id.tv_address_save).setOnClickListener(this);
        detailEdit = (EditText) findViewById(R.id.et_address_detail);
        addressView.setOnClickListener(this);
        ((CheckBox) findViewById(R.id.tb_address_default)).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                isDefault = isChecked ? defaultOn : defaultOff;
                KidTrackUtil.reportClick("20059");
            }
        });
        // Caps the name at 20 and the detail at 60 characters, showing the given tip when the
        // limit is reached.
        StringUtils
                .limitInputLength(this, nameEdit, 20,
                        getApplicationContext().getString(R.string.tip_con_limit));
        StringUtils
                .limitInputLength(this, detailEdit, 60,
                        getApplicationContext().getString(R.string.tip_det_address_tip));

        // The boolean differs between the two fields, so each watcher is configured for its own
        // field.
        nameEdit.addTextChangedListener(new AddressInputWatcher(this, nameEdit, true));
        detailEdit.addTextChangedListener(new AddressInputWatcher(this, detailEdit, false));

        findViewById(R.id.iv_address).setOnClickListener(this);
    }


    private void loadAddress() {
        // The map step reads the region on the io scheduler, and the form is filled on the main
        // thread.
        Observable.just(getIntent()).map(new Function<Intent, AddressEntity>() {
            @Override
            public AddressEntity apply(Intent intent) throws Exception {
                AddressEntity entity = getIntent().getParcelableExtra(addressKey);
                // A passed entity supplies the region; otherwise the account's province, city,
                // area and regionid are used. Saving without opening the picker therefore reuses
                // the account region.
                if (entity != null) {
                    province = entity.getProvince();
                    city = entity.getCity();
                    district = entity.getDistrict();
                    regionId = entity.getRegionid();
                } else {
                    //取用户信息里的地址
                    Account account = AccountManager.getInstance().getAccount();
                    if (account != null) {
                        province = account.getProvince();
                        city = account.getCity();
                        district = account.getArea();
                        regionId = account.getRegionid();//用户信息里的regionId
                    }
                }
                // fillForm receives the returned entity, not the account, so only the entity's
                // values appear in the text fields.
                return entity;
            }
        }).compose(this.<AddressEntity>bindToLifecycle())
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<AddressEntity>() {
                    @Override
                    public void accept(AddressEntity addressEntity) throws Exception {
                        fillForm(addressEntity);
                    }

                    private void fillForm(AddressEntity addressEntity) throws Exception {
                        nameEdit.setText(addressEntity.getName());
                        phoneEdit.setText(addressEntity.getMobile());
                        detailEdit.setText(addressEntity.getAddress());
                        // The region line is province, city and district joined by single spaces,
                        // with the province passed through formatRegion; onSelected builds the
                        // same format.
                        addressView.setText(AnalyticsUtil.formatRegion(addressEntity.getProvince())
                                .concat(" ")
                                .concat(addressEntity.getCity())
                                .concat(" ")
                                .concat(addressEntity.getDistrict()));

                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        handleError(throwable);
                    }

                    private void handleError(Throwable throwable) throws Exception {
                    }
                });

    }

    /**
     * Handles the login result that reLogin requests. Events for other pages are ignored by
     * comparing ids, and only code 21 re-runs saveAddress with the current form contents.
     */
    public void onEventMainThread(LoginEvent event) {
        if (event.getEventid() != provideId()) {
            return;
        }
        if (event.getCode() == 21) {
            saveAddress();
        }
    }

    /**
     * The presenter asks for a login here. reLogin gets this page's id so the later LoginEvent can
     * be matched in onEventMainThread.
     */
    @Override
    public void onLoginRequired(int id) {
        reLogin(provideId(), id);
    }


    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.tv_address) {
            showCityPicker();
        } else if (id == R.id.tv_address_save) {
            saveAddress();
            TrackingHelper.trackEventWithValue("100", "100026", "200001", null, null);
        } else if (id == R.id.iv_address) {
            // Request code 0 is the one onActivityResult checks before accepting the map
            // selection.
            startActivityForResult(new Intent(this, AddressSelectByAMapActivity.class), 0);
        }
    }

    /**
     * 显示市区地址
     */
    private void showCityPicker() {
        // The picker opens preset to the current province, city and district and reports the
        // choice back to onSelected.
        WheelDialog
                .newInstance(province, city,
                        district, this).show(getSupportFragmentManager(), null);
    }

    @Override
    public void onBackPressed() {

        // If anything was entered, the user must confirm leaving. The dialog cannot be cancelled,
        // only the OK button finishes the activity, and cancel keeps the screen open.
        if (hasInput()) {
            ConfirmDialogMaodou dialog = ConfirmDialogMaodou.newInstance(getApplicationContext()
                            .getString(R.string.address_modify_tip),
                    getApplicationContext().getString(R.string.ok),
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            finish();
                        }
                    },
                    getApplicationContext().getString(R.string.cancel), null
            );
            dialog.setCancelable(false);
            dialog.show(getSupportFragmentManager(), null);
        } else {
            finish();
        }
    }

    /**
     * Returns true if any text field or the region line is non-empty, or if the default box is
     * ticked. For example, picking only a region fills addressView and triggers the prompt.
     */
    private boolean hasInput() {

        String entryName = nameEdit.getText().toString().trim();
        String entryMobile = phoneEdit.getText().toString().trim();
        String entryAddress = detailEdit.getText().toString().trim();
        String entryProvince = addressView.getText().toString().trim();
        //输入了必须输入的信息或者选择了默认地址 才去提示用户
        return !TextUtils.isEmpty(entryName)
                || !TextUtils.isEmpty(entryMobile)
                || !TextUtils.isEmpty(entryAddress)
                || !TextUtils.isEmpty(entryProvince)
                || !defaultOff.equals(isDefault);
    }


    /**
     * 保存地址
     */
    private void saveAddress() {
        String entryName = nameEdit.getText().toString().trim();
        String entryMobile = phoneEdit.getText().toString().trim();
        String entryAddress = detailEdit.getText().toString().trim();
        String regionId = this.regionId;

        // The checks run in order and stop at the first failure with one toast: name, phone
        // present, phone format, region line, then detail. The region check reads the addressView
        // text rather than regionId.
        if (TextUtils.isEmpty(entryName)) {
            ToastHelper.showToastRes(this, R.string.tip_con);
        } else if (TextUtils.isEmpty(entryMobile)) {
            ToastHelper.showToastRes(this, R.string.tip_ph);
        } else if (!ProvinceRepository.isValidPhone(entryMobile)) {
            ToastHelper.showToastRes(this, R.string.tip_pattern_error);
        } else if (TextUtils.isEmpty(addressView.getText().toString())) {
            ToastHelper.showToastRes(this, R.string.please_select);
        } else if (TextUtils.isEmpty(entryAddress)) {
            ToastHelper.showToastRes(this, R.string.tip_det_address);
        } else {
            //来源场景为2时校验地址限制，命中则不保存
            if (shouldBlock(entryName, regionId)) return;

            presenter.addAddress(entryName, entryMobile, entryAddress,
                    regionId, isDefault);
        }
    }

    /**
     * Only scene 2 is restricted. Range 2 compares province codes, range 3 compares city codes,
     * and any other range leaves rangeMatch true. For global orders the typed name must equal the
     * account's real name, and a null account fails the check. A name mismatch takes priority over
     * a range mismatch for the dialog text. Example: scene 2, range 2, not global, with differing
     * province codes gives rangeMatch false, shows the province message, returns true, and the
     * save is skipped.
     */
    private boolean shouldBlock(String name, String regionId) {
//        1不限制（默认）：即不传任何地址限制参数，2按省份限制，3 按城市限制
        if (!isFromSceneTwo()) return false;
        boolean rangeMatch = true;
        if (isRangeProvince()) rangeMatch = isProvinceMatch(regionId);
        if (isRangeCity()) rangeMatch = isCityMatch(regionId);

        boolean nameMatch = true;
        //1是否是国际订单命中
        if (isGlobalOrder) {
            Account account = AccountManager.getInstance().getAccount();
            nameMatch = account != null && TextUtils.equals(name, account.getRealname());
        }

        String toast;
        //2是否存在二次提示语
        if (!nameMatch)
            toast = getString(R.string.address_disable_name);
        else if (!rangeMatch)
            toast = isRangeProvince() ? getString(R.string.address_disable_range_province) : getString(R.string.address_disable_range_city);
        else toast = null;
        // The re-select button has no listener, so the form stays open for editing; cancel closes
        // the activity.
        if (!TextUtils.isEmpty(toast))
            ConfirmDialogMaodou
                    .newInstanceWithTitle(getString(R.string.address_change_fail),
                            toast,
                            getString(R.string.re_select),
                            null,
                            getString(R.string.cancel),
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    finish();
                                }
                            })
                    .show(getSupportFragmentManager(), null);
        //3是否命中地址限制
        return !rangeMatch || !nameMatch;
    }

    private boolean isFromSceneTwo() {
        return fromScene == 2;
    }

    private boolean isRangeProvince() {
        return fromRange == 2;
    }

    private boolean isRangeCity() {
        return fromRange == 3;
    }

    /**
     * Both codes must be non-empty and equal. A missing sceneRegionId, or a regionId that yields
     * no code, counts as a mismatch and blocks the save under range 2.
     */
    private boolean isProvinceMatch(String regionId) {
        String regionFirstNumber1 = AddressUtils.extractFirstNumber(regionId);
        String regionFirstNumber2 = AddressUtils.extractFirstNumber(sceneRegionId);
        return !TextUtils.isEmpty(regionFirstNumber1)
                && !TextUtils.isEmpty(regionFirstNumber2)
                && TextUtils.equals(regionFirstNumber1, regionFirstNumber2);
    }

    /**
     * Applies the same rule as isProvinceMatch to the city part extracted from each region id.
     */
    private boolean isCityMatch(String regionId) {
        String regionSecondNumber1 = AddressUtils.extractCityCode(regionId);
        String regionSecondNumber2 = AddressUtils.extractCityCode(sceneRegionId);
        return !TextUtils.isEmpty(regionSecondNumber1)
                && !TextUtils.isEmpty(regionSecondNumber2)
                && TextUtils.equals(regionSecondNumber1, regionSecondNumber2);
    }

    /**
     * The returned entity gets the region names held here before it is broadcast. Both events
     * carry eventId, and the screen then closes.
     */
    @Override
    public void onAddressAdded(AddressEntity addressEntity) {
        addressEntity.setProvince(province);
        addressEntity.setCity(city);
        addressEntity.setDistrict(district);
        EventBus.post(new AddressListEvent(eventId, 1, addressEntity));
        EventBus.post(new AddressEvent(eventId, addressEntity));
        finish();
    }

    @Override
    public void onAddressListLoaded(int pageNum, int pageSize, AddressRespModel data, PageCallback<AddressEntity> callback) {

    }

    @Override
    public void onAddressEdited(AddressEntity addressEntity) {

    }

    @Override
    public void onAddressDeleted(AddressEntity addressEntity) {

    }

    /**
     * Shows the loading progress; hideLoading is its counterpart.
     */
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
        // Empty or null messages are dropped without a toast.
        if (!TextUtils.isEmpty(msg))
            AppUtils.showToast(this, msg);
    }

    /**
     * Called by the wheel picker and by onActivityResult. The null check lets it run before
     * initViews without touching a missing view.
     */
    @Override
    public void onSelected(String province, String city, String area, String code) {
        this.province = province;
        this.city = city;
        this.district = area;//region
        this.regionId = code;
        if (addressView != null) {
            addressView.setText(AnalyticsUtil.formatRegion(this.province)
                    .concat(" ").concat(this.city).concat(" ").concat(this.district));
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Detaches the callback set in initData before unregistering from the EventBus.
        if (presenter != null)
            presenter.detachCallback();
        EventBus.unregister(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result for request 0 that carries data is applied. The map screen's extras
        // replace the region and overwrite the detail field.
        if (resultCode == Activity.RESULT_OK && requestCode == 0 && data != null) {
            province = data.getStringExtra("tag_province");
            city = data.getStringExtra("tag_city");
            district = data.getStringExtra("tag_district");
            regionId = data.getStringExtra("tag_region_id");
            // onSelected reassigns the same fields and refreshes the region line text.
            onSelected(province, city, district, regionId);
            detailEdit.setText(data.getStringExtra("tag_desc"));
        }
    }
}
