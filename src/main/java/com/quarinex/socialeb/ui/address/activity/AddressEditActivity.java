/*
 * Edits one saved address passed in the launch intent. readIntent loads the entity and the
 * caller's scene, range and region, initView fills the form from it, and a new region comes back
 * through onSelected, either from the wheel dialog or from the map picker result. save checks the
 * inputs, copies the entity, applies only the changed fields, gathers those same changes in a
 * params map, applies the scene-two region and name limits, and then calls
 * AddressPresenter.editAddress. The presenter callbacks post an AddressListEvent and close the
 * screen. The presenter and the EventBus registration are created only when an entity arrives, and
 * listeners and save read addressEntity without a null check, so a non-null entity is a
 * precondition.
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
import com.quarinex.socialeb.ui.address.eventbus.AddressListEvent;
import com.quarinex.socialeb.ui.address.model.AddressRespModel;
import com.quarinex.socialeb.ui.address.view.SelectProvinceCityAreaView;
import com.quarinex.socialeb.ui.base.BaseActivity;
import com.quarinex.socialeb.ui.dialog.WheelDialog;
import com.quarinex.socialeb.util.AppUtils;
import com.quarinex.socialeb.util.StringUtils;
import com.quarinex.socialeb.util.ToastHelper;

import java.util.HashMap;
import java.util.Map;

import app.address.AddressPresenter;
import app.address.AddressView;
import app.address.util.AddressInputWatcher;
import app.address.util.AddressUtils;
import cache.ProvinceRepository;

public class AddressEditActivity extends BaseActivity implements View.OnClickListener, View.OnFocusChangeListener, SelectProvinceCityAreaView.AreaSelectListener, AddressView {

    /**
     * Extra key shared by start, which writes it, and readIntent, which reads it back with
     * getParcelableExtra.
     */
    private static final String keyAddress = "key_address";
    private boolean orderIsGlobal;
    private int fromScene, fromRange;
    /**
     * regionId starts from the entity and follows the user's selection. intentRegionId is the
     * caller's region and is used only to check the range limits in validateEntity.
     */
    private String regionId, intentRegionId;

    private EditText nameEditText, phoneEditText, detailEditText;
    private TextView addressTextView;

    /**
     * Current selection shown in addressTextView. It is compared with the entity in hasChanges and
     * written back onto the edited entity in onAddressEdited.
     */
    private String province;
    private String city;
    private String district;
    /**
     * Echoed back in every AddressListEvent so the list that opened this screen can match the
     * result to its own id.
     */
    private int eventId;
    private AddressRespModel.AddressEntity addressEntity;
    private AddressPresenter presenter;

    /**
     * Created on the first focus of each field. A null value means the watcher is not attached
     * yet, which stops a second watcher from being added on later focus changes.
     */
    private AddressInputWatcher nameFilter;
    private AddressInputWatcher detailFilter;
    /**
     * Default-address flag kept as a string, "1" when on and "0" when off, so it can be compared
     * directly with the entity's property.
     */
    private final String propertyOff = "0";
    private final String propertyOn = "1";
    private String property = propertyOff;

    /**
     * Packs the arguments into extras under the keys that readIntent reads. eventId later routes
     * the result event back to the caller.
     */
    public static void start(Context context, AddressRespModel.AddressEntity entity, String regionId, int fromScene, int fromRange, boolean orderIsGlobal, int eventId) {
        Intent intent = new Intent(context, AddressEditActivity.class);
        intent.putExtra("address_from_scene", fromScene);
        intent.putExtra("address_from_range", fromRange);
        intent.putExtra("address_region_id", regionId);
        intent.putExtra("order_is_global", orderIsGlobal);
        intent.putExtra(keyAddress, entity);
        intent.putExtra("event_id", eventId);
        context.startActivity(intent);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_address_edit);
        // readIntent must run first, because initView fills the views from addressEntity and its
        // listeners capture it.
        readIntent();
        initView();
    }

    private void readIntent() {
        Intent intent = getIntent();
        addressEntity = intent.getParcelableExtra(keyAddress);
        eventId = intent.getIntExtra("event_id", 0);
        orderIsGlobal = intent.getBooleanExtra("order_is_global", false);
        fromScene = intent.getIntExtra("address_from_scene", 0);
        fromRange = intent.getIntExtra("address_from_range", 0);
        intentRegionId = intent.getStringExtra("address_region_id");
        // Returning early leaves presenter null and the activity unregistered. onDestroy
        // null-checks presenter before detaching it.
        if (addressEntity == null) {
            return;
        }
        province = addressEntity.getProvince();
        city = addressEntity.getCity();
        district = addressEntity.getDistrict();
        regionId = addressEntity.getRegionid();
        presenter = new AddressPresenter(this);
        presenter.setCallback(this);
        // Paired with unregister in onDestroy. It lets onEventMainThread receive the LoginEvent
        // that retries save after a re-login.
        EventBus.register(this);
    }

    private void initView() {
        initTitleBarWithTitleRes(R.id.layout_titlebar, R.string.edit_address);
        nameEditText = findViewById(R.id.et_address_name);

        phoneEditText = findViewById(R.id.et_address_phone);
        phoneEditText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean focus) {
                // Clears the field only while it still holds the stored number, so the user types
                // a new one from scratch. After an edit, focusing keeps the text.
                if (focus && TextUtils.equals(phoneEditText.getText(), addressEntity.getMobile())) {
                    phoneEditText.setText(null);
                }
            }
        });

        detailEditText = findViewById(R.id.et_address_detail);
        addressTextView = findViewById(R.id.tv_address);
        TextView rightTextView = findViewById(R.id.tv_address_save);

        CheckBox checkBox = findViewById(R.id.tb_address_default);
        addressTextView.setOnClickListener(this);
        rightTextView.setOnClickListener(this);
        rightTextView.setVisibility(View.VISIBLE);
        checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Only updates the flag. The change reaches the server only when save finds it
                // differs from the entity's property.
                property = isChecked ? propertyOn : propertyOff;
                KidTrackUtil.reportClick("20059");
            }

        });

        // The name is capped at 20 characters and the detail at 60. Each cap shows its own tip
        // string.
        StringUtils.limitInputLength(this, nameEditText, 20, getApplicationContext().getString(R.string.tip_con_limit));
        StringUtils.limitInputLength(this, detailEditText, 60, getApplicationContext().getString(R.string.tip_det_address_tip));
        nameEditText.setOnFocusChangeListener(this);
        detailEditText.setOnFocusChangeListener(this);

        if (addressEntity != null) {
            nameEditText.setText(addressEntity.getName());
            phoneEditText.setText(addressEntity.getMobile());
            detailEditText.setText(addressEntity.getAddress());
            // The region text joins province, city and district with spaces. save refuses to
            // continue while this text is empty.
            addressTextView.setText(addressEntity.getProvince() + " " + addressEntity.getCity() + " " + addressEntity.getDistrict());
            if (TextUtils.equals(addressEntity.getProperty(), propertyOn)) {
                property = propertyOn;
                // setChecked runs the listener attached above, so it sets property again and also
                // sends the tracking click.
                checkBox.setChecked(true);
            }
        }

        findViewById(R.id.iv_address).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_address) {
            // The wheel dialog is seeded with the current selection and reports back to this
            // activity's onSelected.
            WheelDialog.newInstance(province, city, district, this).show(getSupportFragmentManager(), null);
            KidTrackUtil.reportClick("20057");
        } else if (id == R.id.tv_address_save) {
            save();
            KidTrackUtil.reportClick("20054");
        } else if (id == R.id.iv_address) {
            // Request code 0 is the one onActivityResult accepts.
            startActivityForResult(new Intent(this, AddressSelectByAMapActivity.class), 0);
        }
    }

    @Override
    public void onBackPressed() {
        // With unsaved edits, a non-cancelable confirm dialog asks first. OK finishes the screen,
        // and Cancel has a null listener, so it only closes the dialog.
        if (hasChanges()) {
            ConfirmDialogMaodou confirmDialog = ConfirmDialogMaodou.newInstance(getApplicationContext().getString(R.string.address_modify_tip),
                    getApplicationContext().getString(R.string.ok), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            finish();
                        }
                    }, getApplicationContext().getString(R.string.cancel), null);
            confirmDialog.setCancelable(false);
            confirmDialog.show(getSupportFragmentManager(), null);
        } else {
            finish();
        }
    }

    /**
     * Compares trimmed field text and the current selection with the entity, field by field, and
     * returns on the first difference. For example, a name typed as "Li " trims to "Li" and
     * matches a stored "Li". The entity's getters are dereferenced with equals, so they must not
     * return null.
     */
    private boolean hasChanges() {
        String name = nameEditText.getText().toString().trim();
        String mobile = phoneEditText.getText().toString().trim();
        String address = detailEditText.getText().toString().trim();

        if (!addressEntity.getName().equals(name)) {
            return true;
        }

        if (!addressEntity.getMobile().equals(mobile)) {
            return true;
        }

        if (!addressEntity.getAddress().equals(address)) {
            return true;
        }

        if (!addressEntity.getProvince().equals(province)) {
            return true;
        }

        if (!addressEntity.getCity().equals(city)) {
            return true;
        }

        if (!addressEntity.getDistrict().equals(district)) {
            return true;
        }

        if (!addressEntity.getRegionid().equals(regionId)) {
            return true;
        }

        if (!addressEntity.getProperty().equals(property)) {
            return true;
        }

        return false;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (!hasFocus) {
            return;
        }

        // On first focus, strip characters that are not allowed and attach the input filter
        int id = v.getId();
        if (id == R.id.et_address_name && nameFilter == null) {

            // Cleans the entity's stored name, not the current text. For example, "AB?" where
            // isConsigneeChar rejects '?' becomes "AB", and the toast is shown.
            String name = addressEntity.getName();
            StringBuilder sb = new StringBuilder();
            boolean hasFilter = false;
            for (int i = 0; i < name.length(); i++) {
                char word = name.charAt(i);
                if (AddressInputWatcher.isConsigneeChar(word)) {
                    sb.append(word);
                } else {
                    hasFilter = true;
                }
            }

            if (hasFilter) {
                ToastHelper.showToastRes(this, R.string.address_consignee_filter);
                nameEditText.setText(sb.toString());
            }

            // The watcher is attached after the cleanup setText, so the cleaned text does not pass
            // through it again. The flag is true here and false for the detail watcher below.
            nameFilter = new AddressInputWatcher(this, nameEditText, true);
            nameEditText.addTextChangedListener(nameFilter);

        } else if (id == R.id.et_address_detail && detailFilter == null) {

            // Same cleanup as the name, but uses isAddressChar and a different toast.
            String address = addressEntity.getAddress();
            StringBuilder sb = new StringBuilder();
            boolean hasFilter = false;
            for (int i = 0; i < address.length(); i++) {
                char addressChar = address.charAt(i);
                if (AddressInputWatcher.isAddressChar(addressChar)) {
                    sb.append(addressChar);
                } else {
                    hasFilter = true;
                }
            }

            if (hasFilter) {
                ToastHelper.showToastRes(this, R.string.address_filter);
                detailEditText.setText(sb.toString());
            }

            detailFilter = new AddressInputWatcher(this, detailEditText, false);
            detailEditText.addTextChangedListener(detailFilter);
        }
    }

    private void save() {
        String name = nameEditText.getText().toString().trim();
        String mobile = phoneEditText.getText().toString().trim();
        String address = detailEditText.getText().toString().trim();

        // Checks run in this order: name, mobile, mobile format, region, detail. The first one
        // that fails shows its toast and stops the save.
        if (TextUtils.isEmpty(name)) {
            ToastHelper.showToastRes(this, R.string.tip_con);
            return;
        }

        if (TextUtils.isEmpty(mobile)) {
            ToastHelper.showToastRes(this, R.string.tip_ph);
            return;
        }

        // The format check runs only on a changed number, so the stored mobile is accepted as it
        // is.
        if (!mobile.equals(addressEntity.getMobile())) {
            if (!ProvinceRepository.isValidPhone(mobile)) {
                ToastHelper.showToastRes(this, R.string.tip_pattern_error);
                return;
            }
        }

        if (TextUtils.isEmpty(addressTextView.getText().toString())) {
            ToastHelper.showToastRes(this, R.string.please_select);
            return;
        }

        if (TextUtils.isEmpty(address)) {
            ToastHelper.showToastRes(this, R.string.tip_det_address);
            return;
        }

        // Works on a copy, so addressEntity stays the baseline for the diffs below and for
        // hasChanges if the request fails.
        AddressRespModel.AddressEntity entity = new AddressRespModel.AddressEntity(addressEntity);
        Map<String, String> paramsMap = new HashMap<>();

        if (!TextUtils.equals(name, addressEntity.getName())) {
            paramsMap.put("name", name);
            entity.setName(name);
        }

        if (!TextUtils.equals(mobile, addressEntity.getMobile())) {
            paramsMap.put("mobile", mobile);
            entity.setMobile(mobile);
        }

        if (!TextUtils.equals(address, addressEntity.getAddress())) {
            paramsMap.put("address", address);
            entity.setAddress(address);
        }

        // Only the region id is sent. Province, city and district names are not in the params and
        // are put back onto the entity in onAddressEdited.
        if (!TextUtils.equals(regionId, addressEntity.getRegionid())) {
            paramsMap.put("region", regionId);
            entity.setRegionid(regionId);
        }

        if (!TextUtils.equals(property, addressEntity.getProperty())) {
            paramsMap.put("property", property);
            entity.setProperty(property);
        }

        // A true result means a blocking dialog is already showing, so no request is made.
        if (validateEntity(entity)) {
            return;
        }

        // addrid is added only after this emptiness check, so the check reflects user edits only.
        // With nothing changed, the screen simply closes.
        if (!paramsMap.isEmpty()) {
            paramsMap.put("addrid", addressEntity.getAddrid());
            presenter.editAddress(entity, paramsMap);

        } else {
            finish();
        }
    }

    // Returns true when the address breaks the region or real-name limits; a dialog is shown in that case
    private boolean validateEntity(AddressRespModel.AddressEntity entity) {
        // The limits apply only in scene two, which the caller sets through address_from_scene.
        if (!isFromSceneTwo()) {
            return false;
        }

        boolean regionAble = true;
        // Range two compares the first number of each region id, and range three compares city
        // codes. The two range values are distinct, so at most one check runs.
        if (isRangeProvince()) {
            regionAble = matchesIntentRegion(entity.getRegionid());
        }

        if (isRangeCity()) {
            regionAble = matchesRegion(entity.getRegionid());
        }

        boolean nameAble = true;
        if (orderIsGlobal) {
            // For global orders, the consignee name must equal the entity's real name.
            nameAble = TextUtils.equals(entity.getName(), entity.getRealname());
        }

        String message = null;
        // A name failure wins over a region failure, so the dialog shows only one message.
        if (!nameAble) {
            message = getString(R.string.address_disable_name);
        } else if (!regionAble) {
            if (isRangeProvince()) {
                message = getString(R.string.address_disable_range_province);
            } else {
                message = getString(R.string.address_disable_range_city);
            }
        }

        if (!TextUtils.isEmpty(message)) {
            // "Re-select" has no listener, so it just closes the dialog and leaves the form open
            // for changes. Cancel finishes the screen.
            ConfirmDialogMaodou.newInstanceWithTitle(getString(R.string.address_change_fail),
                    message,
                    getString(R.string.re_select), null, getString(R.string.cancel),
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            finish();
                        }
                    }).show(getSupportFragmentManager(), null);
        }

        if (!regionAble || !nameAble) {
            return true;
        }

        return false;
    }

    private boolean isFromSceneTwo() {
        return fromScene == AddressListActivity.SceneType.typeTwo;
    }

    private boolean isRangeProvince() {
        return fromRange == AddressListActivity.RangeType.rangeTwo;
    }

    private boolean isRangeCity() {
        return fromRange == AddressListActivity.RangeType.rangeThree;
    }

    private boolean matchesIntentRegion(String entityRegion) {
        String region = AddressUtils.extractFirstNumber(entityRegion);
        String intentRegion = AddressUtils.extractFirstNumber(intentRegionId);
        // Both ids must yield a non-empty first number. If either is missing or has no number, the
        // match fails and the save is blocked.
        return !TextUtils.isEmpty(region) && !TextUtils.isEmpty(intentRegion) && TextUtils.equals(region, intentRegion);
    }

    private boolean matchesRegion(String entityRegion) {
        String city = AddressUtils.extractCityCode(entityRegion);
        String intentRegion = AddressUtils.extractCityCode(intentRegionId);
        return !TextUtils.isEmpty(city) && !TextUtils.isEmpty(intentRegion) && TextUtils.equals(city, intentRegion);
    }

    /**
     * Called on the main thread through the EventBus registration in readIntent. Only events
     * carrying this screen's provideId, which reLogin was given, are handled, and only code 23
     * retries save.
     */
    public void onEventMainThread(LoginEvent event) {
        if (event.getEventid() != provideId()) {
            return;
        }

        if (event.getCode() == 23) {
            save();
        }
    }


    /**
     * Left empty because this screen only edits.
     */
    @Override
    public void onAddressAdded(AddressRespModel.AddressEntity data) {

    }

    @Override
    public void onAddressDeleted(AddressRespModel.AddressEntity entity) {
        // Type 3 is posted with the original addressEntity rather than the callback argument.
        EventBus.post(new AddressListEvent(eventId, 3, addressEntity));
        finish();
    }

    @Override
    public void onAddressEdited(AddressRespModel.AddressEntity entity) {
        // The request carried only the region id, so the selected names are restored before the
        // list gets the entity, which is posted with type 2.
        entity.setProvince(province);
        entity.setCity(city);
        entity.setDistrict(district);
        EventBus.post(new AddressListEvent(eventId, 2, entity));
        finish();
    }


    @Override
    public void onLoginRequired(int messageId) {
        // Passes provideId so the LoginEvent that follows the login matches the filter in
        // onEventMainThread.
        reLogin(provideId(), messageId);
    }

    @Override
    public void reportPageView() {
        // Despite the name, this shows the loading indicator. hideLoading removes it.
        showLoadingProgress();
    }

    @Override
    public void hideLoading() {
        hideLoadingProgress();
    }

    @Override
    public void showError(String msg) {
        // Empty or null messages produce no toast.
        if (!TextUtils.isEmpty(msg)) {
            AppUtils.showToast(AddressEditActivity.this, msg);
        }
    }

    @Override
    public void onSelected(String province, String city, String district, String regionId) {
        this.province = province;
        this.city = city;
        this.district = district;
        this.regionId = regionId;

        // The null check covers a callback that arrives before initView has bound the view.
        if (addressTextView != null) {
            addressTextView.setText(AnalyticsUtil.emptyIfNull(this.province).concat(" ").concat(this.city).concat(" ").concat(this.district));
        }
    }

    @Override
    public void onAddressListLoaded(int fromScene, int fromRange, AddressRespModel model, PageCallback callback) {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (presenter != null) {
            presenter.detachCallback();
        }
        EventBus.unregister(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Takes only successful results for request code 0, the map picker. The fields set here
        // are set again by onSelected, which also refreshes the label, and then the detail field
        // is replaced with the picker's description.
        if (Activity.RESULT_OK == resultCode && 0 == requestCode) {
            if (data != null) {
                province = data.getStringExtra("tag_province");
                city = data.getStringExtra("tag_city");
                district = data.getStringExtra("tag_district");
                regionId = data.getStringExtra("tag_region_id");
                onSelected(province, city, district, regionId);
                detailEditText.setText(data.getStringExtra("tag_desc"));
            }
        }
    }
}
