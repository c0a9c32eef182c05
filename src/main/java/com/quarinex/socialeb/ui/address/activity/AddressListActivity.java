/*
 * Hosts the address list fragment and opens the add-address screen. Launch extras are read into
 * the region, global, scene and range fields and are also handed whole to the fragment. The add
 * button passes those values, together with the fragment's provideId as the event id, to
 * AddressAddActivity. The scene and range constants are shared with AddressEditActivity.
 */
package com.quarinex.socialeb.ui.address.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.quarinex.component.base.KidBaseFragment;
import com.quarinex.component.util.StatisticsUtils;
import com.quarinex.socialeb.R;
import com.quarinex.socialeb.ui.address.fragment.AddressListFragment;
import com.quarinex.socialeb.ui.base.BaseActivity;

import app.constants.TrackingHelper;

public class AddressListActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Looks up the single list fragment, both to avoid adding it twice and to get its id when
     * adding an address.
     */
    private final String fragmentTag = "FRAGMENT_TAG";
    private TextView globalTextView;
    private boolean orderIsGlobal;
    private int fromScene, fromRange;
    private String regionId;

    /**
     * The edit screen compares the first region number for rangeTwo and the city code for
     * rangeThree.
     */
    public interface RangeType {
        int rangeOne = 1;
        int rangeTwo = 2;
        int rangeThree = 3;
    }

    public interface SceneType {
        int typeOne = 1;
        int typeTwo = 2;
        int typeThree = 3;
    }

    public static void start(Context context, Bundle bundle) {
        Intent intent = new Intent(context, AddressListActivity.class);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_address_list);
        reportPageView();
        initView();
    }

    /**
     * Despite the name, this only copies extras into fields. Missing keys leave null, false or 0.
     */
    private void reportPageView() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            regionId = bundle.getString("address_region_id");
            orderIsGlobal = bundle.getBoolean("order_is_global");
            fromScene = bundle.getInt("address_from_scene");
            fromRange = bundle.getInt("address_from_range");
        }
    }

    private void initView() {
        initTitleBarWithTitleRes(R.id.layout_titlebar, R.string.address_text);
        // After recreation the fragment manager restores the fragment, so it is added only when
        // absent.
        if (getSupportFragmentManager().findFragmentByTag(fragmentTag) == null) {
            getSupportFragmentManager()
                    .beginTransaction()
                    .add(R.id.fl_container, AddressListFragment.newInstance(getIntent().getExtras()), fragmentTag)
                    .commit();
        }
        globalTextView = findViewById(R.id.tv_address_global);
        findViewById(R.id.tv_address_add_rl).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_address_add_rl) {
            openAddAddress();
            TrackingHelper.trackEventWithValue("100", "100025", "200001", null, null);
        }
    }

    private void openAddAddress() {
        Fragment fragment = getSupportFragmentManager().findFragmentByTag(fragmentTag);
        // Does nothing unless the tagged fragment is a KidBaseFragment, whose provideId routes the
        // new address back to it.
        if (fragment instanceof KidBaseFragment) {
            AddressAddActivity.start(this, null, regionId, fromScene, fromRange, orderIsGlobal, ((KidBaseFragment) fragment).provideId());
        }
    }

    /**
     * Uses the view bound in initView, so it works only after onCreate.
     */
    public void showAddressTip(boolean active) {
        globalTextView.setVisibility(active ? View.VISIBLE : View.GONE);
    }

    private boolean isSceneTwo() {
        return fromScene == SceneType.typeTwo;
    }

    private void trackEvent(String pid, String actionLabel) {
        StatisticsUtils.report("280153",
                "001",
                "200452",
                null,
                pid,
                actionLabel);
    }

    @Override
    public void onBackPressed() {
        // The back press is tracked only in scene two, and then default back handling runs.
        if (isSceneTwo()) {
            trackEvent("200453", null);
        }
        super.onBackPressed();
    }
}
