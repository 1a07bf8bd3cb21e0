/*
 * Shows workout statistics as a bar chart for the current week, a chosen month, a chosen year or
 * every year from 2018 to 2027, each as push-ups, minutes or calories, with a total and an average
 * beside it. The load methods query PushUpDatabase and spread each returned row into fixed,
 * zero-filled slots. For each period they cache three ready datasets plus totals and averages in
 * fields, and updateChart only picks the cached set that matches period and valueType. onResume
 * reloads all four periods, while the year and month spinners rebuild only the caches that depend
 * on them. updateChart reads the cached fields without checks, so a load must have run first, and
 * the share button hands the shown period's cached totals to AdvancedGraphsShare as text.
 */
package com.renreto.pushups;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;

import app.fragments.TimeFormatter;
import app.fragments.WorkoutStats;

public class AdvancedGraphs extends AppCompatActivity {

    private BarChart chart;
    /**
     * Bar x labels, one per slot: 31 days, 12 months, 10 years and 7 weekdays. Each list's size
     * must match the number of entries its load method builds, because entries are placed by x
     * index.
     */
    private ArrayList<String> dayLabels, monthLabels, yearLabels, weekdayLabels;
    /**
     * Each list holds one BarDataSet, rebuilt by the load method of its period. updateChart passes
     * one of these lists to the chart as it is, so switching period or value type needs no query.
     */
    private ArrayList<IBarDataSet> allCalorieSets, allPushUpSets, allTimeSets, yearCalorieSets, yearPushUpSets, yearTimeSets, monthCalorieSets, monthPushUpSets, monthTimeSets, weekCalorieSets, weekPushUpSets, weekTimeSets;
    /**
     * selectedMonth runs from 1 to 12, not Calendar's 0 to 11. Both values are the arguments of
     * the month and year database queries.
     */
    private int selectedMonth, selectedYear;
    private Spinner yearSpinner, monthSpinner;
    private TimeFormatter timeFormatter;
    /**
     * The data-type spinner uses a different numbering: its positions 0, 1 and 2 map to 2, 3 and
     * 1.
     */
    private int valueType = 2; //1-calories, 2-pushUps, 3-time
    /**
     * Also decides which spinners updateSpinnerWidths shows and which period's totals the share
     * button sends.
     */
    private int period = 1; //1-week, 2-month, 3-year, 4-all
    /**
     * Totals and averages per period, written only by the load methods. Time values are durations
     * divided by 60000.0, the unit the Time label calls min.
     */
    private double monthTotalCalories, monthAvgCalories, monthTotalTime, monthAvgTime, weekTotalCalories, weekAvgCalories, weekTotalTime, weekAvgTime, yearTotalCalories, yearAvgCalories, yearTotalTime, yearAvgTime, allTotalCalories, allAvgCalories, allTotalTime, allAvgTime;
    private int monthTotalPushUps, weekTotalPushUps, yearTotalPushUps, allTotalPushUps;
    private double monthAvgPushUps, weekAvgPushUps, yearAvgPushUps, allAvgPushUps;
    /**
     * Sums of getWorkouts over a period's rows, sent only with the share intent. The averages do
     * not divide by these sums; their divisor counts rows or slots instead.
     */
    private int weekTotalWorkouts, monthTotalWorkouts, yearTotalWorkouts, allTotalWorkouts;
    private TextView titleView, avgValue, totalValue, avgLabel, totalLabel;
    private ImageView monthIcon, weekIcon, yearIcon, allIcon;
    private BarData chartData;
    /**
     * Last seen spinner positions. Because they start at 0, a first callback at position 0 changes
     * nothing: no data-type redraw and no year reassignment.
     */
    private int dataTypePosition = 0, yearPosition = 0;
    /**
     * The ready flags let the first spinner callback, which layout fires rather than the user,
     * skip reloading. mondayFirst and statWithWorkouts are read once in onCreate and then used by
     * every later load.
     */
    private boolean yearSpinnerReady = false, monthSpinnerReady = false, mondayFirst = true, statWithWorkouts = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_advanced_graphs);

        // Read only here. Loads triggered from onResume keep these values until the activity is
        // created again.
        SharedPreferences pref = getSharedPreferences("qA1sa2", MODE_PRIVATE);
        mondayFirst = pref.getBoolean("isMondayFirstDay", true);
        statWithWorkouts = pref.getBoolean("isStatWithWorkouts", false);

        Button weekButton = (Button) findViewById(R.id.btnWeek);
        Button monthButton = (Button) findViewById(R.id.btnMonth);
        Button yearButton = (Button) findViewById(R.id.btnYear);
        Button allButton = (Button) findViewById(R.id.btnAll);
        ImageView backBtn = (ImageView) findViewById(R.id.ivBack);
        ImageView shareBtn = (ImageView) findViewById(R.id.ivShare);
        weekIcon = (ImageView) findViewById(R.id.ivWeek);
        monthIcon = (ImageView) findViewById(R.id.ivMonth);
        yearIcon = (ImageView) findViewById(R.id.ivYear);
        allIcon = (ImageView) findViewById(R.id.ivAll);

        chart = (BarChart) findViewById(R.id.chart);

        titleView = (TextView) findViewById(R.id.tvAdvGraphTitle);
        avgValue = (TextView) findViewById(R.id.tvAvg);
        totalValue = (TextView) findViewById(R.id.tvTotal);
        avgLabel = (TextView) findViewById(R.id.tvAvg2);
        totalLabel = (TextView) findViewById(R.id.tvTotal2);

        timeFormatter = new TimeFormatter();

        // Only the bottom x axis is drawn, with no grid. Both y axes are disabled, so the numbers
        // printed on the bars are the only readout of their heights.
        XAxis xAxis = chart.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setTextSize(12f);
        xAxis.setSpaceBetweenLabels(0);
        xAxis.setDrawGridLines(false);

        YAxis yAxisLeft = chart.getAxisLeft();
        yAxisLeft.setEnabled(false); //hide the left y axis
        yAxisLeft.setDrawGridLines(false);

        YAxis yAxisRight = chart.getAxisRight();
        yAxisRight.setEnabled(false);
        yAxisRight.setDrawGridLines(false);

        // Month is shifted by one so it matches the month spinner mapping and the month argument
        // of the database queries, e.g. Calendar's 2 becomes March, 3.
        Calendar calendar = Calendar.getInstance(Locale.GERMANY);
        selectedYear = calendar.get(Calendar.YEAR);
        selectedMonth = calendar.get(Calendar.MONTH) + 1;
        if (selectedMonth == 13) selectedMonth = 1;

        Spinner dataTypeSpinner = (Spinner) findViewById(R.id.spDataType);
        ArrayAdapter<CharSequence> adapterDataType = ArrayAdapter.createFromResource(this, R.array.statDataType, android.R.layout.simple_spinner_item);
        adapterDataType.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        dataTypeSpinner.setAdapter(adapterDataType);
        // Acts only when the position changes. The first callback arrives at position 0, which
        // equals the initial dataTypePosition and already means valueType 2, so no redundant
        // redraw happens.
        dataTypeSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if (dataTypePosition != position) {
                    switch (position) {
                        case 0:
                            valueType = 2;
                            break;
                        case 1:
                            valueType = 3;
                            break;
                        case 2:
                            valueType = 1;
                            break;
                    }
                    // No reload is needed: the load methods cache all three value types for every
                    // period.
                    updateChart();
                }
                dataTypePosition = position;
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        //setup year spinner
        yearSpinner = (Spinner) findViewById(R.id.spYear);
        ArrayAdapter<CharSequence> adapterYearSpinner = ArrayAdapter.createFromResource(this, R.array.statSpYear, android.R.layout.simple_spinner_item);
        adapterYearSpinner.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        yearSpinner.setAdapter(adapterYearSpinner);
        yearSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long l) {

                // Position 0 on the first callback skips this block, so selectedYear keeps the
                // value taken from the calendar.
                if (yearPosition != position) {
                    switch (position) {
                        // Positions must match the order of the R.array.statSpYear entries. Like
                        // yearLabels, this spinner covers 2018 to 2027.
                        case 0: selectedYear = 2018; break;
                        case 1: selectedYear = 2019; break;
                        case 2: selectedYear = 2020; break;
                        case 3: selectedYear = 2021; break;
                        case 4: selectedYear = 2022; break;
                        case 5: selectedYear = 2023; break;
                        case 6: selectedYear = 2024; break;
                        case 7: selectedYear = 2025; break;
                        case 8: selectedYear = 2026; break;
                        case 9: selectedYear = 2027; break;
                    }
                    // The first callback comes from the spinner's first layout, not from the user.
                    // It only arms the flag, because loadData in onResume already loads this data.
                    if (yearSpinnerReady) { //fix onitemselected if spinner wasn't clicked
                        // Month data is keyed by year too, so both caches are rebuilt before the
                        // redraw. The week and all-time caches do not use selectedYear and stay as
                        // they are.
                        loadMonthData();
                        loadYearData();
                        updateChart();
                    }
                }
                // Armed also when the first callback brings position 0, which happens when the
                // current year has no entry of its own (2018, or after 2027).
                yearSpinnerReady = true;
                yearPosition = position;
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });

        //setup month spinner
        monthSpinner = (Spinner) findViewById(R.id.spMonth);
        ArrayAdapter<CharSequence> adapterMonthSpinner = ArrayAdapter.createFromResource(this, R.array.statSpMonth, android.R.layout.simple_spinner_item);
        adapterMonthSpinner.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        monthSpinner.setAdapter(adapterMonthSpinner);
        monthSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long l) {
                // Unlike the year listener, nothing here compares with the previous position. The
                // flag alone decides whether the callback reloads.
                switch (position) {
                    case 0: selectedMonth = 1; break;
                    case 1: selectedMonth = 2; break;
                    case 2: selectedMonth = 3; break;
                    case 3: selectedMonth = 4; break;
                    case 4: selectedMonth = 5; break;
                    case 5: selectedMonth = 6; break;
                    case 6: selectedMonth = 7; break;
                    case 7: selectedMonth = 8; break;
                    case 8: selectedMonth = 9; break;
                    case 9: selectedMonth = 10; break;
                    case 10: selectedMonth = 11; break;
                    case 11: selectedMonth = 12; break;
                }
                // Only the month cache depends on selectedMonth, so the year, week and all-time
                // data are left untouched.
                if (monthSpinnerReady) { //fix onitemselected if spinner wasn't clicked
                    loadMonthData();
                    updateChart();
                } else monthSpinnerReady = true;
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });

        //set spinners to current month and year
        switch (selectedMonth) {
            // Selecting before the first layout makes the first callback arrive with this
            // position. Position is the month minus one, so March selects 2, and that callback
            // only rewrites the same selectedMonth and arms the flag.
            case 1: monthSpinner.setSelection(0); break;
            case 2: monthSpinner.setSelection(1); break;
            case 3: monthSpinner.setSelection(2); break;
            case 4: monthSpinner.setSelection(3); break;
            case 5: monthSpinner.setSelection(4); break;
            case 6: monthSpinner.setSelection(5); break;
            case 7: monthSpinner.setSelection(6); break;
            case 8: monthSpinner.setSelection(7); break;
            case 9: monthSpinner.setSelection(8); break;
            case 10: monthSpinner.setSelection(9); break;
            case 11: monthSpinner.setSelection(10); break;
            case 12: monthSpinner.setSelection(11); break;
        }
        // Position is the year minus 2018, so 2021 selects 3. A year without a case leaves the
        // spinner at position 0 while selectedYear keeps the calendar year.
        switch (selectedYear) {
            case 2018: yearSpinner.setSelection(0); break;
            case 2019: yearSpinner.setSelection(1); break;
            case 2020: yearSpinner.setSelection(2); break;
            case 2021:  yearSpinner.setSelection(3); break;
            case 2022: yearSpinner.setSelection(4); break;
            case 2023: yearSpinner.setSelection(5); break;
            case 2024: yearSpinner.setSelection(6); break;
            case 2025: yearSpinner.setSelection(7); break;
            case 2026: yearSpinner.setSelection(8); break;
            case 2027: yearSpinner.setSelection(9); break;
        }

        backBtn.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Only on API level 27 is the orientation locked to portrait before finishing;
                // other levels just finish.
                if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O_MR1) setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                finish();
            }
        });

        // Sends graphType as the period number. Every other extra is finished text built from the
        // cached totals of the shown period.
        shareBtn.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent intent = new Intent(AdvancedGraphs.this, AdvancedGraphsShare.class);
                intent.putExtra("graphType", period);
                if (period == 1) {
                    // The "%," pattern groups digits in the default locale, so 1234.56 kcal
                    // becomes "1,234.6" in a US locale.
                    intent.putExtra("workouts", weekTotalWorkouts + " " + getResources().getString(R.string.workouts));
                    intent.putExtra("duration", timeFormatter.formatMinuteSecond(weekTotalTime));
                    intent.putExtra("calories", String.format("%,.1f", weekTotalCalories) + " " + getResources().getString(R.string.kcal));
                    intent.putExtra("pushups", "" + weekTotalPushUps);
                    // The week gets an empty title. The month title below joins the spinner's
                    // shown month text with selectedYear.
                    intent.putExtra("title", "");
                } else if (period == 2) {
                    intent.putExtra("workouts", monthTotalWorkouts + " " + getResources().getString(R.string.workouts));
                    intent.putExtra("duration", timeFormatter.formatMinuteSecond(monthTotalTime));
                    intent.putExtra("calories", String.format("%,.1f", monthTotalCalories) + " " + getResources().getString(R.string.kcal));
                    intent.putExtra("pushups", "" + monthTotalPushUps);
                    intent.putExtra("title", monthSpinner.getSelectedItem().toString() + " " + selectedYear);
                } else if (period == 3) {
                    intent.putExtra("workouts", yearTotalWorkouts + " " + getResources().getString(R.string.workouts));
                    intent.putExtra("duration", timeFormatter.formatMinuteSecond(yearTotalTime));
                    intent.putExtra("calories", String.format("%,.1f", yearTotalCalories) + " " + getResources().getString(R.string.kcal));
                    intent.putExtra("pushups", "" + yearTotalPushUps);
                    intent.putExtra("title", selectedYear + " " + getResources().getString(R.string.Year));
                } else {
                    intent.putExtra("workouts", allTotalWorkouts + " " + getResources().getString(R.string.workouts));
                    intent.putExtra("duration", timeFormatter.formatMinuteSecond(allTotalTime));
                    intent.putExtra("calories", String.format("%,.1f", allTotalCalories) + " " + getResources().getString(R.string.kcal));
                    intent.putExtra("pushups", "" + allTotalPushUps);
                    intent.putExtra("title", getResources().getString(R.string.Total));
                }
                startActivity(intent);
            }
        });

        // Each period button highlights its own icon and clears the other three. It then redraws
        // from the cache without reloading.
        weekButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                period = 1;
                weekIcon.setBackgroundResource(R.color.textColor13);
                monthIcon.setBackgroundColor(Color.TRANSPARENT);
                yearIcon.setBackgroundColor(Color.TRANSPARENT);
                allIcon.setBackgroundColor(Color.TRANSPARENT);
                updateChart();
            }
        });
        monthButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                period = 2;
                weekIcon.setBackgroundColor(Color.TRANSPARENT);
                monthIcon.setBackgroundResource(R.color.textColor13);
                yearIcon.setBackgroundColor(Color.TRANSPARENT);
                allIcon.setBackgroundColor(Color.TRANSPARENT);
                updateChart();
            }
        });
        yearButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                period = 3;
                weekIcon.setBackgroundColor(Color.TRANSPARENT);
                monthIcon.setBackgroundColor(Color.TRANSPARENT);
                yearIcon.setBackgroundResource(R.color.textColor13);
                allIcon.setBackgroundColor(Color.TRANSPARENT);
                updateChart();
            }
        });
        allButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                period = 4;
                weekIcon.setBackgroundColor(Color.TRANSPARENT);
                monthIcon.setBackgroundColor(Color.TRANSPARENT);
                yearIcon.setBackgroundColor(Color.TRANSPARENT);
                allIcon.setBackgroundResource(R.color.textColor13);
                updateChart();
            }
        });
    }

    // Back-Button
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Same exit as the back button. Returning true consumes the key, so the superclass does
        // not handle it a second time.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O_MR1) setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Rebuilds all four caches each time the screen comes to the front, so the chart reflects
        // the database at that moment. The load has to finish before updateChart reads the fields.
        loadData();
        updateChart();
    }

    /**
     * Redraws only from cached fields. It sets the title for valueType, lets the period's set
     * method choose chartData and fill the total and average views, resizes the spinners, and then
     * hands chartData to the chart. It makes no database call, so the load methods must already
     * have run for the current selections.
     */
    private void updateChart() {

        if (valueType == 2) titleView.setText(getResources().getString(R.string.pushUps));
        else if (valueType == 3) titleView.setText(getResources().getString(R.string.Time) + ": " + getResources().getString(R.string.min));
        else if (valueType == 1) titleView.setText(getResources().getString(R.string.Calories) + ": " + getResources().getString(R.string.kcal));

        totalLabel.setText(getResources().getString(R.string.Total) + ": ");
        avgLabel.setText(getResources().getString(R.string.Average) + ": ");

        // Each set method replaces chartData only for valueType 1 to 3, which are the only values
        // the data-type spinner assigns.
        if (period == 1) setWeekData();
        else if (period == 2) setMonthData();
        else if (period == 3) setYearData();
        else if (period == 4) setAllData();

        updateSpinnerWidths();

        // Bars start at zero even though the left axis is hidden.
        chart.getAxisLeft().setAxisMinValue(0f);
        chart.getLegend().setEnabled(false); // Hide the legend

        chart.setScaleEnabled(false);
        chart.setTouchEnabled(false);
        chart.setData(chartData);
        chart.setDrawBarShadow(false);
        chart.setDescription("");
        chart.setClickable(false);
        // The chart draws value labels only while the entry count stays under this limit. The
        // largest chart, 31 day bars, stays under 60, so values always show.
        chart.setMaxVisibleValueCount(60);
        chart.setPinchZoom(false);
        chart.setDoubleTapToZoomEnabled(false);
        chart.setDragEnabled(false);
        chart.setDrawGridBackground(false);

        // The animation replays on every update, including plain period or value-type switches.
        chart.animateXY(1200,1200);
        chart.getAxisRight().setDrawLabels(false);
        chart.invalidate();
    }

    /**
     * Pairs the ten year bars built in loadAllData with the ten yearLabels. The push-up average
     * shows one decimal, calories show two decimals with the kcal unit, and times go through
     * TimeFormatter.
     */
    private void setAllData() {
        if (valueType == 2) {
            chartData = new BarData(yearLabels, allPushUpSets);
            totalValue.setText("" + allTotalPushUps);
            avgValue.setText(String.format("%,.1f", allAvgPushUps));
        } else if (valueType == 3) {
            chartData = new BarData(yearLabels, allTimeSets);
            totalValue.setText(timeFormatter.formatMinuteSecond(allTotalTime));
            avgValue.setText(timeFormatter.formatMinuteSecond(allAvgTime));
        } else if (valueType == 1) {
            chartData = new BarData(yearLabels, allCalorieSets);
            totalValue.setText(String.format("%,.2f", allTotalCalories) + " " + getResources().getString(R.string.kcal));
            avgValue.setText(String.format("%,.2f", allAvgCalories) + " " + getResources().getString(R.string.kcal));
        }
    }

    /**
     * There are always 31 day labels and bars, so days past the month's end show zero bars. When
     * statWithWorkouts is off, the average still divides by the real month length.
     */
    private void setMonthData() {
        if (valueType == 2) {
            chartData = new BarData(dayLabels, monthPushUpSets);
            totalValue.setText("" + monthTotalPushUps);
            avgValue.setText(String.format("%,.1f", monthAvgPushUps));
        } else if (valueType == 3) {
            chartData = new BarData(dayLabels, monthTimeSets);
            totalValue.setText(timeFormatter.formatMinuteSecond(monthTotalTime));
            avgValue.setText(timeFormatter.formatMinuteSecond(monthAvgTime));
        } else if (valueType == 1) {
            chartData = new BarData(dayLabels, monthCalorieSets);
            totalValue.setText(String.format("%,.2f", monthTotalCalories) + " " + getResources().getString(R.string.kcal));
            avgValue.setText(String.format("%,.2f", monthAvgCalories) + " " + getResources().getString(R.string.kcal));
        }
    }

    /**
     * weekdayLabels already follows mondayFirst, so slot 0 is Monday or Sunday, matching the slots
     * loadWeekData filled.
     */
    private void setWeekData() {
        if (valueType == 2) {
            chartData = new BarData(weekdayLabels, weekPushUpSets);
            totalValue.setText("" + weekTotalPushUps);
            avgValue.setText(String.format("%,.1f", weekAvgPushUps));
        } else if (valueType == 3) {
            chartData = new BarData(weekdayLabels, weekTimeSets);
            totalValue.setText(timeFormatter.formatMinuteSecond(weekTotalTime));
            avgValue.setText(timeFormatter.formatMinuteSecond(weekAvgTime));
        } else if (valueType == 1) {
            chartData = new BarData(weekdayLabels, weekCalorieSets);
            totalValue.setText(String.format("%,.2f", weekTotalCalories) + " " + getResources().getString(R.string.kcal));
            avgValue.setText(String.format("%,.2f", weekAvgCalories) + " " + getResources().getString(R.string.kcal));
        }
    }

    /**
     * Pairs twelve month labels with the twelve month slots of selectedYear.
     */
    private void setYearData() {
        if (valueType == 2) {
            chartData = new BarData(monthLabels, yearPushUpSets);
            totalValue.setText("" + yearTotalPushUps);
            avgValue.setText(String.format("%,.1f", yearAvgPushUps));
        } else if (valueType == 3) {
            chartData = new BarData(monthLabels, yearTimeSets);
            totalValue.setText(timeFormatter.formatMinuteSecond(yearTotalTime));
            avgValue.setText(timeFormatter.formatMinuteSecond(yearAvgTime));
        } else if (valueType == 1) {
            chartData = new BarData(monthLabels, yearCalorieSets);
            totalValue.setText(String.format("%,.2f", yearTotalCalories) + " " + getResources().getString(R.string.kcal));
            avgValue.setText(String.format("%,.2f", yearAvgCalories) + " " + getResources().getString(R.string.kcal));
        }
    }

    /**
     * Each load method writes only its own fields and reads none of the others' results, so the
     * order of these calls does not change the outcome.
     */
    private void loadData() {
        loadAllData();
        loadYearData();
        loadMonthData();
        loadWeekData();
    }

    /**
     * Builds the all-time view from getYearlyTotals, with one slot per year from 2018 to 2027.
     */
    private void loadAllData() {
        double calories, time;

        //make label list for years
        yearLabels = new ArrayList<>();
        yearLabels.add("2018");
        yearLabels.add("2019");
        yearLabels.add("2020");
        yearLabels.add("2021");
        yearLabels.add("2022");
        yearLabels.add("2023");
        yearLabels.add("2024");
        yearLabels.add("2025");
        yearLabels.add("2026");
        yearLabels.add("2027");

        // Each load method opens the database for a single query and closes it again before
        // processing the rows.
        PushUpDatabase db = new PushUpDatabase(this);
        ArrayList<WorkoutStats> allTotals = db.getYearlyTotals();
        db.close();

        // The three entry lists become the bars. The four slot lists are zero-filled to ten
        // entries first, so years without rows still get a bar of height 0.
        ArrayList<BarEntry> valuesAllPushUps = new ArrayList<>(); //all push ups data
        ArrayList<Integer> pushUpsTotal = new ArrayList<>();
        ArrayList<BarEntry> valuesAllCalories = new ArrayList<>(); //all calories data
        ArrayList<Double> caloriesTotal = new ArrayList<>();
        ArrayList<BarEntry> valuesAllTime = new ArrayList<>(); //all time data
        ArrayList<Double> timeTotal = new ArrayList<>();
        ArrayList<Integer> workoutsTotal = new ArrayList<>();

        //fill 0s into result arrays
        for (int x = 0; x < 10; x++) {
            pushUpsTotal.add(0);
            caloriesTotal.add(0.0);
            timeTotal.add(0.0);
            workoutsTotal.add(0);
        }

        int totalWorkouts = 0;
        // Each row overwrites the slot at its year minus 2018, so a 2020 row lands in slot 2. A
        // second row for the same year replaces the first instead of adding to it, and
        // totalWorkouts counts rows, that is, years with data.
        for (int i = 0; i < allTotals.size(); i++) {
            calories = allTotals.get(i).getCalories();
            // Dividing by 60000.0 turns a duration of 90000 into 1.5, the minute value the chart
            // labels announce.
            time = allTotals.get(i).getDuration() / 60000.0;
            pushUpsTotal.set(allTotals.get(i).getYear() - 2018, allTotals.get(i).getPushUps());
            caloriesTotal.set(allTotals.get(i).getYear() - 2018, calories);
            timeTotal.set(allTotals.get(i).getYear() - 2018, time);
            workoutsTotal.set(allTotals.get(i).getYear() - 2018, allTotals.get(i).getWorkouts());
            totalWorkouts++;
        }

        // There are two divisor modes. With statWithWorkouts on, averages are per year with data,
        // floored at 1 so an empty result divides by 1 and yields 0; with it off, the divisor is
        // always the ten slots. For example, 3000 push-ups over two years give 1500.0 or 300.0.
        if (totalWorkouts < 1) totalWorkouts = 1;
        if (!statWithWorkouts) totalWorkouts = 10;

        allTotalCalories = 0;
        allTotalTime = 0;
        allTotalPushUps = 0;
        allTotalWorkouts = 0;
        for (int i = 0; i < 10; i++) {
            valuesAllPushUps.add(new BarEntry(pushUpsTotal.get(i), i));
            // Rounds only the bar height to one decimal, by formatting and parsing text. Locale.US
            // keeps a decimal point that Float.valueOf can parse, so 12.345 becomes 12.3. The
            // totals below add the unrounded doubles.
            valuesAllCalories.add(new BarEntry(Float.valueOf(String.format(Locale.US,"%.1f", caloriesTotal.get(i))), i));
            valuesAllTime.add(new BarEntry(Float.valueOf(String.format(Locale.US,"%.1f", timeTotal.get(i))), i));
            allTotalCalories += caloriesTotal.get(i);
            allTotalTime += timeTotal.get(i);
            allTotalPushUps += pushUpsTotal.get(i);
            allTotalWorkouts += workoutsTotal.get(i);
        }
        allAvgCalories = allTotalCalories / totalWorkouts;
        allAvgTime = allTotalTime / totalWorkouts;
        allAvgPushUps = (double) allTotalPushUps / totalWorkouts;

        // All three sets share one colour and a 35 percent bar gap. Value text is 14 here, 8 for
        // the 31 month bars and 20 for the 7 week bars.
        BarDataSet set1 = new BarDataSet(valuesAllPushUps, getResources().getString(R.string.pushUps));
        set1.setValueTextSize(14f);
        set1.setColor(ContextCompat.getColor(this, R.color.statisticsBars));
        set1.setBarSpacePercent(35f);
        allPushUpSets = new ArrayList<>();
        allPushUpSets.add(set1);

        BarDataSet set2 = new BarDataSet(valuesAllCalories, getResources().getString(R.string.Calories) + ": " + getResources().getString(R.string.kcal));
        set2.setValueTextSize(14f);
        set2.setColor(ContextCompat.getColor(this, R.color.statisticsBars));
        set2.setBarSpacePercent(35f);
        allCalorieSets = new ArrayList<>();
        allCalorieSets.add(set2);

        BarDataSet set3 = new BarDataSet(valuesAllTime, getResources().getString(R.string.Time) + ": " + getResources().getString(R.string.min));
        set3.setValueTextSize(14f);
        set3.setColor(ContextCompat.getColor(this, R.color.statisticsBars));
        set3.setBarSpacePercent(35f);
        allTimeSets = new ArrayList<>();
        allTimeSets.add(set3);
    }

    /**
     * Builds the view for selectedMonth of selectedYear from getDailyTotalsForMonth. It fills 31
     * day slots indexed by day minus one.
     */
    private void loadMonthData() {
        double calories, time;

        //make label list for days
        dayLabels = new ArrayList<>();
        dayLabels.add("1");
        dayLabels.add("2");
        dayLabels.add("3");
        dayLabels.add("4");
        dayLabels.add("5");
        dayLabels.add("6");
        dayLabels.add("7");
        dayLabels.add("8");
        dayLabels.add("9");
        dayLabels.add("10");
        dayLabels.add("11");
        dayLabels.add("12");
        dayLabels.add("13");
        dayLabels.add("14");
        dayLabels.add("15");
        dayLabels.add("16");
        dayLabels.add("17");
        dayLabels.add("18");
        dayLabels.add("19");
        dayLabels.add("20");
        dayLabels.add("21");
        dayLabels.add("22");
        dayLabels.add("23");
        dayLabels.add("24");
        dayLabels.add("25");
        dayLabels.add("26");
        dayLabels.add("27");
        dayLabels.add("28");
        dayLabels.add("29");
        dayLabels.add("30");
        dayLabels.add("31");


        PushUpDatabase db = new PushUpDatabase(this);
        ArrayList<WorkoutStats> monthTotals = db.getDailyTotalsForMonth(selectedYear, selectedMonth);
        db.close();

        ArrayList<BarEntry> valuesMonthPU = new ArrayList<>(); //month push ups data
        ArrayList<Integer> pushUpsTotal = new ArrayList<>();
        ArrayList<BarEntry> valuesMonthCalories = new ArrayList<>(); //month calories data
        ArrayList<Double> caloriesTotal = new ArrayList<>();
        ArrayList<BarEntry> valuesMonthTime = new ArrayList<>(); //month time data
        ArrayList<Double> timeTotal = new ArrayList<>();
        ArrayList<Integer> workoutsTotal = new ArrayList<>();

        //determine days in month
        int daysInMonth = 31;
        // daysInMonth only sets the average divisor when statWithWorkouts is off; the chart always
        // has 31 bars. February uses a divisible-by-four test, so 2024 gives 29 and 2023 gives 28.
        if (selectedMonth == 2) {
            //check for leap year here, else 28
            if (selectedYear%4==0) daysInMonth = 29;
            else daysInMonth = 28;
        } else if (selectedMonth == 4 || selectedMonth == 6 || selectedMonth == 9 || selectedMonth == 11) {
            daysInMonth = 30;
        }

        // All 31 slots exist even in shorter months, so every day from 1 to 31 has a valid index.
        for (int x = 0; x < 31; x++) { //fill 0s into result arrays
            pushUpsTotal.add(0);
            caloriesTotal.add(0.0D);
            timeTotal.add(0.0D);
            workoutsTotal.add(0);
        }

        int totalWorkouts = 0;
        // The slot is the day minus one, so the 15th goes to slot 14. A repeated day overwrites
        // the earlier value, and totalWorkouts counts the days with rows.
        for (int i = 0; i < monthTotals.size(); i++) {
            calories = monthTotals.get(i).getCalories();
            time = monthTotals.get(i).getDuration() / 60000.0;
            pushUpsTotal.set(monthTotals.get(i).getDay() - 1, monthTotals.get(i).getPushUps());
            caloriesTotal.set(monthTotals.get(i).getDay() - 1, calories);
            timeTotal.set(monthTotals.get(i).getDay() - 1, time);
            workoutsTotal.set(monthTotals.get(i).getDay() - 1, monthTotals.get(i).getWorkouts());
            totalWorkouts++;
        }

        // Same two modes as loadAllData. With statWithWorkouts on, the divisor is the days with
        // data, at least 1; otherwise it is the month length, so 600 push-ups in April give 20.0.
        if (totalWorkouts < 1) totalWorkouts = 1;
        if (!statWithWorkouts) totalWorkouts = daysInMonth;

        monthTotalCalories = 0.0;
        monthTotalTime = 0.0;
        monthTotalPushUps = 0;
        monthTotalWorkouts = 0;
        for (int i = 0; i < 31; i++) {
            valuesMonthPU.add(new BarEntry(pushUpsTotal.get(i), i));
            valuesMonthCalories.add(new BarEntry(Float.valueOf(String.format(Locale.US,"%.1f", caloriesTotal.get(i))), i));
            valuesMonthTime.add(new BarEntry(Float.valueOf(String.format(Locale.US,"%.1f", timeTotal.get(i))), i));
            monthTotalCalories += caloriesTotal.get(i);
            monthTotalTime += timeTotal.get(i);
            monthTotalPushUps += pushUpsTotal.get(i);
            monthTotalWorkouts += workoutsTotal.get(i);
        }

        monthAvgCalories = monthTotalCalories / totalWorkouts;
        monthAvgTime = monthTotalTime / totalWorkouts;
        monthAvgPushUps = (double) monthTotalPushUps / totalWorkouts;

        BarDataSet set1 = new BarDataSet(valuesMonthPU, getResources().getString(R.string.pushUps));
        set1.setColor(ContextCompat.getColor(this, R.color.statisticsBars));
        set1.setValueTextSize(8f);
        set1.setBarSpacePercent(35f);
        monthPushUpSets = new ArrayList<>();
        monthPushUpSets.add(set1);

        BarDataSet set2 = new BarDataSet(valuesMonthCalories, getResources().getString(R.string.Calories) + ": " + getResources().getString(R.string.kcal));
        set2.setColor(ContextCompat.getColor(this, R.color.statisticsBars));
        set2.setValueTextSize(8f);
        set2.setBarSpacePercent(35f);
        monthCalorieSets = new ArrayList<>();
        monthCalorieSets.add(set2);

        BarDataSet set3 = new BarDataSet(valuesMonthTime, getResources().getString(R.string.Time) + ": " + getResources().getString(R.string.min));
        set3.setValueTextSize(8f);
        set3.setColor(ContextCompat.getColor(this, R.color.statisticsBars));
        set3.setBarSpacePercent(35f);
        monthTimeSets = new ArrayList<>();
        monthTimeSets.add(set3);
    }

    /**
     * Builds the current week from getRecentDailyTotals. It keeps the rows from the week's first
     * day up to today and places each in its weekday slot, and it ignores selectedYear and
     * selectedMonth.
     */
    private void loadWeekData() {
        double calories, time;

        //make label list for weekdays
        weekdayLabels = new ArrayList<>();
        // Label order must match the slot numbering below: Monday first puts Monday in slot 0,
        // Sunday first puts Sunday there.
        if (mondayFirst) {
            weekdayLabels.add(getResources().getString(R.string.mon));
            weekdayLabels.add(getResources().getString(R.string.tue));
            weekdayLabels.add(getResources().getString(R.string.wen));
            weekdayLabels.add(getResources().getString(R.string.thu));
            weekdayLabels.add(getResources().getString(R.string.fri));
            weekdayLabels.add(getResources().getString(R.string.sat));
            weekdayLabels.add(getResources().getString(R.string.sun));
        } else {
            weekdayLabels.add(getResources().getString(R.string.sun));
            weekdayLabels.add(getResources().getString(R.string.mon));
            weekdayLabels.add(getResources().getString(R.string.tue));
            weekdayLabels.add(getResources().getString(R.string.wen));
            weekdayLabels.add(getResources().getString(R.string.thu));
            weekdayLabels.add(getResources().getString(R.string.fri));
            weekdayLabels.add(getResources().getString(R.string.sat));
        }

        // millisToday keeps the current time of day, while rows are set to midnight. A row for
        // today is therefore less than one day old and yields diffInDays 0.
        Calendar cal = Calendar.getInstance(Locale.GERMANY);
        long millisToday = cal.getTimeInMillis();
        int currentWeekDay = cal.get(Calendar.DAY_OF_WEEK);
        // Turns Calendar's Sunday-is-1 numbering into 1 for Monday up to 7 for Sunday. When Monday
        // comes first, this is the number of days of the week so far, today included.
        switch (currentWeekDay) {
            case Calendar.SUNDAY: currentWeekDay = 7; break;
            case Calendar.MONDAY: currentWeekDay = 1; break;
            case Calendar.TUESDAY: currentWeekDay = 2; break;
            case Calendar.WEDNESDAY: currentWeekDay = 3; break;
            case Calendar.THURSDAY: currentWeekDay = 4; break;
            case Calendar.FRIDAY: currentWeekDay = 5; break;
            case Calendar.SATURDAY: currentWeekDay = 6; break;
        }

        // with Sunday as first day, Sunday becomes day 1 and the others shift by one
        if (!mondayFirst) currentWeekDay = currentWeekDay % 7 + 1;

        // One Calendar is reused for every row. Each pass of set replaces its year, month, day,
        // hour, minute and second.
        cal = Calendar.getInstance(Locale.GERMANY);
        ArrayList<WorkoutStats> usedWorkouts = new ArrayList<>();
        ArrayList<Integer> usedWeekDays = new ArrayList<>();
        PushUpDatabase db = new PushUpDatabase(this);
        ArrayList<WorkoutStats> dailyTotals = db.getRecentDailyTotals();
        db.close();

        // Rows are visited from last to first, so usedWorkouts holds them in reverse order. If two
        // rows share a weekday slot, the one earlier in dailyTotals is written last below and
        // wins.
        for (int i = dailyTotals.size() - 1; i >= 0; i --) {
            cal.set((dailyTotals.get(i).getYear()), (dailyTotals.get(i).getMonth()) - 1, (dailyTotals.get(i).getDay()), 0, 0, 0);
            long millisCal = cal.getTimeInMillis();
            long diffInDays = (millisToday - millisCal) / (24*60*60*1000);
            // Only rows inside the current week pass. On a Wednesday with Monday first,
            // currentWeekDay is 3, so rows 0, 1 and 2 days back are kept and anything older, or
            // dated after today, is dropped.
            if (diffInDays >= 0 && diffInDays < currentWeekDay) {
                usedWorkouts.add(dailyTotals.get(i));
                // The slot is currentWeekDay - 1 - diffInDays. On a Wednesday with Monday first,
                // today is slot 2 and Monday, two days back, is slot 0. With Sunday first,
                // Wednesday becomes 4, so today is slot 3, the Wednesday label of that list.
                usedWeekDays.add(currentWeekDay - 1 - (int) diffInDays);
            }
        }

        ArrayList<BarEntry> valuesWeekPU = new ArrayList<>(); //week push ups data
        ArrayList<Integer> pushUpsTotal = new ArrayList<>();
        ArrayList<BarEntry> valuesWeekCalories = new ArrayList<>(); //week calories data
        ArrayList<Double> caloriesTotal = new ArrayList<>();
        ArrayList<BarEntry> valuesWeekTime = new ArrayList<>(); //week time data
        ArrayList<Double> timeTotal = new ArrayList<>();
        ArrayList<Integer> workoutsTotal = new ArrayList<>();

        for (int x = 0; x < 7; x++) { //fill 0s into result arrays
            pushUpsTotal.add(0);
            caloriesTotal.add(0.0D);
            timeTotal.add(0.0D);
            workoutsTotal.add(0);
        }

        // totalWorkouts counts the kept rows, that is, the week's days that have data.
        int totalWorkouts = 0;
        for (int i = 0; i < usedWorkouts.size(); i++) {
            calories = usedWorkouts.get(i).getCalories();
            time = usedWorkouts.get(i).getDuration() / 60000.0;
            pushUpsTotal.set(usedWeekDays.get(i), usedWorkouts.get(i).getPushUps());
            caloriesTotal.set(usedWeekDays.get(i), calories);
            timeTotal.set(usedWeekDays.get(i), time);
            workoutsTotal.set(usedWeekDays.get(i), usedWorkouts.get(i).getWorkouts());
            totalWorkouts++;
        }

        // With statWithWorkouts on, the divisor is the kept rows, at least 1. Otherwise it is 7
        // even early in the week, so 140 push-ups by Tuesday give 20.0.
        if (totalWorkouts < 1) totalWorkouts = 1;
        if (!statWithWorkouts) totalWorkouts = 7;

        weekTotalCalories = 0.0D;
        weekTotalTime = 0.0D;
        weekTotalPushUps = 0;
        weekTotalWorkouts = 0;
        for (int i = 0; i < 7; i++) {
            // Push-up counts need no rounding, only the conversion from Integer to Float through
            // text.
            valuesWeekPU.add(new BarEntry(Float.valueOf("" + pushUpsTotal.get(i)), i));
            valuesWeekCalories.add(new BarEntry(Float.valueOf(String.format(Locale.US,"%.1f",caloriesTotal.get(i))), i));
            valuesWeekTime.add(new BarEntry(Float.valueOf(String.format(Locale.US,"%.1f",timeTotal.get(i))), i));
            weekTotalCalories += caloriesTotal.get(i);
            weekTotalTime += timeTotal.get(i);
            weekTotalPushUps += pushUpsTotal.get(i);
            weekTotalWorkouts += workoutsTotal.get(i);
        }

        weekAvgCalories = weekTotalCalories / totalWorkouts;
        weekAvgTime = weekTotalTime / totalWorkouts;
        weekAvgPushUps = (double) weekTotalPushUps / totalWorkouts;

        // This set's label comes from R.string.push_ups, while the other periods use
        // R.string.pushUps. updateChart hides the legend, so no label appears on the chart.
        BarDataSet set1 = new BarDataSet(valuesWeekPU, getResources().getString(R.string.push_ups));
        set1.setValueTextSize(20f);
        set1.setColor(ContextCompat.getColor(this, R.color.statisticsBars));
        set1.setBarSpacePercent(35f);
        weekPushUpSets = new ArrayList<>();
        weekPushUpSets.add(set1);

        BarDataSet set2 = new BarDataSet(valuesWeekCalories, getResources().getString(R.string.Calories) + ": " + getResources().getString(R.string.kcal));
        set2.setValueTextSize(20f);
        set2.setColor(ContextCompat.getColor(this, R.color.statisticsBars));
        set2.setBarSpacePercent(35f);
        weekCalorieSets = new ArrayList<>();
        weekCalorieSets.add(set2);

        BarDataSet set3 = new BarDataSet(valuesWeekTime, getResources().getString(R.string.Time) + ": " + getResources().getString(R.string.min));
        set3.setValueTextSize(20f);
        set3.setColor(ContextCompat.getColor(this, R.color.statisticsBars));
        set3.setBarSpacePercent(35f);
        weekTimeSets = new ArrayList<>();
        weekTimeSets.add(set3);
    }

    /**
     * Builds the twelve months of selectedYear from getMonthlyTotalsForYear. Slots are indexed by
     * month minus one.
     */
    private void loadYearData() {
        double calories, time;

        //make label list for months
        monthLabels = new ArrayList<>();
        monthLabels.add(getResources().getString(R.string.jan));
        monthLabels.add(getResources().getString(R.string.feb));
        monthLabels.add(getResources().getString(R.string.mar));
        monthLabels.add(getResources().getString(R.string.apr));
        monthLabels.add(getResources().getString(R.string.may));
        monthLabels.add(getResources().getString(R.string.jun));
        monthLabels.add(getResources().getString(R.string.jul));
        monthLabels.add(getResources().getString(R.string.aug));
        monthLabels.add(getResources().getString(R.string.sep));
        monthLabels.add(getResources().getString(R.string.oct));
        monthLabels.add(getResources().getString(R.string.nov));
        monthLabels.add(getResources().getString(R.string.dec));

        PushUpDatabase db = new PushUpDatabase(this);
        ArrayList<WorkoutStats> totals = db.getMonthlyTotalsForYear(selectedYear);
        db.close();

        ArrayList<BarEntry> valuesPU = new ArrayList<>(); //year push ups data
        ArrayList<Integer> pushUpsTotal = new ArrayList<>();
        ArrayList<BarEntry> valuesCalories = new ArrayList<>(); //year calories data
        ArrayList<Double> caloriesTotal = new ArrayList<>();
        ArrayList<BarEntry> valuesTime = new ArrayList<>(); //year time data
        ArrayList<Double> timeTotal = new ArrayList<>();
        ArrayList<Integer> workoutsTotal = new ArrayList<>();

        //fill 0s into result arrays
        for (int x = 0; x < 12; x++) {
            pushUpsTotal.add(0);
            caloriesTotal.add(0.0D);
            timeTotal.add(0.0D);
            workoutsTotal.add(0);
        }

        int totalWorkouts = 0;
        for (int i = 0; i < totals.size(); i++) {
            calories = totals.get(i).getCalories();
            time = totals.get(i).getDuration() / 60000.0;
            // Month 1 goes to slot 0. A repeated month overwrites the earlier value instead of
            // adding to it.
            pushUpsTotal.set(totals.get(i).getMonth() - 1, totals.get(i).getPushUps());
            caloriesTotal.set(totals.get(i).getMonth() - 1, calories);
            timeTotal.set(totals.get(i).getMonth() - 1, time);
            workoutsTotal.set(totals.get(i).getMonth() - 1, totals.get(i).getWorkouts());
            totalWorkouts++;
        }

        // With statWithWorkouts on, the divisor is the months with data, at least 1; otherwise it
        // is 12. For example, 2400 push-ups spread over three months give 800.0 or 200.0.
        if (totalWorkouts < 1) totalWorkouts = 1;
        if (!statWithWorkouts) totalWorkouts = 12;

        yearTotalCalories = 0.0D;
        yearTotalTime = 0.0D;
        yearTotalPushUps = 0;
        yearTotalWorkouts = 0;
        for (int i = 0; i < 12; i++) {
            valuesPU.add(new BarEntry(pushUpsTotal.get(i), i));
            // Unlike the other periods, these bar heights are not rounded to one decimal. The
            // double is printed in full and parsed back as a Float.
            valuesCalories.add(new BarEntry(Float.valueOf("" + caloriesTotal.get(i)), i));
            valuesTime.add(new BarEntry(Float.valueOf("" + timeTotal.get(i)), i));
            yearTotalCalories += caloriesTotal.get(i);
            yearTotalTime += timeTotal.get(i);
            yearTotalPushUps += pushUpsTotal.get(i);
            yearTotalWorkouts += workoutsTotal.get(i);
        }

        yearAvgCalories = yearTotalCalories / totalWorkouts;
        yearAvgTime = yearTotalTime / totalWorkouts;
        yearAvgPushUps = (double) yearTotalPushUps / totalWorkouts;

        BarDataSet set1 = new BarDataSet(valuesPU, getResources().getString(R.string.pushUps));
        set1.setValueTextSize(14f);
        set1.setColor(ContextCompat.getColor(this, R.color.statisticsBars));
        set1.setBarSpacePercent(35f);
        yearPushUpSets = new ArrayList<>();
        yearPushUpSets.add(set1);

        BarDataSet set2 = new BarDataSet(valuesCalories, getResources().getString(R.string.Calories) + ": " + getResources().getString(R.string.kcal));
        set2.setValueTextSize(14f);
        set2.setColor(ContextCompat.getColor(this, R.color.statisticsBars));
        set2.setBarSpacePercent(35f);
        yearCalorieSets = new ArrayList<>();
        yearCalorieSets.add(set2);

        BarDataSet set3 = new BarDataSet(valuesTime, getResources().getString(R.string.Time) + ": " + getResources().getString(R.string.min));
        set3.setValueTextSize(14f);
        set3.setColor(ContextCompat.getColor(this, R.color.statisticsBars));
        set3.setBarSpacePercent(35f);
        yearTimeSets = new ArrayList<>();
        yearTimeSets.add(set3);
    }

    /**
     * A width of 0 collapses a spinner without removing it, so its selection, selectedMonth and
     * selectedYear survive period switches. The month view shows both spinners, the year view only
     * the year spinner, and week and all-time show neither.
     */
    private void updateSpinnerWidths() {
        ViewGroup.LayoutParams yearLp = yearSpinner.getLayoutParams();
        ViewGroup.LayoutParams monthLp = monthSpinner.getLayoutParams();
        if (period == 2) {
            yearLp.width = ViewGroup.LayoutParams.WRAP_CONTENT;
            monthLp.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        } else if (period == 3) {
            yearLp.width = ViewGroup.LayoutParams.WRAP_CONTENT;
            monthLp.width = 0;
        } else {
            yearLp.width = 0;
            monthLp.width = 0;
        }
        yearSpinner.setLayoutParams(yearLp);
        monthSpinner.setLayoutParams(monthLp);
    }
}
