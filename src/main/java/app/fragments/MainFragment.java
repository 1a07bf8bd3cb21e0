/*
 * Shows the user's current day in a fixed 30-day push-up program and launches the training,
 * practise and day-list screens. onCreateView binds the views, sets up the chart axis, opens the
 * preferences and wires the click listeners. onResume then calls refreshProgress, which reads the
 * stored day number, fills the per-day fields from a hard-coded table, and redraws the stats,
 * progress bar and five-bar chart. The click handlers read those same fields, so they act on the
 * values set by the latest refresh. A "showHowTo" preference decides whether a guidance dialog
 * appears before Training or Practise starts.
 */
package app.fragments;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;
import com.renreto.pushups.Practise;
import com.renreto.pushups.R;
import com.renreto.pushups.Training;
import com.renreto.pushups.TrainingDayList;

import java.util.ArrayList;

public class MainFragment extends Fragment {

    /**
     * These views are looked up in onCreateView and written later by refreshProgress, which
     * depends on the Fragment lifecycle running onCreateView before onResume.
     */
    private TextView trainingNumberView,pushUpsDoneView, pushUpsToGoView, totalView;
    private ProgressBar progressBar;
    /**
     * Preferences from which "trainingNumber" is read and in which "showHowTo" is both read and
     * written; assigned in onCreateView.
     */
    private SharedPreferences pref;
    /**
     * Host activity captured in onCreateView and used as the Context for intents, dialogs and
     * color lookup.
     */
    private Context con;
    //BarChart which displays the sets of the current training day.
    private BarChart chart;
    //Push ups per set for the current training day
    private int numb1, numb2, numb3, numb4, numb5;
    //Push ups done so far in the whole program
    private int pushUpsDone;
    //Push ups left until the whole program is completed
    private int pushUpsToGo;
    //Total push ups for the current training day
    private int total;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without attaching to the container, because the Fragment adds the returned view
        // itself.
        View rootView = inflater.inflate(R.layout.activity_glavna, container, false);
        con = getActivity();

        chart = (BarChart) rootView.findViewById(R.id.chartMain);
        trainingNumberView = (TextView) rootView.findViewById(R.id.tvTrainingNumber);
        pushUpsDoneView = (TextView) rootView.findViewById(R.id.tvPushUpsDone);
        pushUpsToGoView = (TextView) rootView.findViewById(R.id.tvPushUpsToGo);
        totalView = (TextView) rootView.findViewById(R.id.tvTotal);
        progressBar = (ProgressBar) rootView.findViewById(R.id.pbTrainingProgress);

        LinearLayout linLay1 = (LinearLayout) rootView.findViewById(R.id.linLay1);
        LinearLayout linLay2 = (LinearLayout) rootView.findViewById(R.id.linLay2);
        Button trainingButton = (Button) rootView.findViewById(R.id.btnStartTraining);
        Button practiseButton = (Button) rootView.findViewById(R.id.btnStartPractise);

        //Configure chart x axis
        XAxis xAxis = chart.getXAxis();
        // Only the axis is set up here, once per view; the data and the remaining chart options
        // are applied in refreshProgress on every resume.
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setSpaceBetweenLabels(0);
        xAxis.setDrawGridLines(false);

        // Private preferences file opened by this literal name; the day number and how-to flag are
        // seen here only if they are stored under the same file name.
        pref = getActivity().getSharedPreferences("qA1sa2", Context.MODE_PRIVATE);

        //Training button OnClickListener
        trainingButton.setOnClickListener(new View.OnClickListener() {
            // total is 0 only for day 30, or before the first refresh while the fields still hold
            // their defaults, so this check separates a finished program from a day still to
            // train.
            @Override
            public void onClick(View v) {
                //If user hasn't completed training start training
                if (total != 0) {
                    //If the how-to dialog hasn't been turned off, open dialog that informs him
                    //about HOW TO DO PUSH UPS
                    if (pref.getBoolean("showHowTo", true))
                        showHowToDialog(1);
                    //Start user training activity and pass data shown on graph
                    else {
                        // The five set counts are sent as String extras under the keys graphNumb1
                        // to graphNumb5, so they have to be read as strings rather than ints.
                        Intent intent = new Intent(con, Training.class);
                        intent.putExtra("graphNumb1", numb1 + "");
                        intent.putExtra("graphNumb2", numb2 + "");
                        intent.putExtra("graphNumb3", numb3 + "");
                        intent.putExtra("graphNumb4", numb4 + "");
                        intent.putExtra("graphNumb5", numb5 + "");
                        startActivity(intent);
                    }
                }
                //If user is already done with the training, show him a dialog that informs him
                //and offers him to start practising
                else {
                    // The finished-program dialog has a Cancel button with no listener, which only
                    // closes it, and an OK button that opens Practise directly without the how-to
                    // check the practise button applies.
                    AlertDialog.Builder dialog = new AlertDialog.Builder(con);
                    dialog.setIcon(R.mipmap.ic_warning_black_24dp);
                    dialog.setTitle(R.string.completedTraining);
                    dialog.setMessage(getString(R.string.goToPractise));
                    dialog.setNegativeButton(android.R.string.cancel, null);
                    dialog.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            Intent intent = new Intent(con, Practise.class);
                            startActivity(intent);
                        }
                    });
                    dialog.show();
                }
            }
        });

        //Practise button OnClickListener
        practiseButton.setOnClickListener(new View.OnClickListener() {
            // Same preference gate as the training button, but mode 2 makes the dialog open
            // Practise, and no set counts are passed.
            @Override
            public void onClick(View v) {
                //If the how-to dialog hasn't been turned off, open dialog that informs him
                //about HOW TO DO PUSH UPS
                if (pref.getBoolean("showHowTo", true))
                    showHowToDialog(2);
                //Start Practise activity
                else {
                    Intent intent = new Intent(con, Practise.class);
                    startActivity(intent);
                }
            }
        });

        //Open the list of training days
        linLay1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both linLay1 and linLay2 open the same TrainingDayList activity, so either area
                // acts as one link to the list of days.
                Intent intent = new Intent(con, TrainingDayList.class);
                startActivity(intent);
            }
        });

        linLay2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(con, TrainingDayList.class);
                startActivity(intent);
            }
        });
        return rootView;
    }

    //Set trainings stats such as TOTAL PUSH UPS, PUSH UPS DONE, PUSH UPS TO GO
    private void refreshProgress() {

        // Defaults to 0 when nothing is stored yet, so a fresh install shows "0/30" and the first
        // day's sets.
        int trainingNumber = pref.getInt("trainingNumber", 0);
        trainingNumberView.setText(trainingNumber + "/30");

        //Data for every individual training day
        switch (trainingNumber) {
            // Each case from 0 to 29 keeps three rules: total equals numb1 to numb5 added up,
            // pushUpsDone is the running sum of the totals of all earlier days, and pushUpsDone
            // plus pushUpsToGo is 2989. For day 3 this gives 12+16+20 = 48 done, 2989-48 = 2941 to
            // go, and 5+4+6+4+5 = 24 total. A stored value outside 0 to 30 matches no case and
            // leaves every field as it was.
            case 0:
                pushUpsDone = 0;
                pushUpsToGo = 2989;
                total = 12;
                numb1 = 3;
                numb2 = 2;
                numb3 = 3;
                numb4 = 2;
                numb5 = 2;
                break;
            case 1:
                pushUpsDone = 12;
                pushUpsToGo = 2977;
                total = 16;
                numb1 = 4;
                numb2 = 2;
                numb3 = 5;
                numb4 = 3;
                numb5 = 2;
                break;
            case 2:
                pushUpsDone = 28;
                pushUpsToGo = 2961;
                total = 20;
                numb1 = 4;
                numb2 = 4;
                numb3 = 4;
                numb4 = 4;
                numb5 = 4;
                break;
            case 3:
                pushUpsDone = 48;
                pushUpsToGo = 2941;
                total = 24;
                numb1 = 5;
                numb2 = 4;
                numb3 = 6;
                numb4 = 4;
                numb5 = 5;
                break;
            case 4:
                pushUpsDone = 72;
                pushUpsToGo = 2917;
                total = 28;
                numb1 = 7;
                numb2 = 6;
                numb3 = 5;
                numb4 = 5;
                numb5 = 5;
                break;
            case 5:
                pushUpsDone = 100;
                pushUpsToGo = 2889;
                total = 31;
                numb1 = 7;
                numb2 = 6;
                numb3 = 7;
                numb4 = 5;
                numb5 = 6;
                break;
            case 6:
                pushUpsDone = 131;
                pushUpsToGo = 2858;
                total = 35;
                numb1 = 9;
                numb2 = 8;
                numb3 = 5;
                numb4 = 6;
                numb5 = 7;
                break;
            case 7:
                pushUpsDone = 166;
                pushUpsToGo = 2823;
                total = 40;
                numb1 = 9;
                numb2 = 9;
                numb3 = 7;
                numb4 = 7;
                numb5 = 8;
                break;
            case 8:
                pushUpsDone = 206;
                pushUpsToGo = 2783;
                total = 46;
                numb1 = 9;
                numb2 = 10;
                numb3 = 8;
                numb4 = 8;
                numb5 = 11;
                break;
            case 9:
                pushUpsDone = 252;
                pushUpsToGo = 2737;
                total = 53;
                numb1 = 11;
                numb2 = 11;
                numb3 = 10;
                numb4 = 10;
                numb5 = 11;
                break;
            case 10:
                pushUpsDone = 305;
                pushUpsToGo = 2684;
                total = 60;
                numb1 = 11;
                numb2 = 12;
                numb3 = 11;
                numb4 = 12;
                numb5 = 14;
                break;
            case 11:
                pushUpsDone = 365;
                pushUpsToGo = 2624;
                total = 66;
                numb1 = 12;
                numb2 = 13;
                numb3 = 12;
                numb4 = 13;
                numb5 = 16;
                break;
            case 12:
                pushUpsDone = 431;
                pushUpsToGo = 2558;
                total = 74;
                numb1 = 13;
                numb2 = 16;
                numb3 = 15;
                numb4 = 14;
                numb5 = 16;
                break;
            case 13:
                pushUpsDone = 505;
                pushUpsToGo = 2484;
                total = 83;
                numb1 = 15;
                numb2 = 18;
                numb3 = 16;
                numb4 = 16;
                numb5 = 18;
                break;
            case 14:
                pushUpsDone = 588;
                pushUpsToGo = 2401;
                total = 93;
                numb1 = 17;
                numb2 = 20;
                numb3 = 18;
                numb4 = 18;
                numb5 = 20;
                break;
            case 15:
                pushUpsDone = 681;
                pushUpsToGo = 2308;
                total = 100;
                numb1 = 17;
                numb2 = 22;
                numb3 = 20;
                numb4 = 20;
                numb5 = 21;
                break;
            case 16:
                pushUpsDone = 781;
                pushUpsToGo = 2208;
                total = 105;
                numb1 = 18;
                numb2 = 23;
                numb3 = 21;
                numb4 = 22;
                numb5 = 21;
                break;
            case 17:
                pushUpsDone = 886;
                pushUpsToGo = 2103;
                total = 112;
                numb1 = 20;
                numb2 = 25;
                numb3 = 22;
                numb4 = 23;
                numb5 = 22;
                break;
            case 18:
                pushUpsDone = 998;
                pushUpsToGo = 1991;
                total = 122;
                numb1 = 22;
                numb2 = 26;
                numb3 = 25;
                numb4 = 25;
                numb5 = 24;
                break;
            case 19:
                pushUpsDone = 1120;
                pushUpsToGo = 1869;
                total = 132;
                numb1 = 24;
                numb2 = 29;
                numb3 = 26;
                numb4 = 27;
                numb5 = 26;
                break;
            case 20:
                pushUpsDone = 1252;
                pushUpsToGo = 1737;
                total = 141;
                numb1 = 26;
                numb2 = 31;
                numb3 = 28;
                numb4 = 28;
                numb5 = 28;
                break;
            case 21:
                pushUpsDone = 1393;
                pushUpsToGo = 1596;
                total = 150;
                numb1 = 26;
                numb2 = 32;
                numb3 = 30;
                numb4 = 33;
                numb5 = 29;
                break;
            case 22:
                pushUpsDone = 1543;
                pushUpsToGo = 1446;
                total = 157;
                numb1 = 28;
                numb2 = 34;
                numb3 = 32;
                numb4 = 34;
                numb5 = 29;
                break;
            case 23:
                pushUpsDone = 1700;
                pushUpsToGo = 1289;
                total = 166;
                numb1 = 30;
                numb2 = 37;
                numb3 = 34;
                numb4 = 36;
                numb5 = 29;
                break;
            case 24:
                pushUpsDone = 1866;
                pushUpsToGo = 1123;
                total = 173;
                numb1 = 32;
                numb2 = 38;
                numb3 = 36;
                numb4 = 37;
                numb5 = 30;
                break;
            case 25:
                pushUpsDone = 2039;
                pushUpsToGo = 950;
                total = 180;
                numb1 = 33;
                numb2 = 39;
                numb3 = 38;
                numb4 = 38;
                numb5 = 32;
                break;
            case 26:
                pushUpsDone = 2219;
                pushUpsToGo = 770;
                total = 185;
                numb1 = 34;
                numb2 = 40;
                numb3 = 39;
                numb4 = 39;
                numb5 = 33;
                break;
            case 27:
                pushUpsDone = 2404;
                pushUpsToGo = 585;
                total = 190;
                numb1 = 35;
                numb2 = 40;
                numb3 = 40;
                numb4 = 40;
                numb5 = 35;
                break;
            case 28:
                pushUpsDone = 2594;
                pushUpsToGo = 395;
                total = 195;
                numb1 = 36;
                numb2 = 41;
                numb3 = 41;
                numb4 = 40;
                numb5 = 37;
                break;
            // Last training day: its 200 added to the 2789 already done gives the 2989 that case
            // 30 reports as done.
            case 29:
                pushUpsDone = 2789;
                pushUpsToGo = 200;
                total = 200;
                numb1 = 36;
                numb2 = 41;
                numb3 = 42;
                numb4 = 43;
                numb5 = 38;
                break;
            // Day 30 zeroes total and every set; a total of 0 is what both the training button and
            // the TOTAL label treat as a finished program.
            case 30:
                //If user has finished training
                pushUpsDone = 2989;
                pushUpsToGo = 0;
                total = 0;
                numb1 = 0;
                numb2 = 0;
                numb3 = 0;
                numb4 = 0;
                numb5 = 0;
                break;
        }

        // Numbers become text by string concatenation, so they appear without locale grouping, as
        // 2989 and not 2,989.
        pushUpsDoneView.setText(pushUpsDone + "");
        pushUpsToGoView.setText(pushUpsToGo + "");
        if (total != 0)
            totalView.setText(getResources().getString(R.string.TOTAL) + " : " + total);
        else
            totalView.setText(getResources().getString(R.string.completed));
        // The red tint is reapplied to the progress drawable on each refresh; SRC_IN keeps the
        // drawable's shape and replaces its colour.
        progressBar.getProgressDrawable().setColorFilter(Color.parseColor("#f42535"), PorterDuff.Mode.SRC_IN);
        // The maximum matches the 30 program days, so progress equals the day number: day 15 fills
        // half the bar and day 30 fills all of it.
        progressBar.setMax(30);
        progressBar.setProgress(trainingNumber);

        //Configure chart to show today's push up sets
        ArrayList<BarEntry> entryList = new ArrayList<>();
        // The second BarEntry argument is the x index; indexes 0 to 4 line up with the labels "1"
        // to "5" built below, so set n is drawn above label n. On day 30 all five bars have height
        // 0.
        entryList.add(new BarEntry(Float.valueOf(numb1), 0));
        entryList.add(new BarEntry(Float.valueOf(numb2), 1));
        entryList.add(new BarEntry(Float.valueOf(numb3), 2));
        entryList.add(new BarEntry(Float.valueOf(numb4), 3));
        entryList.add(new BarEntry(Float.valueOf(numb5), 4));

        // One data set, labelled with the localized sets string and drawn in the statisticsBars
        // colour, holds all five bars.
        BarDataSet barDataSet = new BarDataSet(entryList, getResources().getString(R.string.sets));
        barDataSet.setValueTextSize(20);
        barDataSet.setColor(ContextCompat.getColor(con, R.color.statisticsBars));
        barDataSet.setBarSpacePercent(35);

        ArrayList<IBarDataSet> dataSets = new ArrayList<>();
        dataSets.add(barDataSet);

        ArrayList<String> labels = new ArrayList<>();
        labels.add("1");
        labels.add("2");
        labels.add("3");
        labels.add("4");
        labels.add("5");

        // This BarData constructor takes the x labels and data sets together, so the five labels
        // must match the five x indexes used above.
        BarData data = new BarData(labels, dataSets);
        chart.setData(data);

        // Click, zoom, drag and the grid background are turned off so the chart only displays, and
        // the empty description hides the default description text. animateXY replays a 1200 ms
        // animation on every resume.
        chart.setDrawBarShadow(false);
        chart.setDescription("");
        chart.setClickable(false);
        chart.setMaxVisibleValueCount(5);
        chart.setPinchZoom(false);
        chart.setDoubleTapToZoomEnabled(false);
        chart.setDragEnabled(false);
        chart.setDrawGridBackground(false);
        chart.animateXY(1200, 1200);

        //Disable numbers on the right side of chart
        chart.getAxisRight().setDrawLabels(false);

        // Forces a redraw so the new data and settings take effect.
        chart.invalidate();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The refresh runs on every resume rather than once in onCreateView, so the day shown and
        // the set counts passed on click are read again from preferences each time the user comes
        // back to this screen, for instance from another activity.
        refreshProgress();
    }

    //Shows dialog that says that user should read 'HOW TO DO PUSH UPS'
    //until he turns it off
    private void showHowToDialog(final int mode) {
        // mode 1 opens Training with the current set counts, and any other value opens Practise.
        final Dialog dialog = new Dialog(con);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.push_ups_dialog);

        Button continueButton = (Button) dialog.findViewById(R.id.btnContinue);
        final CheckBox howToCheckBox = (CheckBox) dialog.findViewById(R.id.howToChb);

        continueButton.setOnClickListener(new View.OnClickListener() {
            // The flag is stored as the inverse of the checkbox, so a checked box saves false and
            // later clicks start the activity directly, while an unchecked box keeps the dialog
            // on. apply() writes to disk in the background but updates the in-memory value at
            // once, so the next click already sees it.
            @Override
            public void onClick(View v) {
                //Set flag to not show dialog again in the future, if the user checked the box
                pref.edit().putBoolean("showHowTo", !howToCheckBox.isChecked()).apply();
                Intent intent;
                //Start Training activity
                if (mode == 1) {
                    intent = new Intent(con, Training.class);
                    intent.putExtra("graphNumb1", numb1 + "");
                    intent.putExtra("graphNumb2", numb2 + "");
                    intent.putExtra("graphNumb3", numb3 + "");
                    intent.putExtra("graphNumb4", numb4 + "");
                    intent.putExtra("graphNumb5", numb5 + "");
                }
                //Start Practise activity
                else
                    intent = new Intent(con, Practise.class);
                startActivity(intent);
                // Dismissing after startActivity closes the dialog so it is not still showing when
                // the user returns to this screen.
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Only delegates to Fragment; nothing is restored from savedInstanceState, because each field
     * is set again in onCreateView and refreshProgress.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}
