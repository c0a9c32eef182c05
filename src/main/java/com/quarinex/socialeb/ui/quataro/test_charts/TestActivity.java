/*
 * Shows a bar chart on a single screen and fills it with built-in sample data. Four buttons switch
 * between integer-formatted and decimal-formatted axes, two marker views and two entry lists. The
 * entry lists are built in an instance initializer, the formatters in the constructor, and the
 * markers and bar style in initView. Each click first resets the left axis maximum, then applies
 * its own settings.
 */
package com.quarinex.socialeb.ui.quataro.test_charts;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;

import com.github.mikephil.charting.formatter.ValueFormatter;

import butterknife.BindView;
import butterknife.OnClick;

import com.quarinex.socialeb.R;
import com.quarinex.socialeb.ui.base.ButterBaseActivity;
import com.quarinex.socialeb.util.ScreenUtil;
import com.quarinex.socialeb.view.charts.DecimalAxisFormatter;
import com.quarinex.socialeb.view.charts.IntegerAxisFormatter;
import com.quarinex.socialeb.view.charts.LabeledValue;
import com.quarinex.socialeb.view.charts.MoneyMarkerView;
import com.quarinex.socialeb.view.charts.TotalToolBarChart;
import com.quarinex.socialeb.view.charts.XYMarkerView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class TestActivity extends ButterBaseActivity {

    List<LabeledValue> entries7 = new ArrayList<>();
    List<LabeledValue> entries30;
    {
        // Six entries labelled "5.12" through "5.17", with values 12*100 = 1200 up to 17*100 =
        // 1700.
        for (int i = 0; i < 6; i++) {
            LabeledValue dataValueEntry = new LabeledValue("5." + (12 + i), (12 + i) * 100);
            entries7.add(dataValueEntry);

        }
        entries30 = new ArrayList<>();
        // Thirty entries labelled "5.12" through "5.41", with float values from 12*0.3 = 3.6 up to
        // 41*0.3 = 12.3.
        for (int i = 0; i < 30; i++) {
            LabeledValue dataValueEntry = new LabeledValue("5." + (12 + i), (12 + i) * 0.3f);
            entries30.add(dataValueEntry);
        }

    }
    /**
     * Null until the generated binding assigns it, so it can only be used from initView onward.
     */
    @BindView(R.id.chart1) TotalToolBarChart chart;

    private XYMarkerView xyMarkerView ;
    private MoneyMarkerView moneyMarkerView ;

    /**
     * Instance initializers run before the constructor body, so the formatters are already set
     * when initView builds the markers from them.
     */
    public TestActivity() {
        saleFormatter = new IntegerAxisFormatter();
        profitFormatter = new DecimalAxisFormatter();
    }

    /**
     * Gives the content layout id that getContentLayout hands to the base activity.
     */
    protected Integer reportPageView(){
        return R.layout.activity_test_bar_charts;
    }

    public static void start(Context context){
        context.startActivity(new Intent(context, TestActivity.class));
    }

    @Override
    protected void initData(Bundle savedInstanceState) {

    }

    private ValueFormatter saleFormatter;
    private ValueFormatter profitFormatter;

    @Override
    protected void initView(Bundle savedInstanceState) {
        // The sale marker is built from the integer formatter, so its text matches the sale axis.
        xyMarkerView = new XYMarkerView(this, saleFormatter);
        moneyMarkerView = new MoneyMarkerView(this);
        chart.setDrawMarkers(true);
        int to = Color.parseColor("#F05D29");
        chart.setBarGradientColor(Color.WHITE, to);
        // The width is given in dp and converted to pixels, so bars keep the same physical width
        // on any screen density.
        chart.setBarWidthInPixel(ScreenUtil.dpToPx(10.0f));
    }

    @OnClick({R.id.btn_sale_7, R.id.btn_sale_30, R.id.btn_profit_7, R.id.btn_profit_30})
    public void onViewClicked(View view) {
        // Only the two 7-entry cases set a maximum, so clearing it first stops a 30-entry view
        // from keeping the 4000 or 2000 cap left by an earlier click.
        chart.getAxisLeft().resetAxisMaximum();
        switch (view.getId()) {
            case R.id.btn_sale_7:
                // A cap of 4000 leaves headroom above the largest 7-entry value, which is 1700.
                chart.getAxisLeft().setAxisMaximum(4000);
                chart.setAxisYValueFormatter(saleFormatter);
                chart.setMarkerView(xyMarkerView);
                chart.setValueEntries(entries7);
                break;
            case R.id.btn_sale_30:
                chart.setAxisYValueFormatter(saleFormatter);
                chart.setMarkerView(xyMarkerView);
                chart.setValueEntries(entries30);
                break;
            case R.id.btn_profit_7:
                chart.setAxisYValueFormatter(profitFormatter);
                // The 2000 cap still fits the same 1700 maximum.
                chart.getAxisLeft().setAxisMaximum(2000);
                chart.setMarkerView(moneyMarkerView);

                chart.setValueEntries(entries7);
                break;
            case R.id.btn_profit_30:
                chart.setAxisYValueFormatter(profitFormatter);
                chart.setMarkerView(moneyMarkerView);
                // Shows only the first two 30-day entries, 3.6 and 3.9.
                chart.setValueEntries(Arrays.asList(entries30.get(0), entries30.get(1)));
                break;
        }
    }

    @Override
    protected Object getContentLayout() {
        return reportPageView();
    }

    @Override
    protected Object getTitleBarLayout() {
        return getOptionalLayoutResId();
    }

    /**
     * Returning null here is what getTitleBarLayout passes on to the base activity.
     */
    protected Integer getOptionalLayoutResId(){return null;}
}
