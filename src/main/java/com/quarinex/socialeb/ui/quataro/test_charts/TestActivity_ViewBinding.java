/*
 * Connects TestActivity to its inflated views. The constructor finds the chart and stores it in
 * the activity's field. It then gives each of the four buttons a debouncing listener that forwards
 * to onViewClicked, and keeps each button so unbind can detach it later. Binding has to run after
 * the content view is set, because every lookup goes through the views already present.
 */
package com.quarinex.socialeb.ui.quataro.test_charts;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quarinex.socialeb.R;
import com.quarinex.socialeb.view.charts.TotalToolBarChart;

public class TestActivity_ViewBinding implements Unbinder {
  private TestActivity target;

  private View viewSale7;

  private View viewSale30;

  private View viewProfit7;

  private View viewProfit30;

  public TestActivity_ViewBinding(TestActivity target) {
    // Searching from the decor view lets the id lookups find views anywhere in the activity
    // window.
    this(target, target.getWindow().getDecorView());
  }

  public TestActivity_ViewBinding(final TestActivity target, View source) {
    this.target = target;

    View view;
    // A missing view, or one that is not a TotalToolBarChart, makes this throw, and the quoted
    // text names the field in the error message.
    target.chart = Utils.findRequiredViewAsType(source, R.id.chart1, "field 'chart'", TotalToolBarChart.class);
    view = Utils.findRequiredView(source, R.id.btn_sale_7, "method 'onViewClicked'");
    viewSale7 = view;
    // The debouncing listener ignores a repeat tap that arrives before the first one has been
    // handled, so onViewClicked does not run twice for one quick double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_sale_30, "method 'onViewClicked'");
    viewSale30 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_profit_7, "method 'onViewClicked'");
    viewProfit7 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_profit_30, "method 'onViewClicked'");
    viewProfit30 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    TestActivity target = this.target;
    // Clearing target before releasing anything makes a second unbind fail here instead of working
    // on views that are already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.chart = null;

    // Removing the listeners drops the anonymous classes that hold the activity, so the buttons no
    // longer keep it reachable.
    viewSale7.setOnClickListener(null);
    viewSale7 = null;
    viewSale30.setOnClickListener(null);
    viewSale30 = null;
    viewProfit7.setOnClickListener(null);
    viewProfit7 = null;
    viewProfit30.setOnClickListener(null);
    viewProfit30 = null;
  }
}
