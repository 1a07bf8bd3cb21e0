/*
 * Shows where the user stands in a fixed 30-training push-up plan and starts the next training.
 * onCreate binds the views, configures the chart axes and opens the preferences file "qA1sa2" (the
 * file ReminderReceiver reads its day flags from). onResume then reads "trainingNumber" from that
 * file and looks up the plan values for it in a switch. It shows them as text, a progress bar and
 * a five-bar chart. openTraining sends the set reps stored by the last onResume to Training as
 * string extras, so it only has meaningful values after onResume has run.
 */
package com.renreto.pushups;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;

import java.util.ArrayList;

import unnamed.BaseActivity;
import unnamed.CustomBarChartRenderer;
import unnamed.SetsAxisValueFormatter;
import unnamed.WindowUtils;
import unnamed.WorkoutPlanClickListener;

// Workout plan activity showing the current step of the 30-training plan.

public class WorkoutPlan extends BaseActivity {

    // Setting the content view and some other basic stuff
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before any findViewById call below, or every lookup returns null.
        setContentView(R.layout.activity_workout_plan);

        View mainLayout = findViewById(R.id.layWorkoutPlan);
        WindowUtils.setupLayout(this, mainLayout);

        // Window and layout setup are delegated to WindowUtils with this activity and the root
        // view, before any of the screen's own views are configured.
        WindowUtils.setupWindow(this);

        // Setting up the action bar
        TextView title = findViewById(R.id.tvTitle);
        // Share is hidden on this screen, so only the back icon and the title are active in the
        // action bar.
        ImageView back = findViewById(R.id.ivBack),
                share = findViewById(R.id.ivShare);

        title.setText(getResources().getText(R.string.training));
        share.setVisibility(View.GONE);

        // The back icon and the start button (below) use the same listener class with this
        // activity; only the byte argument, 0 here and 1 there, tells them apart.
        back.setOnClickListener(new WorkoutPlanClickListener(this, (byte) 0));

        // bar chart from mikephil:
        chart = findViewById(R.id.chartMain);
        // data values:
        trainingNumberText = findViewById(R.id.tvTrainingNumber);
        // These text views and the progress bar are stored in fields because onResume refills them
        // each time the activity comes back to the front.
        pushUpsDoneText = findViewById(R.id.tvPushUpsDone);
        pushUpsToGoText = findViewById(R.id.tvPushUpsToGo);
        totalText = findViewById(R.id.tvTotal);
        progressBar = findViewById(R.id.pbTrainingProgress);
        Button startTraining = findViewById(R.id.btnStartTraining);

        // The chart's default renderer is replaced by CustomBarChartRenderer, built from the
        // chart's own animator and viewport handler, before any data is set.
        chart.setRenderer(new CustomBarChartRenderer(chart, chart.getAnimator(),
                chart.getViewPortHandler()));

        // Axis styling set here is applied again in onResume, which also adds the value formatter.
        XAxis xAxis = chart.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setTextColor(getColor(R.color.textColor));
        xAxis.setGranularity(1f);
        xAxis.setLabelCount(5);
        xAxis.setDrawGridLines(false);
        chart.getAxisLeft().setTextColor(getColor(R.color.textColor));

        // onResume reads from prefs, so it must be assigned here; the Android lifecycle runs
        // onCreate before the first onResume.
        prefs = getSharedPreferences("qA1sa2", Context.MODE_PRIVATE);

        startTraining.setOnClickListener(new WorkoutPlanClickListener(this, (byte) 1));

    }

    // Opens the training screen with the reps of each set
    public final void openTraining() {

        // Passing set reps as strings for next activity

        Intent intent = new Intent(WorkoutPlan.this, Training.class);
        // Each byte is turned into its decimal text by concatenation with an empty string, e.g.
        // firstSetReps 3 becomes "3", so Training receives strings, not numbers.
        intent.putExtra("graphNumb1", "" + firstSetReps);
        intent.putExtra("graphNumb2", "" + secondSetReps);
        intent.putExtra("graphNumb3", "" + thirdSetReps);
        intent.putExtra("graphNumb4", "" + fourthSetReps);
        intent.putExtra("graphNumb5", "" + fifthSetReps);
        // The values come from whatever the last onResume stored; for training 30 all five are
        // sent as "0".
        startActivity(intent);

        // closing current activity
        finish();
    }

    // These IDs get fetched from xml file
    public TextView trainingNumberText, pushUpsDoneText, pushUpsToGoText, totalText;
    /**
     * Opened once in onCreate and kept for onResume; it is the same file ReminderReceiver reads
     * its day flags from.
     */
    public SharedPreferences prefs;

    // data values that we need
    public short pushUpsDone, pushUpsToGo;
    /**
     * Bytes are wide enough for the plan's largest set, 43 reps, and the shorts for its largest
     * count, 2989.
     */
    public byte firstSetReps, secondSetReps, thirdSetReps, fourthSetReps, fifthSetReps;
    public BarChart chart;
    public short totalPushUps;
    public ProgressBar progressBar;

    // When activity opens or is reopened
    @Override
    public final void onResume() {
        // Everything below runs on every resume, so the screen reflects any change to
        // "trainingNumber" made while another activity was in front.
        super.onResume();

        // get training number
        int trainingNumber = prefs.getInt("trainingNumber", 0);
        // A missing key reads as 0, so a fresh install shows "0/30" and gets the first training's
        // values.
        trainingNumberText.setText(trainingNumber + "/30");

        // values for the current training number

        switch (trainingNumber) {
            // In every case pushUpsDone plus pushUpsToGo is 2989, and each case's pushUpsDone is
            // the previous case's pushUpsDone plus its totalPushUps. For example, case 1 starts at
            // 0 + 12 = 12 with 2989 − 12 = 2977 to go.
            case 0:
                pushUpsDone = 0;
                pushUpsToGo = 2989;
                // totalPushUps is the sum of the five sets, here 3 + 2 + 3 + 2 + 2 = 12.
                totalPushUps = 12;
                firstSetReps = 3;
                secondSetReps = 2;
                thirdSetReps = 3;
                fourthSetReps = 2;
                fifthSetReps = 2;
                break;
            case 1:
                pushUpsDone = 12;
                pushUpsToGo = 2977;
                // Case 1 sums 4 + 2 + 5 + 3 + 2 = 16 for totalPushUps.
                totalPushUps = 16;
                firstSetReps = 4;
                secondSetReps = 2;
                thirdSetReps = 5;
                fourthSetReps = 3;
                fifthSetReps = 2;
                break;
            case 2:
                pushUpsDone = 28;
                pushUpsToGo = 2961;
                totalPushUps = 20;
                firstSetReps = 4;
                secondSetReps = 4;
                thirdSetReps = 4;
                fourthSetReps = 4;
                fifthSetReps = 4;
                break;
            case 3:
                pushUpsDone = 48;
                pushUpsToGo = 2941;
                totalPushUps = 24;
                firstSetReps = 5;
                secondSetReps = 4;
                thirdSetReps = 6;
                fourthSetReps = 4;
                fifthSetReps = 5;
                break;
            case 4:
                pushUpsDone = 72;
                pushUpsToGo = 2917;
                totalPushUps = 28;
                firstSetReps = 7;
                secondSetReps = 6;
                thirdSetReps = 5;
                fourthSetReps = 5;
                fifthSetReps = 5;
                break;
            case 5:
                pushUpsDone = 100;
                pushUpsToGo = 2889;
                totalPushUps = 31;
                firstSetReps = 7;
                secondSetReps = 6;
                thirdSetReps = 7;
                fourthSetReps = 5;
                fifthSetReps = 6;
                break;
            case 6:
                pushUpsDone = 131;
                pushUpsToGo = 2858;
                totalPushUps = 35;
                firstSetReps = 9;
                secondSetReps = 8;
                thirdSetReps = 5;
                fourthSetReps = 6;
                fifthSetReps = 7;
                break;
            case 7:
                pushUpsDone = 166;
                pushUpsToGo = 2823;
                totalPushUps = 40;
                firstSetReps = 9;
                secondSetReps = 9;
                thirdSetReps = 7;
                fourthSetReps = 7;
                fifthSetReps = 8;
                break;
            case 8:
                pushUpsDone = 206;
                pushUpsToGo = 2783;
                totalPushUps = 46;
                firstSetReps = 9;
                secondSetReps = 10;
                thirdSetReps = 8;
                fourthSetReps = 8;
                fifthSetReps = 11;
                break;
            case 9:
                pushUpsDone = 252;
                pushUpsToGo = 2737;
                totalPushUps = 53;
                firstSetReps = 11;
                secondSetReps = 11;
                thirdSetReps = 10;
                fourthSetReps = 10;
                fifthSetReps = 11;
                break;
            case 10:
                pushUpsDone = 305;
                pushUpsToGo = 2684;
                totalPushUps = 60;
                firstSetReps = 11;
                secondSetReps = 12;
                thirdSetReps = 11;
                fourthSetReps = 12;
                fifthSetReps = 14;
                break;
            case 11:
                pushUpsDone = 365;
                pushUpsToGo = 2624;
                totalPushUps = 66;
                firstSetReps = 12;
                secondSetReps = 13;
                thirdSetReps = 12;
                fourthSetReps = 13;
                fifthSetReps = 16;
                break;
            case 12:
                pushUpsDone = 431;
                pushUpsToGo = 2558;
                totalPushUps = 74;
                firstSetReps = 13;
                secondSetReps = 16;
                thirdSetReps = 15;
                fourthSetReps = 14;
                fifthSetReps = 16;
                break;
            case 13:
                pushUpsDone = 505;
                pushUpsToGo = 2484;
                totalPushUps = 83;
                firstSetReps = 15;
                secondSetReps = 18;
                thirdSetReps = 16;
                fourthSetReps = 16;
                fifthSetReps = 18;
                break;
            case 14:
                pushUpsDone = 588;
                pushUpsToGo = 2401;
                totalPushUps = 93;
                firstSetReps = 17;
                secondSetReps = 20;
                thirdSetReps = 18;
                fourthSetReps = 18;
                fifthSetReps = 20;
                break;
            case 15:
                pushUpsDone = 681;
                pushUpsToGo = 2308;
                totalPushUps = 100;
                firstSetReps = 17;
                secondSetReps = 22;
                thirdSetReps = 20;
                fourthSetReps = 20;
                fifthSetReps = 21;
                break;
            case 16:
                pushUpsDone = 781;
                pushUpsToGo = 2208;
                totalPushUps = 105;
                firstSetReps = 18;
                secondSetReps = 23;
                thirdSetReps = 21;
                fourthSetReps = 22;
                fifthSetReps = 21;
                break;
            case 17:
                pushUpsDone = 886;
                pushUpsToGo = 2103;
                totalPushUps = 112;
                firstSetReps = 20;
                secondSetReps = 25;
                thirdSetReps = 22;
                fourthSetReps = 23;
                fifthSetReps = 22;
                break;
            case 18:
                pushUpsDone = 998;
                pushUpsToGo = 1991;
                totalPushUps = 122;
                firstSetReps = 22;
                secondSetReps = 26;
                thirdSetReps = 25;
                fourthSetReps = 25;
                fifthSetReps = 24;
                break;
            case 19:
                pushUpsDone = 1120;
                pushUpsToGo = 1869;
                totalPushUps = 132;
                firstSetReps = 24;
                secondSetReps = 29;
                thirdSetReps = 26;
                fourthSetReps = 27;
                fifthSetReps = 26;
                break;
            case 20:
                pushUpsDone = 1252;
                pushUpsToGo = 1737;
                totalPushUps = 141;
                firstSetReps = 26;
                secondSetReps = 31;
                thirdSetReps = 28;
                fourthSetReps = 28;
                fifthSetReps = 28;
                break;
            case 21:
                pushUpsDone = 1393;
                pushUpsToGo = 1596;
                totalPushUps = 150;
                firstSetReps = 26;
                secondSetReps = 32;
                thirdSetReps = 30;
                fourthSetReps = 33;
                fifthSetReps = 29;
                break;
            case 22:
                pushUpsDone = 1543;
                pushUpsToGo = 1446;
                totalPushUps = 157;
                firstSetReps = 28;
                secondSetReps = 34;
                thirdSetReps = 32;
                fourthSetReps = 34;
                fifthSetReps = 29;
                break;
            case 23:
                pushUpsDone = 1700;
                pushUpsToGo = 1289;
                totalPushUps = 166;
                firstSetReps = 30;
                secondSetReps = 37;
                thirdSetReps = 34;
                fourthSetReps = 36;
                fifthSetReps = 29;
                break;
            case 24:
                pushUpsDone = 1866;
                pushUpsToGo = 1123;
                totalPushUps = 173;
                firstSetReps = 32;
                secondSetReps = 38;
                thirdSetReps = 36;
                fourthSetReps = 37;
                fifthSetReps = 30;
                break;
            case 25:
                pushUpsDone = 2039;
                pushUpsToGo = 950;
                totalPushUps = 180;
                firstSetReps = 33;
                secondSetReps = 39;
                thirdSetReps = 38;
                fourthSetReps = 38;
                fifthSetReps = 32;
                break;
            case 26:
                pushUpsDone = 2219;
                pushUpsToGo = 770;
                totalPushUps = 185;
                firstSetReps = 34;
                secondSetReps = 40;
                thirdSetReps = 39;
                fourthSetReps = 39;
                fifthSetReps = 33;
                break;
            case 27:
                pushUpsDone = 2404;
                pushUpsToGo = 585;
                totalPushUps = 190;
                firstSetReps = 35;
                secondSetReps = 40;
                thirdSetReps = 40;
                fourthSetReps = 40;
                fifthSetReps = 35;
                break;
            case 28:
                pushUpsDone = 2594;
                pushUpsToGo = 395;
                totalPushUps = 195;
                firstSetReps = 36;
                secondSetReps = 41;
                thirdSetReps = 41;
                fourthSetReps = 40;
                fifthSetReps = 37;
                break;
            case 29:
                pushUpsDone = 2789;
                pushUpsToGo = 200;
                // Case 29 is the last training with sets: 36 + 41 + 42 + 43 + 38 = 200. Afterwards
                // pushUpsDone reaches 2789 + 200 = 2989.
                totalPushUps = 200;
                firstSetReps = 36;
                secondSetReps = 41;
                thirdSetReps = 42;
                fourthSetReps = 43;
                fifthSetReps = 38;
                break;
            case 30:
                // plan finished: all done, nothing left
                pushUpsDone = 2989;
                // totalPushUps 0 is what the display below uses to show the "completed" text
                // instead of a total.
                pushUpsToGo = 0;
                totalPushUps = 0;
                firstSetReps = 0;
                secondSetReps = 0;
                thirdSetReps = 0;
                fourthSetReps = 0;
                // A stored number outside 0–30 matches no case, and there is no default. The
                // fields then keep what they held before: the previous resume's values, or zero on
                // the first resume.
                fifthSetReps = 0;
        }

        // Concatenation with an empty string turns the short into its decimal text for setText.
        pushUpsDoneText.setText("" + pushUpsDone);
        pushUpsToGoText.setText("" + pushUpsToGo);

        // Among the switch cases only case 30 sets totalPushUps to zero, so the "completed" string
        // appears once the plan is finished.
        if (totalPushUps != 0) {
            totalText.setText(getResources().getString(R.string.TOTAL) + " : " +
                    totalPushUps);
        } else {
            // The shown total is built as the TOTAL string, " : ", and the number. For training 5
            // that is the TOTAL text followed by " : 31".
            totalText.setText(getResources().getString(R.string.completed));
        }

        // Set the blue color for the ProgressBar using a ColorFilter
        progressBar.getProgressDrawable().setColorFilter(Color.parseColor("#308BFF"), PorterDuff.Mode.SRC_IN);

        // Set the maximum value of the ProgressBar to 30 and the current progress to the training number
        progressBar.setMax(30);
        // With max 30 the bar fills in 30 equal steps; training 15 shows it half full and training
        // 30 full.
        progressBar.setProgress(trainingNumber);

        // adding all values to chart:
        ArrayList<BarEntry> values = new ArrayList<>();

        // One bar per set at x positions 0 to 4, so the chart always has exactly five entries,
        // even when all reps are zero.
        values.add(new BarEntry(0, firstSetReps));
        values.add(new BarEntry(1, secondSetReps));
        values.add(new BarEntry(2, thirdSetReps));
        values.add(new BarEntry(3, fourthSetReps));
        values.add(new BarEntry(4, fifthSetReps));

        BarDataSet set1;


        // The label comes from the sets string resource and is what the legend displays.
        set1 = new BarDataSet(values, getResources().getString(R.string.sets));
        set1.setValueTextSize(20);
        set1.setColor(getColor(R.color.statisticsBars));
        set1.setValueTextColor(getColor(R.color.textColor));
        ArrayList<IBarDataSet> dataSets = new ArrayList<>();
        dataSets.add(set1);

        BarData data = new BarData(dataSets);
        // The width is in x-axis units, so each bar covers 0.65 of the 1.0 spacing between set
        // positions, leaving gaps between bars.
        data.setBarWidth(0.65f); // set custom bar width

        // New data replaces the previous set on each resume; the invalidate at the end triggers
        // the redraw.
        chart.setData(data);

        XAxis xAxis = chart.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setTextColor(getColor(R.color.textColor));
        xAxis.setDrawGridLines(false);
        xAxis.setGranularity(1f);
        xAxis.setLabelCount(5);
        // Granularity 1 with five labels gives one label per integer position 0 to 4, which
        // SetsAxisValueFormatter turns into the axis text.
        xAxis.setValueFormatter(new SetsAxisValueFormatter());
        chart.getAxisLeft().setTextColor(getColor(R.color.textColor)); // numbers on left side

        // removing everything that we don't need
        chart.setDrawBarShadow(false);
        chart.getDescription().setEnabled(false);
        chart.setClickable(false);
        // A limit of 5 matches the five bars, so the numbers above each bar stay drawn.
        chart.setMaxVisibleValueCount(5);
        // scaling can now only be done on x- and y-axis separately
        chart.setPinchZoom(false);
        // Zoom and drag are turned off so the five bars stay fixed within the axis range set
        // below.
        chart.setDoubleTapToZoomEnabled(false);
        chart.setDragEnabled(false);
        chart.setDrawGridBackground(false);
        // Half a unit of padding on each side of positions 0 and 4 keeps the outer bars, 0.65
        // wide, fully inside the chart.
        chart.getXAxis().setAxisMinimum(-0.5f);
        chart.getXAxis().setAxisMaximum(4.5f);
        float animSpeed = 1.2f;
        // Both axes animate for 1000 × 1.2 = 1200 ms, replaying on every resume because the data
        // is set again each time.
        chart.animateXY((int) (1000 * animSpeed), (int) (1000 * animSpeed));
        chart.getAxisRight().setDrawLabels(false);
        chart.getLegend().setTextColor(getColor(R.color.textColor)); // label actual text color
        // invalidate redraws the chart with the new data and settings applied above.
        chart.invalidate();
    }
}
