/*
 * Shows a driver's earnings for today, the current week or a chosen week, and the current month or
 * a chosen month. Each tab click or picker choice becomes a period name plus yyyy-MM-dd start and
 * end dates passed to TripDao.getDriverReport. The reply fills the summary text views, the rating
 * bar, the trip list and a bar chart. The chart and its single BarDataSet are built once in
 * onActivityCreated and then refilled in place by the setGraphDataFor* methods. The selected state
 * of the three summary layouts, set by setDay, setWeek and setMonth, decides which picker the
 * arrow layout opens, and replies are applied only while the fragment's view exists.
 */
package com.prinoria.driver.fragment;

import android.graphics.Typeface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.formatter.IndexAxisValueFormatter;
import com.prinoria.driver.R;
import com.prinoria.driver.adapter.ExpandableCategoryAdapter;
import com.prinoria.driver.application.PrinoriaDriver;
import com.prinoria.driver.dao.TripDao;
import com.prinoria.driver.dao.UserDao;
import com.prinoria.driver.interfaces.ItemEventListener;
import com.prinoria.driver.pojo.Category;
import com.prinoria.driver.pojo.DriverEarningResponse;
import com.prinoria.driver.pojo.GraphData;
import com.prinoria.driver.pojo.TripList;
import com.prinoria.driver.pojo.User;
import com.prinoria.driver.rest_api.utils.ExceptionType;
import com.prinoria.driver.rest_api.utils.TaskCompleteListener;
import com.prinoria.driver.ui.CustomTextview;
import com.prinoria.driver.utils.CalendarUtil;
import com.prinoria.driver.utils.TimeConvertUtils;

import java.text.DateFormat;
import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Implements CategoryCallBack so that it can be handed as the callback to each
 * ExpandableCategoryAdapter it creates.
 */
public class EarningFragment extends BaseFragment implements ExpandableCategoryAdapter.CategoryCallBack {
    @BindView(R.id.tvTodaySummary)
    CustomTextview tvTodaySummary;
    @BindView(R.id.tvWeeklySummary)
    CustomTextview tvWeeklySummary;
    @BindView(R.id.tvMonthlySummary)
    CustomTextview tvMonthlySummary;
    @BindView(R.id.layoutTodaySummary)
    LinearLayout layoutTodaySummary;
    @BindView(R.id.layoutWeeklySummary)
    LinearLayout layoutWeeklySummary;
    @BindView(R.id.layoutMonthlySummary)
    LinearLayout layoutMonthlySummary;
    @BindView(R.id.chart)
    BarChart barChart;
    Unbinder unbinder;
    @BindView(R.id.tvPeriodSelectedLabel)
    CustomTextview tvPeriodSelectedLabel;
    @BindView(R.id.layoutWithArrow)
    LinearLayout layoutWithArrow;
    @BindView(R.id.ivDownArrow)
    ImageView ivDownArrow;
    @BindView(R.id.tvTrips)
    CustomTextview tvTrips;
    @BindView(R.id.tvTripEarnings)
    CustomTextview tvTripEarnings;
    @BindView(R.id.tvPrinoriaFees)
    CustomTextview tvPrinoriaFees;
    @BindView(R.id.tvTotalEarnings)
    CustomTextview tvTotalEarnings;
    @BindView(R.id.tvHoursOnline)
    CustomTextview tvHoursOnline;
    @BindView(R.id.layoutMainEarning)
    LinearLayout layoutMainEarning;
    @BindView(R.id.tvEarningAmount)
    CustomTextview tvEarningAmount;
    @BindView(R.id.tvEarningLabel)
    CustomTextview tvEarningLabel;
    @BindView(R.id.tvCancelledRide)
    CustomTextview tvCancelledRide;
    @BindView(R.id.tvAcceptanceRate)
    CustomTextview tvAcceptanceRate;
    @BindView(R.id.recyclerViewMain)
    RecyclerView recyclerViewMain;
    @BindView(R.id.RatingDriver)
    RatingBar RatingDriver;
    User user;
    /**
     * Week range strings such as "5 Jan - 11 Jan", rebuilt by setWeekly each time the week picker
     * opens; the picker's choice is looked up in it again with indexOf.
     */
    List<String> weeklyList;
    List<String> month;
    /**
     * Month names from the first month of the year through the current one, rebuilt by setMonthly
     * for the month picker.
     */
    List<String> currentMonthList;
    List<String> weekDaysList;
    Locale currentLocale;
    Calendar calendar;
    DateFormat sdf;
    /**
     * Calendar month constants (0-based) decoded from picker text. As fields, each keeps its
     * previous value when a name matches none of the twelve abbreviations, and monthValue is read
     * again when the month reply arrives.
     */
    int monthValue, monthValueStartWeek, monthValueEndWeek;
    /**
     * The one data set behind barData and the chart; the graph methods replace its entries in
     * place instead of building new chart data.
     */
    BarDataSet dataSet;
    private BarData barData;
    private CalendarUtil calendarUtil;
    /**
     * Read once in onActivityCreated; the week picker builds its start date in this year or the
     * one before.
     */
    private int currentYear;
    UserDao userDao = new UserDao();
    /**
     * Handed to each new adapter; every reply clears and refills it before setCategories wraps it
     * again.
     */
    List<TripList> categoryList = new ArrayList<>();
    ExpandableCategoryAdapter adapter;
    TripDao tripDao = new TripDao();
    Category category;
    private String[] mLabels = new String[]{"Company A", "Company B", "Company C", "Company D", "Company E", "Company F"};


    private String getLabel(int index) {
        return mLabels[index];
    }

    /**
     * The cast requires the hosting activity's application to be PrinoriaDriver; the screen is
     * reported under the name Earning.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ((PrinoriaDriver) getActivity().getApplication()).trackFragment("Earning");
    }

    /**
     * Builds a fresh adapter over categoryList after each reply. It attaches it with a layout
     * manager that refuses scrolling in both directions, so the list itself never scrolls.
     */
    private void setCategories() {
        adapter = new ExpandableCategoryAdapter(getContext(), categoryList, this);
        recyclerViewMain.setLayoutManager(new LinearLayoutManager(getContext()) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }


            @Override
            public boolean canScrollHorizontally() {
                return false;
            }
        });
        recyclerViewMain.setAdapter(adapter);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The yyyy-MM-dd format is both the date form sent to getDriverReport and the input the
        // TimeConvertUtils calls are given. It must exist before setDay runs at the end of this
        // method.
        sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);
        List<GraphData> list = new ArrayList<>();

        currentLocale = Locale.ENGLISH;
        calendarUtil = new CalendarUtil(currentLocale);
        currentYear = Calendar.getInstance(currentLocale).get(Calendar.YEAR);

        // Starts with no entries; barData and the chart hold this same set, which is why the graph
        // methods can refill it and then only notify.
        dataSet = new BarDataSet(new ArrayList<>(), getResources().getString(R.string.earning));
        dataSet.setColor(ContextCompat.getColor(getContext(), R.color.colorPrimaryDark));
        // Pinch, double-tap and scale zoom are all off, so the bars stay as laid out for the
        // period.
        barChart.setPinchZoom(false);
        barChart.setDoubleTapToZoomEnabled(false);
        barChart.setScaleEnabled(false);
        barChart.setDrawGridBackground(false);
        barChart.getAxis(YAxis.AxisDependency.RIGHT).setEnabled(false);
        YAxis leftAxis = barChart.getAxis(YAxis.AxisDependency.LEFT);
        leftAxis.setDrawAxisLine(false);
        leftAxis.setYOffset(6f);
        leftAxis.setTextSize(getResources().getDimensionPixelSize(R.dimen.sp_4));
        leftAxis.setPosition(YAxis.YAxisLabelPosition.OUTSIDE_CHART);
        leftAxis.setDrawGridLines(true);

        XAxis bottomAxis = barChart.getXAxis();
        bottomAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        bottomAxis.setDrawAxisLine(false);
        bottomAxis.setDrawGridLines(false);
        bottomAxis.setTextSize(getResources().getDimensionPixelSize(R.dimen.sp_4));
        barChart.animateY(600);
        barChart.invalidate();
        barChart.setExtraBottomOffset(10f);
        barChart.getLegend().setEnabled(false);

        //description
        Description description = new Description();
        // An empty description keeps the chart from drawing its default description text.
        description.setText("");
        barChart.setDescription(description);

        barChart.getLegend().setEnabled(false);
        barChart.setHighlightPerTapEnabled(true);
        barData = new BarData(dataSet);
        // Values are not drawn on top of the bars; only the axes carry numbers.
        barData.setDrawValues(false);
        barChart.setData(barData);
        // The calendar and lists are created here, before setDay issues the first request.
        calendar = Calendar.getInstance(currentLocale);
        month = new ArrayList<>();
        currentMonthList = new ArrayList<>();
        weeklyList = new ArrayList<>();
        weekDaysList = new ArrayList<>();
        // The screen opens on the today tab and loads its report at once.
        setDay();
    }

    @Override
    protected int getLayout() {
        return R.layout.fragment_earning;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // The base class supplies the view; binding must follow it so the @BindView fields point
        // into this view.
        View view = super.onCreateView(inflater, container, savedInstanceState);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    /**
     * Selects the today tab, restyles the three tab labels, hides the period arrow and requests
     * the report for "today".
     */
    private void setDay() {
        layoutTodaySummary.setSelected(true);
        layoutWeeklySummary.setSelected(false);
        layoutMonthlySummary.setSelected(false);
        // The selected tab's label gets the black face and dark grey, the other two the regular
        // face and light grey; setWeek and setMonth do the same for their own tab.
        Typeface blackFont = Typeface.createFromAsset(getContext().getAssets(), "SourceSansPro-Black.ttf");
        tvTodaySummary.setTypeface(blackFont);
        Typeface regularFont = Typeface.createFromAsset(getContext().getAssets(), "SourceSansPro-Regular.ttf");
        tvWeeklySummary.setTypeface(regularFont);
        tvMonthlySummary.setTypeface(regularFont);
        tvMonthlySummary.setTextColor(ContextCompat.getColor(getContext(), R.color.colorLightGrey));
        tvWeeklySummary.setTextColor(ContextCompat.getColor(getContext(), R.color.colorLightGrey));
        tvTodaySummary.setTextColor(ContextCompat.getColor(getContext(), R.color.colorDarkGrey));
        // The arrow layout still takes clicks while the arrow is hidden, but neither picker opens
        // because the weekly and monthly layouts are not selected.
        ivDownArrow.setVisibility(View.INVISIBLE);

        Date currentTime = new Date();
        //Calendar
        Calendar cal = Calendar.getInstance(currentLocale);
        //set using date
        cal.setTime(currentTime);
        Date fDate = cal.getTime();


        // The label is today's date formatted as yyyy-MM-dd and then passed through
        // TimeConvertUtils.localToLocal.
        tvPeriodSelectedLabel.setText(TimeConvertUtils.localToLocal(sdf.format(fDate)));

        // hideLoading is called from onFailure and at the end of a non-null reply.
        showLoading();
        // The period "today" is sent with empty start and end dates; the week and month requests
        // send yyyy-MM-dd dates instead.
        tripDao.getDriverReport(navContext, "today", "", "", new TaskCompleteListener<DriverEarningResponse>() {
            @Override
            public void onSuccess(DriverEarningResponse result) {
                // The reply can arrive after the driver has left the screen: once its view is
                // destroyed (also while the fragment waits on the back stack) the bound fields are
                // null, and once it has left its activity getResources() would throw, so the UI is
                // only touched while the view exists.
                if (getView() != null) {
                    // A null reply leaves every view as it was.
                    if (result != null) {
                        // The trip list is replaced before a new adapter wraps it.
                        categoryList.clear();
                        categoryList.addAll(result.getDriverEarning().getTripList());
                        setCategories();
                        setGraphDataForToday(result.getDriverEarning().getGraphData());
                        tvEarningLabel.setText(getResources().getString(R.string.today_earning));
                        // Amounts are shown as the iqd string resource, a space, then the server's
                        // text as sent; tvTotalEarnings below shows the same getDriverEarning
                        // value.
                        tvEarningAmount.setText(getResources().getString(R.string.iqd) + " " + result.getDriverEarning().getDriverEarning());
                        tvCancelledRide.setText(result.getDriverEarning().getTripCancelReport());
                        // The rating arrives as text and is parsed with Float.parseFloat, so a
                        // non-numeric value throws NumberFormatException.
                        RatingDriver.setRating(Float.parseFloat(result.getDriverEarning().getRating()));
                        tvAcceptanceRate.setText(result.getDriverEarning().getAcceptanceRate());
                        tvTrips.setText(result.getDriverEarning().getTotalTrip());
                        tvTripEarnings.setText(getResources().getString(R.string.iqd) + " " + result.getDriverEarning().getTotalTripEarning());
                        tvPrinoriaFees.setText(getResources().getString(R.string.iqd) + " " + result.getDriverEarning().getPrinoriaFees());
                        tvTotalEarnings.setText(getResources().getString(R.string.iqd) + " " + result.getDriverEarning().getDriverEarning());
                        // An available time of "0" is written directly as 00 hours 00 mins. Any
                        // other value is parsed as whole seconds; for example, "5400" gives 1 hour
                        // and 30 minutes, shown as 01 and 30.
                        if (result.getDriverEarning().getDriverAvailableTime().equalsIgnoreCase("0")) {
                            tvHoursOnline.setText("00 " + getResources().getString(R.string.hours) + " 00 " + getResources().getString(R.string.mins));

                        } else {
                            tvHoursOnline.setText(getDurationString(Integer.parseInt(result.getDriverEarning().getDriverAvailableTime())));

                        }
                        hideLoading();
                    }


                }
            }

            @Override
            public void onFailure(ExceptionType ex, DriverEarningResponse response) {
                // A failure only clears the loading indicator; the views keep whatever the
                // previous reply put there.
                hideLoading();
            }
        });

    }

    /**
     * Only restyles the tabs for the week; the click handler shows the arrow and loads the data.
     */
    private void setWeek() {
        layoutTodaySummary.setSelected(false);
        layoutWeeklySummary.setSelected(true);
        layoutMonthlySummary.setSelected(false);
        Typeface blackFont = Typeface.createFromAsset(getContext().getAssets(), "SourceSansPro-Black.ttf");
        tvWeeklySummary.setTypeface(blackFont);
        Typeface regularFont = Typeface.createFromAsset(getContext().getAssets(), "SourceSansPro-Regular.ttf");
        tvTodaySummary.setTypeface(regularFont);
        tvMonthlySummary.setTypeface(regularFont);
        tvMonthlySummary.setTextColor(ContextCompat.getColor(getContext(), R.color.colorLightGrey));
        tvWeeklySummary.setTextColor(ContextCompat.getColor(getContext(), R.color.colorDarkGrey));
        tvTodaySummary.setTextColor(ContextCompat.getColor(getContext(), R.color.colorLightGrey));
    }

    /**
     * Only restyles the tabs for the month; the click handler shows the arrow and loads the data.
     */
    private void setMonth() {
        layoutTodaySummary.setSelected(false);
        layoutWeeklySummary.setSelected(false);
        layoutMonthlySummary.setSelected(true);
        Typeface blackFont = Typeface.createFromAsset(getContext().getAssets(), "SourceSansPro-Black.ttf");
        tvMonthlySummary.setTypeface(blackFont);
        Typeface regularFont = Typeface.createFromAsset(getContext().getAssets(), "SourceSansPro-Regular.ttf");
        tvWeeklySummary.setTypeface(regularFont);
        tvTodaySummary.setTypeface(regularFont);
        tvMonthlySummary.setTextColor(ContextCompat.getColor(getContext(), R.color.colorDarkGrey));
        tvWeeklySummary.setTextColor(ContextCompat.getColor(getContext(), R.color.colorLightGrey));
        tvTodaySummary.setTextColor(ContextCompat.getColor(getContext(), R.color.colorLightGrey));
    }

    /**
     * Splits seconds into whole hours and leftover whole minutes, dropping the remaining seconds.
     * For example, 3725 gives 1 hour, leaves 125 s, gives 2 minutes and drops 5 s, shown as 01 and
     * 02 with the hours and mins resources.
     */
    private String getDurationString(int seconds) {
        int hours = seconds / 3600;
        int minutes = (seconds % 3600) / 60;

        return twoDigitString(hours) + " " + getResources().getString(R.string.hours) + " " + twoDigitString(minutes) + " " + getResources().getString(R.string.mins);
    }

    /**
     * Pads to two digits: 0 gives "00", 7 gives "07" because 7 / 10 is 0, and 10 or more is
     * printed as is, so 125 stays "125".
     */
    private String twoDigitString(int number) {

        if (number == 0) {
            return "00";
        }

        if (number / 10 == 0) {
            return "0" + number;
        }

        return String.valueOf(number);
    }

    /**
     * Draws one bar per element, in the server's order. Element k becomes the bar at x = k, with
     * its earning parsed as a float and its trip date converted from yyyy-MM-dd to dd/MM as the
     * label. An empty list leaves the chart with no bars.
     */
    public void setGraphDataForToday(List<GraphData> graphList) {
        dataSet.clear();
        Calendar cal = Calendar.getInstance(currentLocale);
        int year = cal.get(Calendar.YEAR);
        cal.clear();
        cal.set(Calendar.YEAR, year);
        List<BarEntry> data = new ArrayList<>();
        ArrayList<String> xValues = new ArrayList<>();
        for (int index = 1; index <= graphList.size(); index++) {
            // index runs from 1, so each entry uses index - 1 both as its x position and as its
            // list position.
            data.add(new BarEntry(index - 1, Float.parseFloat(graphList.get(index - 1).getDriverEarning())));
            xValues.add(TimeConvertUtils.dateTimeConvertLocalToLocal(graphList.get(index - 1).getTripDate(), "yyyy-MM-dd", "dd/MM"));
        }
        dataSet.setValues(data);
        // A one-element color array gives every bar the same yellow.
        int[] colors = new int[1];
        for (int index = 0; index < colors.length; index++) {
            colors[index] = ContextCompat.getColor(getContext(), R.color.yellow);
        }
        dataSet.setColors(colors);
        // Notifies from the inside out: the set recomputes its bounds, then the data, then the
        // chart recalculates its axes before invalidate redraws.
        dataSet.notifyDataSetChanged();
        barData.notifyDataChanged();
        // IndexAxisValueFormatter labels x value k with xValues[k], so labels must be added in the
        // same order as the entries.
        barChart.getXAxis().setValueFormatter(new IndexAxisValueFormatter(xValues));
        barChart.notifyDataSetChanged();
        barChart.animateY(600);
        barChart.animateX(600);
        barChart.invalidate();
    }

    /**
     * Needs at least seven graph entries and a week list of at least seven names. Entries 0 to 5
     * become bars 0 to 5, labelled weekList[1] to weekList[6]; entry 6 becomes bar 6, labelled
     * weekList[0], so the first name in calendarUtil's list is shown last.
     */
    public void setGraphDataForWeek(List<GraphData> graphList) {
        weekDaysList.clear();
        dataSet.clear();
        Calendar cal = Calendar.getInstance(currentLocale);
        int year = cal.get(Calendar.YEAR);
        cal.clear();
        cal.set(Calendar.YEAR, year);
        List<BarEntry> data = new ArrayList<>();
        ArrayList<String> xValues = new ArrayList<>();
        String[] weekList = calendarUtil.getWeekList();

        // Index 2 reads graphList[0], places it at x 0 and labels it weekList[1]; index 7 reads
        // graphList[5] at x 5 with weekList[6].
        for (int index = 2; index <= 7; index++) {
            data.add(new BarEntry(index - 2, Float.parseFloat(graphList.get(index - 2).getDriverEarning())));
            xValues.add(weekList[index - 1]);

        }
        // Runs once, with index 1: it reads graphList[6], places it at x 6 and labels it
        // weekList[0].
        for (int index = 1; index < 2; index++) {
            data.add(new BarEntry(5 + index, Float.parseFloat(graphList.get(5 + index).getDriverEarning())));
            xValues.add(weekList[index - 1]);
        }

        dataSet.setValues(data);
        int[] colors = new int[1];
        for (int index = 0; index < colors.length; index++) {
            colors[index] = ContextCompat.getColor(getContext(), R.color.yellow);
        }
        dataSet.setColors(colors);
        dataSet.notifyDataSetChanged();
        barData.notifyDataChanged();
        barChart.getXAxis().setValueFormatter(new IndexAxisValueFormatter(xValues));
        barChart.notifyDataSetChanged();
        barChart.animateY(600);
        barChart.animateX(600);
        barChart.invalidate();
    }

    /**
     * monthValue 13 keeps the current month; a Calendar month from 0 to 11 moves the calendar to
     * day 1 of that month in the current year. The bar count is that month's day count, graphList
     * must have at least that many entries, and bar k is labelled with day number k + 1.
     */
    public void setGraphDataForMonth(List<GraphData> graphList, int monthValue) {

        Calendar cal = Calendar.getInstance(currentLocale);
        if (monthValue != 13) {
            // Day 1 is set before the month so that a current day past the target month's end does
            // not roll the date into the following month. For example, day 31 with a 30-day month
            // would otherwise change the day count.
            cal.set(Calendar.DAY_OF_MONTH, 1);
            cal.set(Calendar.MONTH, monthValue);
        }
        // getActualMaximum makes the calendar compute its pending field changes, so the count
        // belongs to the chosen month.
        int totalDaysPerMonth = cal.getActualMaximum(Calendar.DAY_OF_MONTH);
        dataSet.clear();
        List<BarEntry> data = new ArrayList<>();
        ArrayList<String> xValues = new ArrayList<>();
        int[] colors;
        for (int index = 0; index < totalDaysPerMonth; index++) {
            data.add(new BarEntry(index, Float.parseFloat(graphList.get(index).getDriverEarning())));
            // Labels are plain day numbers in English digits: 1, 2 and so on up to the day count.
            xValues.add(NumberFormat.getInstance(Locale.ENGLISH).format(index + 1));
        }
        dataSet.setValues(data);
        colors = new int[1];
        for (int index = 0; index < colors.length; index++) {
            colors[index] = ContextCompat.getColor(getContext(), R.color.yellow);
        }
        dataSet.setColors(colors);
        dataSet.notifyDataSetChanged();
        barData.notifyDataChanged();
        barChart.getXAxis().setValueFormatter(new IndexAxisValueFormatter(xValues));
        barChart.notifyDataSetChanged();
        barChart.animateY(600);
        barChart.animateX(600);
        barChart.invalidate();
    }

    /**
     * Lists every week of the current year up to and including the current one, as "first day -
     * last day" strings with month names from calendarUtil.getMonthList(). For example, "29 Dec -
     * 4 Jan" is a week 1 that begins in the previous December.
     */
    private void setWeekly() {

        weeklyList.clear();
        Calendar cal = Calendar.getInstance(currentLocale);
        int year = cal.get(Calendar.YEAR);
        // The current WEEK_OF_YEAR gives how many weeks the list covers.
        int index = cal.get(Calendar.WEEK_OF_YEAR);
        // In the last days of December the current week is already week 1 of the next year; in
        // this year it is the week after the last one.
        if (index == 1 && cal.get(Calendar.MONTH) == Calendar.DECEMBER) {
            index = cal.getActualMaximum(Calendar.WEEK_OF_YEAR) + 1;
        }
        cal.set(Calendar.YEAR, year);
        String[] monthList = calendarUtil.getMonthList();

        // each pass reads week i and week i + 1, so i advances by one week per entry
        for (int i = 1; i <= index; i--) {
            // The first pass writes the start day, the second adds " - " and the end day; the
            // picker handler splits on "-" and spaces to read them back.
            String result = "";
            for (int j = 0; j < 2; j++) {
                // clear() drops today's date, so only YEAR and WEEK_OF_YEAR define the day, which
                // then resolves to the first day of that week.
                cal.clear();
                cal.set(Calendar.YEAR, year);
                cal.set(Calendar.WEEK_OF_YEAR, i);
                // The second pass reads the start of the following week and steps back one day to
                // the last day of the current week, in that day's own month; e.g. a next week
                // starting on 1 Feb gives 31 Jan.
                if (j == 1) {
                    cal.add(Calendar.DAY_OF_MONTH, -1);
                }
                int day = cal.get(Calendar.DAY_OF_MONTH);
                // monthList is indexed by the 0-based Calendar month.
                String month = monthList[cal.get(Calendar.MONTH)];
                // Locale.ENGLISH keeps ASCII digits, which Integer.parseInt needs when the picker
                // handler reads the day back.
                String dayStr = NumberFormat.getInstance(Locale.ENGLISH).format(day);
                result += (j == 0) ? "" : " - ";
                result += dayStr + " " + month;
                i++;
            }

            // Entries are added in week order, so index 0 is week 1; the picker handler relies on
            // this to place a December start in the previous year.
            weeklyList.add(result);
        }

    }

    /**
     * Fills currentMonthList with the first MONTH + 1 names of calendarUtil's month list. In
     * April, whose MONTH is 3, that gives the first four names.
     */
    private void setMonthly() {
        currentMonthList.clear();
        Calendar calendar = Calendar.getInstance(currentLocale);
        int index = calendar.get(Calendar.MONTH);
        index += 1;

        calendar.clear();
        calendar.set(Calendar.YEAR, 1);
        String[] monthList = calendarUtil.getMonthList();
        for (int i = 0; i < index; i++) {
            currentMonthList.add(monthList[i]);
        }

    }

    /**
     * The week and month tabs compute the current period's dates themselves and request the
     * report. The arrow layout opens a picker for whichever of those two tabs is selected, and
     * does nothing while the today tab is selected.
     */
    @OnClick({R.id.layoutTodaySummary, R.id.layoutWeeklySummary, R.id.layoutMonthlySummary, R.id.layoutWithArrow})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.layoutTodaySummary:
                setDay();
                break;
            case R.id.layoutWeeklySummary: {
                setWeek();
                // Shown so the driver can see that the arrow layout now opens the week picker.
                ivDownArrow.setVisibility(View.VISIBLE);
                Date currentTime = new Date();
                Calendar cal = Calendar.getInstance(currentLocale);
                cal.setTime(currentTime);
                // Moves to the Sunday of the calendar's current week, and Saturday below gives the
                // end. The actual dates depend on the calendar's first day of the week.
                cal.set(Calendar.DAY_OF_WEEK, Calendar.SUNDAY);
                Date fDate = cal.getTime();
                // The label joins both ends as dd MMM with "-", while the request gets both dates
                // as yyyy-MM-dd.
                String dateStart = TimeConvertUtils.dateTimeConvertLocalToLocal(sdf.format(fDate), "yyyy-MM-dd", "dd MMM");
                Log.e("first date week ", "onViewClicked: " + sdf.format(fDate));

                // A second calendar set to the same instant, so moving one end does not shift the
                // other.
                Calendar cal1 = Calendar.getInstance(currentLocale);
                cal1.setTime(currentTime);
                // Set the calendar to saturday of the current week
                cal1.set(Calendar.DAY_OF_WEEK, Calendar.SATURDAY);
                Date lDate = cal1.getTime();
                Log.e("last date week", "onViewClicked: " + sdf.format(lDate));
                String dateEnd = TimeConvertUtils.dateTimeConvertLocalToLocal(sdf.format(lDate), "yyyy-MM-dd", "dd MMM");
                tvPeriodSelectedLabel.setText(dateStart + "-" + dateEnd);
                showLoading();
                tripDao.getDriverReport(navContext, "week", sdf.format(fDate), sdf.format(lDate), new TaskCompleteListener<DriverEarningResponse>() {
                    @Override
                    public void onSuccess(DriverEarningResponse result) {
                        // Handled like the today reply, except that setGraphDataForWeek draws the
                        // graph and the label reads weekly earning.
                        if (getView() != null) {
                            categoryList.clear();
                            categoryList.addAll(result.getDriverEarning().getTripList());
                            setCategories();
                            setGraphDataForWeek(result.getDriverEarning().getGraphData());
                            tvEarningLabel.setText(getResources().getString(R.string.weekly_earning));
                            tvEarningAmount.setText(getResources().getString(R.string.iqd) + " " + result.getDriverEarning().getDriverEarning());
                            tvCancelledRide.setText(result.getDriverEarning().getTripCancelReport().toString());
                            RatingDriver.setRating(Float.parseFloat(result.getDriverEarning().getRating()));
                            tvAcceptanceRate.setText(result.getDriverEarning().getAcceptanceRate());
                            tvTrips.setText(result.getDriverEarning().getTotalTrip());
                            tvTripEarnings.setText(getResources().getString(R.string.iqd) + " " + result.getDriverEarning().getTotalTripEarning());
                            tvPrinoriaFees.setText(getResources().getString(R.string.iqd) + " " + result.getDriverEarning().getPrinoriaFees());
                            tvTotalEarnings.setText(getResources().getString(R.string.iqd) + " " + result.getDriverEarning().getDriverEarning());
                            if (result.getDriverEarning().getDriverAvailableTime().equalsIgnoreCase("0")) {
                                tvHoursOnline.setText("00 " + getResources().getString(R.string.hours) + " 00 " + getResources().getString(R.string.mins));

                            } else {
                                tvHoursOnline.setText(getDurationString(Integer.parseInt(result.getDriverEarning().getDriverAvailableTime())));

                            }
                            hideLoading();
                        }
                    }

                    @Override
                    public void onFailure(ExceptionType ex, DriverEarningResponse response) {
                        hideLoading();



                    }
                });

                break;
            }
            case R.id.layoutMonthlySummary: {
                setMonth();
                ivDownArrow.setVisibility(View.VISIBLE);
                //First date
                Date currentTimeMonth = new Date();
                Calendar calFirstMonth = Calendar.getInstance(currentLocale);
                calFirstMonth.setTime(currentTimeMonth);
                // Day 1 of the current month is the start; only its month name (MMM) is shown as
                // the label.
                calFirstMonth.set(Calendar.DAY_OF_MONTH, 1);
                Date firstDate = calFirstMonth.getTime();
                String firstMonth = TimeConvertUtils.dateTimeConvertLocalToLocal(sdf.format(firstDate), "yyyy-MM-dd", "MMM");
                tvPeriodSelectedLabel.setText(firstMonth);
                Log.e("first date", "onViewClicked: " + sdf.format(firstDate));
                //last date
                Calendar cal1 = Calendar.getInstance(currentLocale);
                cal1.setTime(currentTimeMonth);
                // Finds the last day of the month: move one month ahead, go to its day 1 and step
                // back one day. From day 15 of a 30-day month this gives day 15 of the next month,
                // then its day 1, then day 30 of the current month.
                cal1.add(Calendar.MONTH, 1);
                cal1.set(Calendar.DAY_OF_MONTH, 1);
                cal1.add(Calendar.DATE, -1);
                Date lastDate = cal1.getTime();
                Log.e("last date", "onViewClicked: " + sdf.format(lastDate));

                showLoading();
                // Sends the current month's first and last day as the range.
                tripDao.getDriverReport(navContext, "month", sdf.format(firstDate), sdf.format(lastDate), new TaskCompleteListener<DriverEarningResponse>() {
                    @Override
                    public void onSuccess(DriverEarningResponse result) {
                        if (getView() != null) {
                            categoryList.clear();
                            categoryList.addAll(result.getDriverEarning().getTripList());
                            setCategories();
                            // 13 tells setGraphDataForMonth to keep the current month, which
                            // matches the dates just requested.
                            setGraphDataForMonth(result.getDriverEarning().getGraphData(), 13);
                            tvEarningLabel.setText(getResources().getString(R.string.monthly_earning));
                            tvEarningAmount.setText(getResources().getString(R.string.iqd) + " " + result.getDriverEarning().getDriverEarning());
                            tvCancelledRide.setText(result.getDriverEarning().getTripCancelReport());
                            RatingDriver.setRating(Float.parseFloat(result.getDriverEarning().getRating()));
                            tvAcceptanceRate.setText(result.getDriverEarning().getAcceptanceRate());
                            tvTrips.setText(result.getDriverEarning().getTotalTrip());
                            tvTripEarnings.setText(getResources().getString(R.string.iqd) + " " + result.getDriverEarning().getTotalTripEarning());
                            tvPrinoriaFees.setText(getResources().getString(R.string.iqd) + " " + result.getDriverEarning().getPrinoriaFees());
                            tvTotalEarnings.setText(getResources().getString(R.string.iqd) + " " + result.getDriverEarning().getDriverEarning());

                            if (result.getDriverEarning().getDriverAvailableTime().equalsIgnoreCase("0")) {
                                tvHoursOnline.setText("00 " + getResources().getString(R.string.hours) + " 00 " + getResources().getString(R.string.mins));

                            } else {
                                tvHoursOnline.setText(getDurationString(Integer.parseInt(result.getDriverEarning().getDriverAvailableTime())));

                            }
                            hideLoading();
                        }
                    }

                    @Override
                    public void onFailure(ExceptionType ex, DriverEarningResponse response) {
                        hideLoading();


                    }
                });

                break;
            }
            case R.id.layoutWithArrow:
                // The selected flags set by setWeek and setMonth choose the picker.
                if (layoutWeeklySummary.isSelected()) {
                    // Rebuilt on each open so the list reaches the current week.
                    setWeekly();

                    // The picker calls onEventListener with the chosen string; previous and next
                    // are not read here.
                    showBottomSheetDialog(getActivity(), weeklyList,
                            getString(R.string.select_week), new ItemEventListener<String>() {
                                @Override
                                public void onEventListener(String item, String previous, String next) {
                                    // The label shows the chosen string as it was listed.
                                    tvPeriodSelectedLabel.setText(item);

                                    String part1;
                                    String part2;
                                    String dayStart;
                                    String monthStart;
                                    String dayEnd;
                                    String monthEnd;
                                    // For "29 Dec - 4 Jan", splitting on "-" gives "29 Dec " and "
                                    // 4 Jan". The first splits on spaces into "29" and "Dec"; the
                                    // second, because of its leading space, splits into "", "4"
                                    // and "Jan", so the end day and month are read from indices 1
                                    // and 2.
                                    String[] parts = item.split("-");
                                    part1 = parts[0];
                                    part2 = parts[1];
                                    Log.e("part1", "onEventListener: " + part1);
                                    Log.e("part2", "onEventListener: " + part2);


                                    String[] partsStartDate = part1.split(" ");
                                    dayStart = partsStartDate[0];
                                    monthStart = partsStartDate[1];
                                    // Matching is case-insensitive against three-letter English
                                    // abbreviations; a name that matches none leaves
                                    // monthValueStartWeek at its previous value, which is 0
                                    // (January) at first.
                                    if (monthStart.equalsIgnoreCase("jan")) {
                                        monthValueStartWeek = Calendar.JANUARY;
                                    } else if (monthStart.equalsIgnoreCase("feb")) {
                                        monthValueStartWeek = Calendar.FEBRUARY;
                                    } else if (monthStart.equalsIgnoreCase("mar")) {
                                        monthValueStartWeek = Calendar.MARCH;
                                    } else if (monthStart.equalsIgnoreCase("apr")) {
                                        monthValueStartWeek = Calendar.APRIL;
                                    } else if (monthStart.equalsIgnoreCase("may")) {
                                        monthValueStartWeek = Calendar.MAY;
                                    } else if (monthStart.equalsIgnoreCase("jun")) {
                                        monthValueStartWeek = Calendar.JUNE;
                                    } else if (monthStart.equalsIgnoreCase("jul")) {
                                        monthValueStartWeek = Calendar.JULY;
                                    } else if (monthStart.equalsIgnoreCase("aug")) {
                                        monthValueStartWeek = Calendar.AUGUST;
                                    } else if (monthStart.equalsIgnoreCase("sep")) {
                                        monthValueStartWeek = Calendar.SEPTEMBER;
                                    } else if (monthStart.equalsIgnoreCase("oct")) {
                                        monthValueStartWeek = Calendar.OCTOBER;
                                    } else if (monthStart.equalsIgnoreCase("nov")) {
                                        monthValueStartWeek = Calendar.NOVEMBER;
                                    } else if (monthStart.equalsIgnoreCase("dec")) {
                                        monthValueStartWeek = Calendar.DECEMBER;
                                    }
                                    Log.e("dayStart", "onEventListener: " + dayStart);
                                    Log.e("monthStart", "onEventListener: " + monthStart);
                                    // The end part keeps its leading space, hence the indices
                                    // below start at 1.
                                    String[] partsEndDate = part2.split(" ");
                                    dayEnd = partsEndDate[1];
                                    monthEnd = partsEndDate[2];
                                    if (monthEnd.equalsIgnoreCase("jan")) {
                                        monthValueEndWeek = Calendar.JANUARY;
                                    } else if (monthEnd.equalsIgnoreCase("feb")) {
                                        monthValueEndWeek = Calendar.FEBRUARY;
                                    } else if (monthEnd.equalsIgnoreCase("mar")) {
                                        monthValueEndWeek = Calendar.MARCH;
                                    } else if (monthEnd.equalsIgnoreCase("apr")) {
                                        monthValueEndWeek = Calendar.APRIL;
                                    } else if (monthEnd.equalsIgnoreCase("may")) {
                                        monthValueEndWeek = Calendar.MAY;
                                    } else if (monthEnd.equalsIgnoreCase("jun")) {
                                        monthValueEndWeek = Calendar.JUNE;
                                    } else if (monthEnd.equalsIgnoreCase("jul")) {
                                        monthValueEndWeek = Calendar.JULY;
                                    } else if (monthEnd.equalsIgnoreCase("aug")) {
                                        monthValueEndWeek = Calendar.AUGUST;
                                    } else if (monthEnd.equalsIgnoreCase("sep")) {
                                        monthValueEndWeek = Calendar.SEPTEMBER;
                                    } else if (monthEnd.equalsIgnoreCase("oct")) {
                                        monthValueEndWeek = Calendar.OCTOBER;
                                    } else if (monthEnd.equalsIgnoreCase("nov")) {
                                        monthValueEndWeek = Calendar.NOVEMBER;
                                    } else if (monthEnd.equalsIgnoreCase("dec")) {
                                        monthValueEndWeek = Calendar.DECEMBER;
                                    }
                                    Log.e("dayEnd", "onEventListener: " + dayEnd);
                                    Log.e("monthEnd", "onEventListener: " + monthEnd);

                                    //First date
                                    Calendar calFirstMonth = Calendar.getInstance(Locale.ENGLISH);
                                    Date firstDate;
                                    // A week that begins in December and ends in January spans the
                                    // year boundary: the list's first week starts in the previous
                                    // year, its last one (late in December) in currentYear.
                                    if (monthStart.equalsIgnoreCase("dec") && monthEnd.equalsIgnoreCase("jan") && weeklyList.indexOf(item) == 0) {
                                        calFirstMonth.set(currentYear - 1, monthValueStartWeek, Integer.parseInt(dayStart));
                                        firstDate = calFirstMonth.getTime();
                                    } else {
                                        // Every other week starts in currentYear. set(year, month,
                                        // day) keeps the current time of day, which sdf drops when
                                        // formatting.
                                        calFirstMonth.set(currentYear, monthValueStartWeek, Integer.parseInt(dayStart));
                                        firstDate = calFirstMonth.getTime();

                                    }
                                    Log.e("first date week set", "onViewClicked: " + sdf.format(firstDate));
                                    //last date
                                    Calendar cal1 = Calendar.getInstance(Locale.ENGLISH);
                                    // The end date is in the start's year, or in the next one for a
                                    // week that runs into January.
                                    cal1.set(calFirstMonth.get(Calendar.YEAR) + (monthValueEndWeek < monthValueStartWeek ? 1 : 0), monthValueEndWeek, Integer.parseInt(dayEnd));
                                    Date lastDate = cal1.getTime();
                                    Log.e("last date week set ", "onViewClicked: " + sdf.format(lastDate));
                                    showLoading();
                                    // A chosen week is requested as a "week" report, so its reply
                                    // is drawn the same way as the current week's.
                                    tripDao.getDriverReport(navContext, "week", sdf.format(firstDate), sdf.format(lastDate), new TaskCompleteListener<DriverEarningResponse>() {
                                        @Override
                                        public void onSuccess(DriverEarningResponse result) {
                                            if (getView() != null) {
                                                categoryList.clear();
                                                categoryList.addAll(result.getDriverEarning().getTripList());
                                                setCategories();
                                                setGraphDataForWeek(result.getDriverEarning().getGraphData());
                                                tvEarningLabel.setText(getResources().getString(R.string.weekly_earning));
                                                tvEarningAmount.setText(getResources().getString(R.string.iqd) + " " + result.getDriverEarning().getDriverEarning());
                                                tvCancelledRide.setText(result.getDriverEarning().getTripCancelReport().toString());
                                                RatingDriver.setRating(Float.parseFloat(result.getDriverEarning().getRating()));
                                                tvAcceptanceRate.setText(result.getDriverEarning().getAcceptanceRate());
                                                tvTrips.setText(result.getDriverEarning().getTotalTrip());
                                                tvTripEarnings.setText(getResources().getString(R.string.iqd) + " " + result.getDriverEarning().getTotalTripEarning());
                                                tvPrinoriaFees.setText(getResources().getString(R.string.iqd) + " " + result.getDriverEarning().getPrinoriaFees());
                                                tvTotalEarnings.setText(getResources().getString(R.string.iqd) + " " + result.getDriverEarning().getDriverEarning());
                                                if (result.getDriverEarning().getDriverAvailableTime().equalsIgnoreCase("0")) {
                                                    tvHoursOnline.setText("00 " + getResources().getString(R.string.hours) + " 00 " + getResources().getString(R.string.mins));

                                                } else {
                                                    tvHoursOnline.setText(getDurationString(Integer.parseInt(result.getDriverEarning().getDriverAvailableTime())));

                                                }
                                                hideLoading();
                                            }
                                        }

                                        @Override
                                        public void onFailure(ExceptionType ex, DriverEarningResponse response) {
                                            hideLoading();
                                        }
                                    });

                                }
                            });


                } else if (layoutMonthlySummary.isSelected()) {
                    // Rebuilt on each open, so only months up to the current one are offered.
                    setMonthly();

                    showBottomSheetDialog(getActivity(), currentMonthList,
                            getString(R.string.select_month), new ItemEventListener<String>() {
                                @Override
                                public void onEventListener(String item, String previous, String next) {
                                    tvPeriodSelectedLabel.setText(item);


                                    // The picker item is the month name itself; it is matched like
                                    // the week names above, and a name that matches none keeps the
                                    // previous monthValue.
                                    if (item.equalsIgnoreCase("jan")) {
                                        monthValue = Calendar.JANUARY;
                                    } else if (item.equalsIgnoreCase("feb")) {
                                        monthValue = Calendar.FEBRUARY;
                                    } else if (item.equalsIgnoreCase("mar")) {
                                        monthValue = Calendar.MARCH;
                                    } else if (item.equalsIgnoreCase("apr")) {
                                        monthValue = Calendar.APRIL;
                                    } else if (item.equalsIgnoreCase("may")) {
                                        monthValue = Calendar.MAY;
                                    } else if (item.equalsIgnoreCase("jun")) {
                                        monthValue = Calendar.JUNE;
                                    } else if (item.equalsIgnoreCase("jul")) {
                                        monthValue = Calendar.JULY;
                                    } else if (item.equalsIgnoreCase("aug")) {
                                        monthValue = Calendar.AUGUST;
                                    } else if (item.equalsIgnoreCase("sep")) {
                                        monthValue = Calendar.SEPTEMBER;
                                    } else if (item.equalsIgnoreCase("oct")) {
                                        monthValue = Calendar.OCTOBER;
                                    } else if (item.equalsIgnoreCase("nov")) {
                                        monthValue = Calendar.NOVEMBER;
                                    } else if (item.equalsIgnoreCase("dec")) {
                                        monthValue = Calendar.DECEMBER;
                                    }

                                    // Start and end stay in the current year; day 1 is set before
                                    // the month so a current day such as 31 cannot roll the date
                                    // into the next month.
                                    Calendar calFirstMonth = Calendar.getInstance(Locale.ENGLISH);
                                    calFirstMonth.set(Calendar.DAY_OF_MONTH, 1);
                                    calFirstMonth.set(Calendar.MONTH, monthValue);
                                    Date firstDate = calFirstMonth.getTime();
                                    Log.e("first date set", "onViewClicked: " + sdf.format(firstDate));
                                    //last date
                                    Calendar cal1 = Calendar.getInstance(Locale.ENGLISH);
                                    cal1.set(Calendar.DAY_OF_MONTH, 1);
                                    cal1.set(Calendar.MONTH, monthValue);
                                    // getActualMaximum is computed for the chosen month at day 1,
                                    // so the end is that month's last day, such as 29 for February
                                    // in a leap year.
                                    cal1.set(Calendar.DAY_OF_MONTH, cal1.getActualMaximum(Calendar.DAY_OF_MONTH));
                                    Date lastDate = cal1.getTime();
                                    Log.e("last date set", "onViewClicked: " + sdf.format(lastDate));

                                    showLoading();
                                    tripDao.getDriverReport(navContext, "month", sdf.format(firstDate), sdf.format(lastDate), new TaskCompleteListener<DriverEarningResponse>() {
                                        @Override
                                        public void onSuccess(DriverEarningResponse result) {
                                            if (getView() != null) {
                                                categoryList.clear();
                                                categoryList.addAll(result.getDriverEarning().getTripList());
                                                setCategories();
                                                // Passes the picked month so the bar count equals
                                                // its day count, matching the range just requested.
                                                setGraphDataForMonth(result.getDriverEarning().getGraphData(), monthValue);
                                                tvEarningLabel.setText(getResources().getString(R.string.monthly_earning));
                                                tvEarningAmount.setText(getResources().getString(R.string.iqd) + " " + result.getDriverEarning().getDriverEarning());
                                                tvCancelledRide.setText(result.getDriverEarning().getTripCancelReport());
                                                RatingDriver.setRating(Float.parseFloat(result.getDriverEarning().getRating()));
                                                tvAcceptanceRate.setText(result.getDriverEarning().getAcceptanceRate());
                                                tvTrips.setText(result.getDriverEarning().getTotalTrip());
                                                tvTripEarnings.setText(getResources().getString(R.string.iqd) + " " + result.getDriverEarning().getTotalTripEarning());
                                                tvPrinoriaFees.setText(getResources().getString(R.string.iqd) + " " + result.getDriverEarning().getPrinoriaFees());
                                                tvTotalEarnings.setText(getResources().getString(R.string.iqd) + " " + result.getDriverEarning().getDriverEarning());

                                                if (result.getDriverEarning().getDriverAvailableTime().equalsIgnoreCase("0")) {
                                                    tvHoursOnline.setText("00 " + getResources().getString(R.string.hours) + " 00 " + getResources().getString(R.string.mins));

                                                } else {
                                                    tvHoursOnline.setText(getDurationString(Integer.parseInt(result.getDriverEarning().getDriverAvailableTime())));
                                                }
                                                hideLoading();
                                            }
                                        }

                                        @Override
                                        public void onFailure(ExceptionType ex, DriverEarningResponse response) {
                                            hideLoading();
                                        }
                                    });

                                }
                            });
                }
                break;
        }
    }

    @Override
    public void onChild(Category category, int pos) {

    }

}
