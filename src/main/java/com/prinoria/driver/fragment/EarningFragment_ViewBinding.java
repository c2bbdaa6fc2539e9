/*
 * Binds an EarningFragment's period selectors, statistic labels, rating bar, recycler view and bar
 * chart to views found under a root view. The constructor looks up every view by resource id and
 * casts it into the fragment's field, and four layouts also get debounced listeners that all call
 * the fragment's onViewClicked(View). Those four clickable views are kept in this object's View
 * fields so unbind can detach their listeners later. unbind nulls every bound field and listener
 * and throws if it is called a second time.
 */
package com.prinoria.driver.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.github.mikephil.charting.charts.BarChart;
import com.prinoria.driver.R;
import com.prinoria.driver.ui.CustomTextview;

public class EarningFragment_ViewBinding implements Unbinder {
  /**
   * The bound fragment; null after unbind, which is how a repeated unbind is detected.
   */
  private EarningFragment target;

  /**
   * Each View field holds one clickable layout, kept only so unbind can clear its listener.
   */
  private View view2131689761;

  private View view2131689760;

  private View view2131689759;

  private View view2131689779;

  @UiThread
  public EarningFragment_ViewBinding(final EarningFragment target, View source) {
    this.target = target;

    View view;
    target.tvTodaySummary = Utils.findRequiredViewAsType(source, R.id.tvTodaySummary, "field 'tvTodaySummary'", CustomTextview.class);
    // A LinearLayout acts as the button here: the plain View is fetched first so it can be cast
    // into the field and also kept for unbind.
    view = Utils.findRequiredView(source, R.id.layoutTodaySummary, "field 'layoutTodaySummary' and method 'onViewClicked'");
    target.layoutTodaySummary = Utils.castView(view, R.id.layoutTodaySummary, "field 'layoutTodaySummary'", LinearLayout.class);
    view2131689761 = view;
    // Today, weekly, monthly and the arrow layout all go to one onViewClicked handler, which
    // receives the tapped view to know which one fired; debouncing drops repeat taps until the
    // main thread re-enables clicks.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvWeeklySummary = Utils.findRequiredViewAsType(source, R.id.tvWeeklySummary, "field 'tvWeeklySummary'", CustomTextview.class);
    view = Utils.findRequiredView(source, R.id.layoutWeeklySummary, "field 'layoutWeeklySummary' and method 'onViewClicked'");
    target.layoutWeeklySummary = Utils.castView(view, R.id.layoutWeeklySummary, "field 'layoutWeeklySummary'", LinearLayout.class);
    view2131689760 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvMonthlySummary = Utils.findRequiredViewAsType(source, R.id.tvMonthlySummary, "field 'tvMonthlySummary'", CustomTextview.class);
    view = Utils.findRequiredView(source, R.id.layoutMonthlySummary, "field 'layoutMonthlySummary' and method 'onViewClicked'");
    target.layoutMonthlySummary = Utils.castView(view, R.id.layoutMonthlySummary, "field 'layoutMonthlySummary'", LinearLayout.class);
    view2131689759 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The labels, arrow image, rating bar and statistic text fields below are only looked up; none
    // of them gets a listener.
    target.tvPeriodSelectedLabel = Utils.findRequiredViewAsType(source, R.id.tvPeriodSelectedLabel, "field 'tvPeriodSelectedLabel'", CustomTextview.class);
    target.ivDownArrow = Utils.findRequiredViewAsType(source, R.id.ivDownArrow, "field 'ivDownArrow'", ImageView.class);
    target.tvEarningLabel = Utils.findRequiredViewAsType(source, R.id.tvEarningLabel, "field 'tvEarningLabel'", CustomTextview.class);
    target.tvEarningAmount = Utils.findRequiredViewAsType(source, R.id.tvEarningAmount, "field 'tvEarningAmount'", CustomTextview.class);
    target.tvCancelledRide = Utils.findRequiredViewAsType(source, R.id.tvCancelledRide, "field 'tvCancelledRide'", CustomTextview.class);
    target.RatingDriver = Utils.findRequiredViewAsType(source, R.id.RatingDriver, "field 'RatingDriver'", RatingBar.class);
    target.tvAcceptanceRate = Utils.findRequiredViewAsType(source, R.id.tvAcceptanceRate, "field 'tvAcceptanceRate'", CustomTextview.class);
    target.tvHoursOnline = Utils.findRequiredViewAsType(source, R.id.tvHoursOnline, "field 'tvHoursOnline'", CustomTextview.class);
    target.tvTrips = Utils.findRequiredViewAsType(source, R.id.tvTrips, "field 'tvTrips'", CustomTextview.class);
    target.tvTripEarnings = Utils.findRequiredViewAsType(source, R.id.tvTripEarnings, "field 'tvTripEarnings'", CustomTextview.class);
    target.tvPrinoriaFees = Utils.findRequiredViewAsType(source, R.id.tvPrinoriaFees, "field 'tvPrinoriaFees'", CustomTextview.class);
    target.tvTotalEarnings = Utils.findRequiredViewAsType(source, R.id.tvTotalEarnings, "field 'tvTotalEarnings'", CustomTextview.class);
    target.recyclerViewMain = Utils.findRequiredViewAsType(source, R.id.recyclerViewMain, "field 'recyclerViewMain'", RecyclerView.class);
    target.layoutMainEarning = Utils.findRequiredViewAsType(source, R.id.layoutMainEarning, "field 'layoutMainEarning'", LinearLayout.class);
    // The field name differs from the resource id: barChart is read from R.id.chart, and a lookup
    // failure names the field barChart in its message.
    target.barChart = Utils.findRequiredViewAsType(source, R.id.chart, "field 'barChart'", BarChart.class);
    // layoutWithArrow is bound last but shares the same onViewClicked handler as the three summary
    // layouts.
    view = Utils.findRequiredView(source, R.id.layoutWithArrow, "field 'layoutWithArrow' and method 'onViewClicked'");
    target.layoutWithArrow = Utils.castView(view, R.id.layoutWithArrow, "field 'layoutWithArrow'", LinearLayout.class);
    view2131689779 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    EarningFragment target = this.target;
    // A second unbind finds target already null and throws instead of clearing fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fragment's fields releases the view tree, including the chart and recycler
    // view, while the fragment object may outlive it.
    target.tvTodaySummary = null;
    target.layoutTodaySummary = null;
    target.tvWeeklySummary = null;
    target.layoutWeeklySummary = null;
    target.tvMonthlySummary = null;
    target.layoutMonthlySummary = null;
    target.tvPeriodSelectedLabel = null;
    target.ivDownArrow = null;
    target.tvEarningLabel = null;
    target.tvEarningAmount = null;
    target.tvCancelledRide = null;
    target.RatingDriver = null;
    target.tvAcceptanceRate = null;
    target.tvHoursOnline = null;
    target.tvTrips = null;
    target.tvTripEarnings = null;
    target.tvPrinoriaFees = null;
    target.tvTotalEarnings = null;
    target.recyclerViewMain = null;
    target.layoutMainEarning = null;
    target.barChart = null;
    target.layoutWithArrow = null;

    // The listeners captured the fragment, so removing them keeps the views from holding it and
    // stops late taps from reaching onViewClicked after unbind.
    view2131689761.setOnClickListener(null);
    view2131689761 = null;
    view2131689760.setOnClickListener(null);
    view2131689760 = null;
    view2131689759.setOnClickListener(null);
    view2131689759 = null;
    view2131689779.setOnClickListener(null);
    view2131689779 = null;
  }
}
