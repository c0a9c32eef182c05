/*
 * Bottom-sheet dialog explaining import tax. The factory puts amount, delivery way, rate and
 * condition texts into the arguments, and onCreate reads them back. onViewCreated chooses which
 * tax lines to show and appends one text row per condition. The amount and rate lines get a red
 * span starting at a fixed character index, and both close and OK dismiss the dialog.
 */
package com.quarinex.socialeb.ui.product.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quarinex.component.util.MoneyUtils;
import com.quarinex.socialeb.R;
import com.quarinex.socialeb.ui.base.BaseV4DialogFragment;

import java.util.ArrayList;

public class TaxDescriptionDialog extends BaseV4DialogFragment implements View.OnClickListener {
    /**
     * Any value above 0 shows both the amount and the rate line, whatever the delivery way.
     */
    private int taxMoney;
    private ArrayList<String> taxConditions;
    private String disWay;
    private String taxRate;

    public static TaxDescriptionDialog newInstance(int taxMoney, String disWay, String taxRate, ArrayList<String> taxConditions) {
        Bundle bundle = new Bundle();
        bundle.putInt("tax_money", taxMoney);
        bundle.putString("dis_way", disWay);
        bundle.putString("tax_rate", taxRate);
        bundle.putStringArrayList("tax_condition", taxConditions);
        TaxDescriptionDialog fragment = new TaxDescriptionDialog();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_FRAME, R.style.Theme_Dialog_Bottom);
        Bundle bundle = getArguments();
        taxMoney = bundle.getInt("tax_money");
        disWay = bundle.getString("dis_way");
        taxRate = bundle.getString("tax_rate");
        taxConditions = bundle.getStringArrayList("tax_condition");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.product_tax_description_dialog, container, false);
        view.setMinimumWidth(getResources().getDisplayMetrics().widthPixels);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        view.findViewById(R.id.close).setOnClickListener(this);
        view.findViewById(R.id.ok).setOnClickListener(this);
        TextView taxView = (TextView) view.findViewById(R.id.tax_money);
        TextView taxRateView = (TextView) view.findViewById(R.id.tax_rate);
        LinearLayout taxConditionLayout = (LinearLayout) view.findViewById((R.id.tax_condition_2));
        // Case order: a positive amount shows both lines. Otherwise, a way equal to "直邮" hides
        // both, and one containing "保税" shows only the amount. Other ways keep the layout's own
        // visibility. disWay must be non-null when the amount is 0 or less.
        if (taxMoney > 0) {
            taxView.setVisibility(View.VISIBLE);
            taxRateView.setVisibility(View.VISIBLE);
            showDeliveryTax(taxView);
            showTaxRate(taxRateView);
        } else if (disWay.equals("直邮")) {
            taxView.setVisibility(View.GONE);
            taxRateView.setVisibility(View.GONE);
        } else if (disWay.contains("保税")) {
            taxView.setVisibility(View.VISIBLE);
            taxRateView.setVisibility(View.GONE);
            showDeliveryTax(taxView);
        }
        // Each condition inflates its own row, added in list order; a null list adds nothing.
        if (taxConditions != null) {
            for (int i = 0; i < taxConditions.size(); i++) {
                View layout = LayoutInflater.from(getContext()).inflate(R.layout.product_tax_description_text, null);
                taxConditionLayout.addView(layout);
                TextView txt = (TextView) layout.findViewById(R.id.online_condition);
                txt.setText(taxConditions.get(i));
            }
        }
    }

    private void showDeliveryTax(TextView tv) {
        // Format arguments are the "进口" text, the price symbol and the amount formatted by
        // MoneyUtils.
        String tax = String.format(getContext().getString(R.string.delivery_tax_money),
                "进口", getContext().getString(R.string.price_logo), MoneyUtils.formatPrice(taxMoney));
        SpannableString spannableString = new SpannableString(tax);
        ForegroundColorSpan foregroundColorSpan =
                new ForegroundColorSpan(getContext().getResources().getColor(R.color.main_color_red));
        // Red runs from index 5 up to but not including the last character; for a 20-character
        // text, that is indices 5 to 18.
        spannableString.setSpan(foregroundColorSpan, 5, tax.length() - 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        tv.setText(spannableString);
    }

    private void showTaxRate(TextView tv) {
        // taxRate must parse as an integer; the formatted rate fills the tax_fee string and a
        // percent sign is appended.
        StringBuilder sb = new StringBuilder(String.format(getContext().getString(R.string.tax_fee),
                MoneyUtils.formatRate(Integer.parseInt(taxRate))));
        sb.append("%");
        SpannableString spannableString = new SpannableString(sb);
        ForegroundColorSpan foregroundColorSpan =
                new ForegroundColorSpan(getContext().getResources().getColor(R.color.main_color_red));
        // Red starts at fixed index 14 and runs to the end, including the appended percent sign.
        spannableString.setSpan(foregroundColorSpan, 14, sb.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        tv.setText(spannableString);
    }

    @Override
    public void onClick(View v) {
        int i = v.getId();
        if (i == R.id.close || i == R.id.ok) {
            dismiss();
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Same bottom placement and outside-touch cancel as the specification sheet.
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        Window window = dialog.getWindow();
        WindowManager.LayoutParams attributes = window.getAttributes();
        attributes.gravity = Gravity.BOTTOM;
        dialog.setCanceledOnTouchOutside(true);
        dialog.onWindowAttributesChanged(attributes);
        return dialog;
    }
}
