/*
 * Builds this week's bar chart of push-ups, calories or minutes, with total, best and average
 * figures for the shown measure. onCreate finds the views and sets the fixed axis style. onResume
 * rereads the preferences and every record, adds the current week's records into seven day slots,
 * builds one data set per measure and stores the figures in fields. updateSummary then takes the
 * data set and figures that match statMode and draws them. Because updateSummary only reads those
 * fields, it can run again after statMode changes without rereading the database.
 */
package com.renreto.pushups;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.formatter.IndexAxisValueFormatter;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;

import app.fragments.WorkoutStats;
import unnamed.BaseActivity;
import unnamed.ColorHelper;
import unnamed.CustomBarChartRenderer;
import unnamed.IntegerValueFormatter;
import unnamed.ModeButtonClickListener;
import unnamed.SimpleClickListener;
import unnamed.WindowUtils;

public class Graphs extends BaseActivity {

    /**
     * Opened in onCreate but read on every onResume, so a changed week start or averaging setting
     * shows when the screen comes back.
     */
    public SharedPreferences prefs;


    /**
     * Each of the three lists holds one data set and is rebuilt on every onResume; updateSummary
     * wraps one of them in a new BarData.
     */
    public ArrayList<IBarDataSet> timeDataSets;
    public ArrayList<IBarDataSet> pushUpDataSets;
    public ArrayList<IBarDataSet> calorieDataSets;
    public BarChart chart;
    public TextView totalText;
    public TextView bestText;
    public TextView averageText;
    public TextView totalTitleText;
    public BarData barData;
    /**
     * Totals, bests and averages for each measure, set at the end of onResume from the seven day
     * slots and shown by updateSummary.
     */
    public double totalCalories;
    public double totalMinutes;
    public double totalPushUps;
    public double bestCalories;
    public double bestMinutes;
    public double bestPushUps;
    public double averageCalories;
    public double averageMinutes;
    public double averagePushUps;
    /**
     * Seven weekday labels in chart order; bar index i shows label i through
     * IndexAxisValueFormatter.
     */
    public ArrayList dayLabels;
    /**
     * Chooses what updateSummary shows: 1 calories, 2 push-ups, 3 minutes; any other value leaves
     * both the texts and the chart untouched.
     */
    public byte statMode = 1;
    /**
     * True puts Monday at bar index 0, false puts Sunday there; the label order and slot math in
     * onResume both depend on it.
     */
    public boolean mondayFirst = true;
    /**
     * When true, averages divide by the number of this week's records; when false, by all seven
     * days.
     */
    public boolean statWithWorkouts = false;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_graphs);
        WindowUtils.applyInsets(this, findViewById(R.id.relLayFirst));
        WindowUtils.setupWindow(this);
        prefs = getSharedPreferences("qA1sa2", MODE_PRIVATE);
        TextView title = findViewById(R.id.tvTitle);
        ImageView backButton = findViewById(R.id.ivBack);
        ImageView shareButton = findViewById(R.id.ivShare);
        Button caloriesButton = findViewById(R.id.btnCalories);
        Button advancedButton;
        Button pushUpsButton = findViewById(R.id.btnPushUps);
        Button durationButton = findViewById(R.id.btnDuration);

        advancedButton = findViewById(R.id.btnAdvanced);
        title.setText(getResources().getText(R.string.Statistics));
        shareButton.setVisibility(View.GONE);
        backButton.setOnClickListener(new SimpleClickListener(this, (byte) 0));
        totalText = findViewById(R.id.tvTotal);
        bestText = findViewById(R.id.tvBest);
        averageText = findViewById(R.id.tvAvg);
        totalTitleText = findViewById(R.id.tvTotalTitle);
        chart = findViewById(R.id.chart);
        chart.setRenderer(new CustomBarChartRenderer(chart, chart.getAnimator(), chart.getViewPortHandler()));
        XAxis xAxis = chart.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setTextSize(12f);
        xAxis.setTextColor(getColor(R.color.textColor));
        xAxis.setDrawGridLines(false);
        xAxis.setDrawAxisLine(false);
        xAxis.setYOffset(6f);
        xAxis.setGranularity(1f); // Set minimum spacing of 1X
        YAxis leftAxis = chart.getAxisLeft();
        // Both y axes are hidden, so each bar carries its own value text instead.
        leftAxis.setEnabled(false);
        leftAxis.setDrawGridLines(false);
        YAxis rightAxis = chart.getAxisRight();
        rightAxis.setEnabled(false);
        rightAxis.setDrawGridLines(false);
        advancedButton.setOnClickListener(new SimpleClickListener(this, (byte) 1));
        // The three mode buttons share one listener class; each listener gets all three buttons
        // plus its own code 0, 1 or 2.
        caloriesButton.setOnClickListener(new ModeButtonClickListener(this, caloriesButton, durationButton, pushUpsButton, (byte) 0));
        durationButton.setOnClickListener(new ModeButtonClickListener(this, caloriesButton, durationButton, pushUpsButton, (byte) 1));
        pushUpsButton.setOnClickListener(new ModeButtonClickListener(this, caloriesButton, durationButton, pushUpsButton, (byte) 2));
    }


    @Override
    public final void onResume() {
        super.onResume();
        mondayFirst = prefs.getBoolean("isMondayFirstDay", true);
        statWithWorkouts = prefs.getBoolean("isStatWithWorkouts", false);
        double dayDurationTotal;
        double dayCaloriesTotal;
        double dayPushUpsTotal;
        long day;
        ArrayList<BarEntry> calorieEntries;
        calorieEntries = new ArrayList<>();
        ArrayList<BarEntry> durationEntries;
        durationEntries = new ArrayList<>();
        ArrayList<BarEntry> pushUpEntries;
        pushUpEntries = new ArrayList<>();
        dayLabels = new ArrayList<>();
        // Label order must match the slot index computed below: with Monday first, index 0 is
        // Monday, otherwise Sunday.
        if (mondayFirst) {
            dayLabels.add(getResources().getString(R.string.mon));
            dayLabels.add(getResources().getString(R.string.tue));
            dayLabels.add(getResources().getString(R.string.wen));
            dayLabels.add(getResources().getString(R.string.thu));
            dayLabels.add(getResources().getString(R.string.fri));
            dayLabels.add(getResources().getString(R.string.sat));
            dayLabels.add(getResources().getString(R.string.sun));
        } else {
            dayLabels.add(getResources().getString(R.string.sun));
            dayLabels.add(getResources().getString(R.string.mon));
            dayLabels.add(getResources().getString(R.string.tue));
            dayLabels.add(getResources().getString(R.string.wen));
            dayLabels.add(getResources().getString(R.string.thu));
            dayLabels.add(getResources().getString(R.string.fri));
            dayLabels.add(getResources().getString(R.string.sat));
        }
        // Calendar.DAY_OF_WEEK counts Sunday as 1 through Saturday as 7. The block turns it into
        // today's 1-based position in the displayed week. Example: Wednesday is 4 and becomes 3
        // with Monday first, while Sunday becomes 7.
        Calendar now = Calendar.getInstance(Locale.GERMANY);
        long timeNow = now.getTimeInMillis();
        int dayNumber = now.get(Calendar.DAY_OF_WEEK);
        if (mondayFirst) {
            if (dayNumber == 1) {
                dayNumber = 7;
            } else {
                dayNumber -= 1;
            }
        }
        ArrayList<WorkoutStats> list;
        ArrayList<WorkoutStats> daysList;
        ArrayList<Integer> daysInteger;
        daysList = new ArrayList<>();
        daysInteger = new ArrayList<>();
        Calendar recordDate = Calendar.getInstance(Locale.GERMANY);
        int a;
        PushUpDatabase databaseHelper = new PushUpDatabase(this);
        list = databaseHelper.getAllRecords();
        databaseHelper.close();
        // Walks the records from the end of the list. Several records on one day are added up
        // into that day's slot below.
        for (a = list.size() - 1; a >= 0; a--) {
            // The month is lowered by 1 because Calendar months start at 0. Hours, minutes and
            // seconds are set to 0, so the difference from now counts whole days back to that
            // date.
            recordDate.set(list.get(a).getYear(), list.get(a).getMonth() - 1, list.get(a).getDay(), 0, 0, 0);
            // Integer division truncates to whole elapsed days, so a record from earlier today
            // gives 0.
            day = (timeNow - recordDate.getTimeInMillis()) / (1000 * 3600 * 24);
            // Only records fewer than dayNumber days old fall in this week, and the slot counts
            // back from today's slot. Example: Monday first, today Wednesday (dayNumber 3). A
            // record from yesterday has day 1 and goes to slot 3-1-1 = 1, Tuesday. A record from
            // Sunday has day 3 and fails 3 < 3.
            if (day < dayNumber) {
                daysList.add(list.get(a));
                daysInteger.add(dayNumber - 1 - (int) day);
            }
        }
        ArrayList<Integer> pushUpsWeek;
        ArrayList<Double> caloriesWeek;
        ArrayList<Double> durationWeek;
        pushUpsWeek = new ArrayList<>();
        caloriesWeek = new ArrayList<>();
        durationWeek = new ArrayList<>();
        // Every slot starts at zero, so days without records show an empty bar and the indexed set
        // calls below stay inside the lists.
        for (a = 0; a < 7; a++) {
            pushUpsWeek.add(0);
            caloriesWeek.add(0D);
            durationWeek.add(0D);
        }
        int dayCounter = 0;
        for (a = 0; a < daysList.size(); a++) {
            // Indices of 7 or more would fall outside the week lists and are skipped.
            if (daysInteger.get(a) < 7) {
                WorkoutStats stats = daysList.get(a);
                pushUpsWeek.set(daysInteger.get(a), pushUpsWeek.get(daysInteger.get(a)) + stats.getPushUps());
                caloriesWeek.set(daysInteger.get(a), caloriesWeek.get(daysInteger.get(a)) + stats.getCalories());
                // Duration goes from milliseconds to minutes; for example, 150000 ms adds 2.5.
                durationWeek.set(daysInteger.get(a), durationWeek.get(daysInteger.get(a)) + stats.getDuration() / (60 * 1000D));
                // Counts records, not distinct days, so two workouts on one day count twice.
                dayCounter += 1;
            }
        }
        for (a = 0; a < 7; a++) {
            // Calories and minutes are rounded to one decimal through a string. Locale.US makes
            // the separator a dot that Float.valueOf can parse; for example, 12.345 becomes 12.3.
            pushUpEntries.add(new BarEntry(a, Float.valueOf(pushUpsWeek.get(a) + "")));
            calorieEntries.add(new BarEntry(a, Float.valueOf(String.format(Locale.US, "%.1f", caloriesWeek.get(a)))));
            durationEntries.add(new BarEntry(a, Float.valueOf(String.format(Locale.US, "%.1f", durationWeek.get(a)))));
        }
        // Keeps the averages from dividing by zero when the week has no records, so they stay 0.
        if (dayCounter < 1) {
            dayCounter = 1;
        }
        // Example: 60 push-ups over two records average 30 when statWithWorkouts is true and about
        // 8.6 (60/7) when it is false.
        if (!statWithWorkouts) {
            dayCounter = 7;
        }
        // Gives today's bar index. With Monday first, Sunday (1 + 5) % 7 = 6 and Monday (2 + 5) %
        // 7 = 0; otherwise Sunday 1 becomes 0.
        Calendar calendar = Calendar.getInstance();
        int day_of_week = calendar.get(Calendar.DAY_OF_WEEK);
        if (mondayFirst) {
            day_of_week = (day_of_week + 5) % 7;
        } else {
            day_of_week = day_of_week - 1;
        }

        // Color coding for each bar day
        int accentColor = this.getColor(R.color.statisticsBars);
        int colorAlpha = ColorHelper.withAlpha(accentColor, 100);
        ArrayList<Integer> colors = new ArrayList<>(7);
        // Today's bar gets the full accent color; every other bar gets the accent passed through
        // ColorHelper.withAlpha with 100.
        for (int i = 0; i < 7; i++) {
            colors.add((i == day_of_week) ? accentColor : colorAlpha);
        }

        BarDataSet set1;
        // The three sets share the same colors list and text style. They differ only in entries,
        // label and the flag given to IntegerValueFormatter.
        set1 = new BarDataSet(pushUpEntries, getResources().getString(R.string.push_ups));
        set1.setValueTextSize(11f);
        set1.setValueFormatter(new IntegerValueFormatter(true));
        set1.setColors(colors);
        set1.setValueTextColor(getColor(R.color.textColor));
        pushUpDataSets = new ArrayList<>();
        pushUpDataSets.add(set1);
        BarDataSet set2;
        set2 = new BarDataSet(calorieEntries, getResources().getString(R.string.Calories) + ": " + getResources().getString(R.string.kcal));
        set2.setValueTextSize(11f);
        set2.setValueFormatter(new IntegerValueFormatter(false));
        set2.setColors(colors);
        set2.setValueTextColor(getColor(R.color.textColor));
        calorieDataSets = new ArrayList<>();
        calorieDataSets.add(set2);
        BarDataSet set3;
        set3 = new BarDataSet(durationEntries, getResources().getString(R.string.Time) + ": " + getResources().getString(R.string.min));
        set3.setValueTextSize(11f);
        set3.setValueFormatter(new IntegerValueFormatter(false));
        set3.setColors(colors);
        set3.setValueTextColor(getColor(R.color.textColor));
        timeDataSets = new ArrayList<>();
        timeDataSets.add(set3);
        // The seven slots add up to the total, and the average divides that by the dayCounter
        // chosen above.
        dayCaloriesTotal = caloriesWeek.get(0) + caloriesWeek.get(1) + caloriesWeek.get(2) + caloriesWeek.get(3) + caloriesWeek
                .get(4) + caloriesWeek.get(5) + caloriesWeek.get(6);
        totalCalories = dayCaloriesTotal;
        averageCalories = dayCaloriesTotal / dayCounter;
        // Best is the highest single-day sum, found by comparing each remaining slot against a
        // running value that starts at slot 0.
        bestCalories = caloriesWeek.get(0);
        if (caloriesWeek.get(1) > bestCalories) {
            bestCalories = caloriesWeek.get(1);
        }
        if (caloriesWeek.get(2) > bestCalories) {
            bestCalories = caloriesWeek.get(2);
        }
        if (caloriesWeek.get(3) > bestCalories) {
            bestCalories = caloriesWeek.get(3);
        }
        if (caloriesWeek.get(4) > bestCalories) {
            bestCalories = caloriesWeek.get(4);
        }
        if (caloriesWeek.get(5) > bestCalories) {
            bestCalories = caloriesWeek.get(5);
        }
        if (caloriesWeek.get(6) > bestCalories) {
            bestCalories = caloriesWeek.get(6);
        }
        // Push-up slots are Integers, so the sum is an int before it is stored as a double. The
        // average is then a double division; for example, 61 / 2 gives 30.5.
        dayPushUpsTotal = pushUpsWeek.get(0) + pushUpsWeek.get(1) + pushUpsWeek.get(2) + pushUpsWeek.get(3) + pushUpsWeek
                .get(4) + pushUpsWeek.get(5) + pushUpsWeek.get(6);
        totalPushUps = dayPushUpsTotal;
        averagePushUps = dayPushUpsTotal / dayCounter;
        bestPushUps = pushUpsWeek.get(0);
        if (pushUpsWeek.get(1) > bestPushUps) {
            bestPushUps = pushUpsWeek.get(1);
        }
        if (pushUpsWeek.get(2) > bestPushUps) {
            bestPushUps = pushUpsWeek.get(2);
        }
        if (pushUpsWeek.get(3) > bestPushUps) {
            bestPushUps = pushUpsWeek.get(3);
        }
        if (pushUpsWeek.get(4) > bestPushUps) {
            bestPushUps = pushUpsWeek.get(4);
        }
        if (pushUpsWeek.get(5) > bestPushUps) {
            bestPushUps = pushUpsWeek.get(5);
        }
        if (pushUpsWeek.get(6) > bestPushUps) {
            bestPushUps = pushUpsWeek.get(6);
        }
        // Minutes follow the same steps; these are the unrounded sums, not the one-decimal bar
        // values.
        dayDurationTotal = durationWeek.get(0) + durationWeek.get(1) + durationWeek.get(2) + durationWeek.get(3) + durationWeek
                .get(4) + durationWeek.get(5) + durationWeek.get(6);
        totalMinutes = dayDurationTotal;
        averageMinutes = dayDurationTotal / dayCounter;
        bestMinutes = durationWeek.get(0);
        if (durationWeek.get(1) > bestMinutes) {
            bestMinutes = durationWeek.get(1);
        }
        if (durationWeek.get(2) > bestMinutes) {
            bestMinutes = durationWeek.get(2);
        }
        if (durationWeek.get(3) > bestMinutes) {
            bestMinutes = durationWeek.get(3);
        }
        if (durationWeek.get(4) > bestMinutes) {
            bestMinutes = durationWeek.get(4);
        }
        if (durationWeek.get(5) > bestMinutes) {
            bestMinutes = durationWeek.get(5);
        }
        if (durationWeek.get(6) > bestMinutes) {
            bestMinutes = durationWeek.get(6);
        }
        // Shows the figures just recomputed for whichever mode is current.
        updateSummary();
    }

    /**
     * Needs onResume to have filled the data sets, labels and figures first. The texts use
     * grouping separators with one decimal, except the push-up total and best, which have no
     * decimals. A statMode outside 1 to 3 returns before the chart is touched.
     */
    public final void updateSummary() {
        if (statMode == 1) {
            // Without a Locale argument the default locale chooses the separators; for example,
            // 1234.56 shows as "1,234.6" in English.
            totalText.setText(String.format("%,.1f", totalCalories));
            bestText.setText(String.format("%,.1f", bestCalories));
            averageText.setText(String.format("%,.1f", averageCalories));
            totalTitleText.setText(this.getResources().getString(R.string.Total) + " " + this.getResources().getString(R.string.Calories));
        } else if (statMode == 3) {
            totalText.setText(String.format("%,.1f", totalMinutes));
            bestText.setText(String.format("%,.1f", bestMinutes));
            averageText.setText(String.format("%,.1f", averageMinutes));
            totalTitleText.setText(this.getResources().getString(R.string.Total) + " " + this.getResources().getString(R.string.Minutes));
        } else if (statMode == 2) {
            totalText.setText(String.format(Locale.getDefault(), "%,.0f", totalPushUps));
            bestText.setText(String.format(Locale.getDefault(), "%,.0f", bestPushUps));
            averageText.setText(String.format("%,.1f", averagePushUps));
            totalTitleText.setText(this.getResources().getString(R.string.Total) + " " + this.getResources().getString(R.string.pushUps));
        }
        // A new BarData is built on each call, so switching modes swaps the whole data object the
        // chart draws.
        if (statMode == 1) {
            barData = new BarData(calorieDataSets);
        } else if (statMode == 2) {
            barData = new BarData(pushUpDataSets);
        } else if (statMode == 3) {
            barData = new BarData(timeDataSets);
        } else {
            return;
        }
        // Bars take 0.65 of one x unit, which leaves a gap between neighbours.
        barData.setBarWidth(0.65f);
        // Load days to X axis
        if (dayLabels != null && !dayLabels.isEmpty()) {
            AxisBase xAxis = chart.getXAxis();
            xAxis.setValueFormatter(new IndexAxisValueFormatter(dayLabels));
            xAxis.setGranularity(1f);
            xAxis.setLabelCount(dayLabels.size());
            // With seven labels the range is -0.5 to 6.5, so each bar sits centred on its index
            // with half a slot of margin at both ends.
            xAxis.setAxisMinimum(-0.5f);
            xAxis.setAxisMaximum(dayLabels.size() - 0.5f);
        }
        // Set left axis to start from 0
        YAxis leftAxis = chart.getAxisLeft();
        // Bars grow from zero.
        leftAxis.setAxisMinimum(0f);
        // Configure general chart settings
        Legend legend = chart.getLegend();
        legend.setEnabled(false);
        chart.setDrawBorders(false);
        chart.setExtraTopOffset(8f);
        chart.setExtraBottomOffset(6f);
        chart.setScaleEnabled(false);
        // Touch, zoom and drag are all off, so the chart is display only.
        chart.setTouchEnabled(false);
        chart.setData(barData);
        chart.setDrawBarShadow(false);
        chart.getDescription().setEnabled(false);
        chart.setClickable(false);
        chart.setMaxVisibleValueCount(60);
        chart.setPinchZoom(false);
        chart.setDoubleTapToZoomEnabled(false);
        chart.setDragEnabled(false);
        chart.setDrawGridBackground(false);
        // Bars grow upward over 650 ms each time this runs.
        chart.animateY(650);
        YAxis rightAxis = chart.getAxisRight();
        rightAxis.setDrawLabels(false);
        chart.invalidate();
    }
}
