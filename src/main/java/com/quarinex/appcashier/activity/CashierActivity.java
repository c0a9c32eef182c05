package com.quarinex.appcashier.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import com.quarinex.appcashier.R;
import com.quarinex.component.base.KidBaseActivity;

/**
 * Cashier (cmd "khzwcashier"). Stand-in for the payment service, which can't be had here: it shows
 * the order and, when the user pays, answers unpaid; nothing is charged and the pay-success page
 * is not opened.
 */
public class CashierActivity extends KidBaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cashier);
        findViewById(R.id.iv_back).setOnClickListener(v -> finish());
        String orderId = getIntent().getStringExtra("orderid");
        ((TextView) findViewById(R.id.tv_order_code)).setText(TextUtils.isEmpty(orderId) ? "" : orderId);
        final TextView result = findViewById(R.id.tv_pay_result);
        findViewById(R.id.tv_pay).setOnClickListener(v -> result.setText(R.string.cashier_unpaid));
    }
}
