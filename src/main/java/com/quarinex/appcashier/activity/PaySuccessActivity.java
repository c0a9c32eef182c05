/*
 * Shows the pay-success screen with a back button and places PaySuccessFragment, built from the
 * intent extras, in its container; the fragment later calls onActivityCreated() to set the title.
 */
package com.quarinex.appcashier.activity;

import android.os.Bundle;
import android.widget.TextView;

import com.quarinex.appcashier.R;
import com.quarinex.appcashier.fragment.PaySuccessFragment;
import com.quarinex.component.base.KidBaseActivity;

/**
 * Pay-success page (cmd "kwpaysuccess"): hosts PaySuccessFragment with the key_order* extras.
 */
public class PaySuccessActivity extends KidBaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay_success);
        findViewById(R.id.iv_back).setOnClickListener(v -> finish());
        // Runs only on first creation, because after recreation the fragment manager restores the
        // fragment already placed; adding it again would stack a second one.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.fl_container, PaySuccessFragment.getInstance(getIntent().getExtras()))
                    .commitAllowingStateLoss();
        }
    }

    /** Called by the fragment once the paid order row is shown. */
    public void onActivityCreated() {
        ((TextView) findViewById(R.id.tv_title)).setText(R.string.cashier_pay_success);
    }
}
