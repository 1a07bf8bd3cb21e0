/*
 * Shows this week's workouts as a seven-bar chart with a total, a best day and an average for one
 * of three statistics: calories, push-ups or minutes. onCreateView inflates the layout, sets up
 * the chart axes and wires the buttons. onResume rereads two preferences, rebuilds all data sets
 * and figures from the database in loadChartData, then calls showStatistics. The mode buttons only
 * change mode and call showStatistics, which redraws from the cached figures without reading the
 * database; loadChartData must therefore have run first.
 */
package app.fragments;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;
import com.renreto.pushups.AdvancedGraphs;
import com.renreto.pushups.PushUpDatabase;
import com.renreto.pushups.R;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;

public class GraphsFragment extends Fragment {

	private SharedPreferences prefs;
	/**
	 * Selected statistic: 1 is calories, 2 is push-ups, 3 is minutes; showStatistics and
	 * updateBarData both branch on it.
	 */
	private int mode = 1;
	/**
	 * True gives a Monday to Sunday week, false a Sunday to Saturday week; it decides both the
	 * label order and the bar slot of each day.
	 */
	private boolean mondayFirst = true;
	/**
	 * True divides the averages by the number of entries found this week, false by all seven days.
	 */
	private boolean statWithWorkouts = false;
	
	private BarChart chart;
	private BarData barData;
	/**
	 * Each list holds one BarDataSet built in loadChartData; updateBarData pairs one of them with
	 * dayLabels.
	 */
	private ArrayList<IBarDataSet> pushUpsDataSets;
	private ArrayList<IBarDataSet> caloriesDataSets;
	private ArrayList<IBarDataSet> durationDataSets;
	private ArrayList<String> dayLabels;

	/**
	 * Computed by loadChartData from the seven daily slots and only displayed by showStatistics.
	 */
	private double totalPushUps;
	private double totalCalories;
	private double totalMinutes;

    private double averagePushUps;
    private double averageCalories;
    private double averageMinutes;

    private double bestPushUps;
    private double bestCalories;
    private double bestMinutes;

    private TextView totalView;
    private TextView bestView;
    private TextView averageView;
    private TextView totalTitleView;

	/**
	 * The hosting activity, set in onCreateView and used for the database, colors and the
	 * advanced-graphs intent.
	 */
	private Context context;

	/**
	 * Both preferences are reread on every resume, so a changed setting takes effect when the
	 * fragment comes back. prefs is assigned in onCreateView, which the fragment lifecycle runs
	 * before onResume.
	 */
	@Override
	public void onResume(){
		super.onResume();
		mondayFirst = prefs.getBoolean("isMondayFirstDay", true);
		statWithWorkouts = prefs.getBoolean("isStatWithWorkouts", false);
		
        loadChartData();
        showStatistics();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
							 Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View topView = inflater.inflate(R.layout.activity_graphs, container, false);

		context = getActivity();
        // The keys isMondayFirstDay and isStatWithWorkouts are read from this private preferences
        // file in onResume.
        prefs = getActivity().getSharedPreferences("qA1sa2", Context.MODE_PRIVATE);

		Button calBtn = (Button)topView.findViewById(R.id.btnCalories);
    	Button puBtn = (Button)topView.findViewById(R.id.btnPushUps);
    	Button durBtn = (Button)topView.findViewById(R.id.btnDuration);
    	Button advBtn = (Button)topView.findViewById(R.id.btnAdvanced);
        totalView = (TextView)topView.findViewById(R.id.tvTotal);
        bestView = (TextView)topView.findViewById(R.id.tvBest);
        averageView = (TextView)topView.findViewById(R.id.tvAvg);
        totalTitleView = (TextView) topView.findViewById(R.id.tvTotalTitle);

        // Only the bottom x axis is drawn, without grid lines; both y axes are disabled.
        chart = (BarChart)topView.findViewById(R.id.chart);
        final XAxis xaxis = chart.getXAxis();
        xaxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xaxis.setTextSize(12f);
        xaxis.setSpaceBetweenLabels(0);
        xaxis.setDrawGridLines(false);
        
        YAxis leftAxis = chart.getAxisLeft();
        leftAxis.setEnabled(false);
        leftAxis.setDrawGridLines(false);
        
        YAxis rightAxis = chart.getAxisRight();
        rightAxis.setEnabled(false);
        rightAxis.setDrawGridLines(false);

		// Opens the AdvancedGraphs activity.
		advBtn.setOnClickListener(new View.OnClickListener() {
			@Override public void onClick(View v) {
				Intent advIntent = new Intent(context, AdvancedGraphs.class);
				startActivity(advIntent);
			}
		});

		// Each mode button sets mode, gives itself the selected background and text color, resets
		// the other two buttons, and then redraws from figures already loaded. This one selects
		// mode 1, the duration button mode 3 and the push-up button mode 2.
		calBtn.setOnClickListener(new View.OnClickListener() {
			@Override public void onClick(View v) {
		    	mode = 1;
				calBtn.setBackgroundResource(R.drawable.button_statistics_selected);
				calBtn.setTextColor(ContextCompat.getColor(context,R.color.statisticsBtnTextSelected));
		    	durBtn.setBackgroundResource(R.drawable.button_statistics);
		    	durBtn.setTextColor(ContextCompat.getColor(context,R.color.statisticsBtnText));
		        puBtn.setBackgroundResource(R.drawable.button_statistics);
		        puBtn.setTextColor(ContextCompat.getColor(context,R.color.statisticsBtnText));
		        showStatistics();
			}
		});
		
		durBtn.setOnClickListener(new View.OnClickListener() {
			@Override public void onClick(View v) {
		    	mode = 3;
		    	calBtn.setBackgroundResource(R.drawable.button_statistics);
				calBtn.setTextColor(ContextCompat.getColor(context,R.color.statisticsBtnText));
		    	durBtn.setBackgroundResource(R.drawable.button_statistics_selected);
		    	durBtn.setTextColor(ContextCompat.getColor(context,R.color.statisticsBtnTextSelected));
		    	puBtn.setBackgroundResource(R.drawable.button_statistics);
		    	puBtn.setTextColor(ContextCompat.getColor(context,R.color.statisticsBtnText));
		    	showStatistics();
			}
		});
		
		puBtn.setOnClickListener(new View.OnClickListener() {
			@Override public void onClick(View v) {
		    	mode = 2;
		    	calBtn.setBackgroundResource(R.drawable.button_statistics);
				calBtn.setTextColor(ContextCompat.getColor(context,R.color.statisticsBtnText));
		    	durBtn.setBackgroundResource(R.drawable.button_statistics);
		    	durBtn.setTextColor(ContextCompat.getColor(context,R.color.statisticsBtnText));
		    	puBtn.setBackgroundResource(R.drawable.button_statistics_selected);
		    	puBtn.setTextColor(ContextCompat.getColor(context,R.color.statisticsBtnTextSelected));
		    	showStatistics();
			}
		});

		return topView;
	}
	
    /**
     * Writes the total, best and average of the selected statistic with one decimal and
     * default-locale grouping, e.g. 1234.5 as "1,234.5" in an English locale. It then installs the
     * matching bar data and reapplies the chart settings. Touch, drag, pinch, double-tap zoom and
     * scaling are all off, so the chart only displays.
     */
    private void showStatistics(){
    	if(mode == 1){
        	totalView.setText(String.format("%,.1f", totalCalories));
        	bestView.setText(String.format("%,.1f", bestCalories));
        	averageView.setText(String.format("%,.1f", averageCalories));
        	totalTitleView.setText(getResources().getString(R.string.Total) + " " + getResources().getString(R.string.Calories));
    	}
    	else if(mode == 3){
    		totalView.setText(String.format("%,.1f", totalMinutes));
    		bestView.setText(String.format("%,.1f", bestMinutes));
    		averageView.setText(String.format("%,.1f", averageMinutes));
        	totalTitleView.setText(getResources().getString(R.string.Total) + " " + getResources().getString(R.string.Minutes));
    	}
    	else if(mode == 2){
    		totalView.setText(String.format("%,.1f", totalPushUps));
    		bestView.setText(String.format("%,.1f", bestPushUps));
    		averageView.setText(String.format("%,.1f", averagePushUps));
        	totalTitleView.setText(getResources().getString(R.string.Total) + " " + getResources().getString(R.string.pushUps));
    	}
        // Must come before setData below; otherwise the chart would get the previous mode's bars.
        updateBarData();

        chart.getAxisLeft().setAxisMinValue(0);
        chart.getLegend().setEnabled(false);
        chart.setScaleEnabled(false);
        chart.setTouchEnabled(false);
        chart.setData(barData);
        chart.setDrawBarShadow(false);
        chart.setDescription("");
        chart.setClickable(false);
        chart.setMaxVisibleValueCount(60);
        chart.setPinchZoom(false);
        chart.setDoubleTapToZoomEnabled(false);
        chart.setDragEnabled(false);
        chart.setDrawGridBackground(false);
        // Runs again on every call, so each mode switch replays a 1200 ms animation on both axes.
        chart.animateXY(1200, 1200);
        chart.getAxisRight().setDrawLabels(false);
        
        chart.invalidate();
    }
    
    /**
     * Pairs the set chosen by mode with the shared dayLabels; each set has seven entries at x
     * indices 0 to 6, one per label.
     */
    private void updateBarData() {
    	if(mode == 1){
	    	barData = new BarData(dayLabels, caloriesDataSets);
    	}
    	else if(mode == 2){
	    	barData = new BarData(dayLabels, pushUpsDataSets);
    	}
    	else if(mode == 3){
	    	barData = new BarData(dayLabels, durationDataSets);
    	}
	}

    /**
     * Maps each recent daily total to a bar slot counted from the first day of the week. It fills
     * seven slots per statistic, with zero for days without data, then derives the total, best and
     * average from those slots.
     */
    private void loadChartData(){
    	
        // The label order must match the slot numbers computed below: slot 0 is Monday when
        // mondayFirst is set and Sunday otherwise.
        dayLabels = new ArrayList<String>();    	
        if(mondayFirst){
            dayLabels.add(getResources().getString(R.string.mon));
            dayLabels.add(getResources().getString(R.string.tue));
            dayLabels.add(getResources().getString(R.string.wen));
            dayLabels.add(getResources().getString(R.string.thu));
            dayLabels.add(getResources().getString(R.string.fri));
            dayLabels.add(getResources().getString(R.string.sat));
            dayLabels.add(getResources().getString(R.string.sun));
        }
        else{
            dayLabels.add(getResources().getString(R.string.sun));
            dayLabels.add(getResources().getString(R.string.mon));
            dayLabels.add(getResources().getString(R.string.tue));
            dayLabels.add(getResources().getString(R.string.wen));
            dayLabels.add(getResources().getString(R.string.thu));
            dayLabels.add(getResources().getString(R.string.fri));
            dayLabels.add(getResources().getString(R.string.sat));
        }
        
        final Calendar today = Calendar.getInstance(Locale.GERMANY);
        // Keeps the current hour, so the truncated difference to a workout day's midnight comes
        // out as 0 for today.
        long tWithHour = today.getTimeInMillis();
        
        // calculate the current weekDay
        int weekDay = today.get(Calendar.DAY_OF_WEEK);
        
        // Number of days of the current week up to and including today.
        int daysTo;
        // Position of today in a Monday-based week: Monday gives 1 and Sunday gives 7.
        if(weekDay == Calendar.MONDAY)
        	daysTo = 1;
        else if(weekDay == Calendar.TUESDAY)
        	daysTo = 2;
        else if(weekDay == Calendar.WEDNESDAY)
        	daysTo = 3;
        else if(weekDay == Calendar.THURSDAY)
        	daysTo = 4;
        else if(weekDay == Calendar.FRIDAY)
        	daysTo = 5;
        else if(weekDay == Calendar.SATURDAY)
        	daysTo = 6;
        else if(weekDay == Calendar.SUNDAY)
        	daysTo = 7;
        else
        	daysTo = 1;
        
        // With Sunday first, each weekday moves one slot later, e.g. Wednesday becomes 4.
        if(!mondayFirst)
        	daysTo++;
        
        // With sunday as first day, a sunday starts a new week.
        if(daysTo > 7)
        	daysTo = 1;
        
        // The tDate holds the date of each workout within the loop.
        final Calendar tDate = Calendar.getInstance(Locale.GERMANY);
        // Parallel lists: weekBarIndices at i holds the bar slot of weekStats at i.
        ArrayList<WorkoutStats> weekStats = new ArrayList<WorkoutStats>();
        ArrayList<Integer> weekBarIndices = new ArrayList<Integer>();
        
        // Load the workouts from the database.
        PushUpDatabase pushUpDB = new PushUpDatabase(context);
        // The database is closed right after reading, and only the returned list is used from here
        // on.
        ArrayList<WorkoutStats> wStats = pushUpDB.getRecentDailyTotals();
        pushUpDB.close();

        // Walks from the last entry to the first; entries older than the current week, or dated
        // after today, are skipped.
        for(int i = wStats.size() - 1; i >= 0; i--){
        	// Calendar months are zero-based, hence the minus one; the hour, minute and second are
        	// set to midnight.
        	tDate.set(wStats.get(i).getYear(), wStats.get(i).getMonth() - 1, wStats.get(i).getDay(), 0, 0, 0);

        	long tWithHourThen = tDate.getTimeInMillis();
        	// 86400000 is the number of milliseconds in a day, and integer division truncates. At
        	// 15:00, an entry from today gives 0 and one from yesterday gives 1 (39 hours is 1.625
        	// days). An entry dated tomorrow gives a negative value.
        	int daysDifference = (int) ((tWithHour - tWithHourThen) / 86400000);
        	
        	// On a Wednesday with Monday first, daysTo is 3 and differences 0 to 2 pass. Today
        	// then lands in slot 3 - 1 - 0 = 2 and Monday in slot 0.
        	if(daysDifference >= 0 && daysDifference < daysTo){
                weekStats.add(wStats.get(i));
                weekBarIndices.add(daysTo - 1 - daysDifference);
        	}
        }

        // Build the chart data of the current week.
        ArrayList<BarEntry> pushUpsEntries = new ArrayList<BarEntry>();
        ArrayList<Integer> pushUpsSum = new ArrayList<Integer>();
        ArrayList<BarEntry> caloriesEntries = new ArrayList<BarEntry>();
        ArrayList<Double> caloriesSum = new ArrayList<Double>();
        ArrayList<BarEntry> minutesEntries = new ArrayList<BarEntry>();
        ArrayList<Double> minutesSum = new ArrayList<Double>();
        
        // Counts entries, not distinct slots.
        int avgDays = 0;
        
        // Initialize the sums containers.
        for(int i = 0; i < 7; i++){
            // Seven zeroed slots make every index from 0 to 6 valid for set and give days without
            // workouts a zero bar.
            pushUpsSum.add(0);
            caloriesSum.add(0.0);
            minutesSum.add(0.0);
        }
        
        // set replaces rather than adds, so of two entries for the same day only the one later in
        // weekStats stays, while both raise avgDays.
        for(int i = 0; i < weekStats.size(); i++){
            WorkoutStats tWStat = weekStats.get(i);
            pushUpsSum.set(weekBarIndices.get(i), tWStat.getPushUps());
            caloriesSum.set(weekBarIndices.get(i), tWStat.getCalories());
            
            // Dividing by 60000 turns milliseconds into minutes, e.g. 90000 becomes 1.5.
            double durStamp = tWStat.getDuration() / 60000d;
            minutesSum.set(weekBarIndices.get(i), durStamp);
            
            avgDays++;
        }
        
        for(int i = 0; i < 7; i++){
        	pushUpsEntries.add(new BarEntry(Float.valueOf("" + pushUpsSum.get(i)), i));
        	// Rounds to one decimal by formatting, e.g. 12.345 becomes "12.3" and then 12.3f.
        	// Locale.US keeps a dot as the separator so that Float.valueOf can parse it.
        	caloriesEntries.add(new BarEntry(Float.valueOf(String.format(Locale.US,"%.1f",caloriesSum.get(i))), i));
        	minutesEntries.add(new BarEntry(Float.valueOf(String.format(Locale.US,"%.1f",minutesSum.get(i))), i));
        }

        // The floor of 1 keeps the averages from dividing by zero in an empty week. Example: three
        // entries totalling 150 push-ups average 50 with statWithWorkouts, and 150 / 7 ≈ 21.4
        // without it.
        if(avgDays < 1)
        	avgDays = 1;
        
        // Without statWithWorkouts the average is always taken over the whole week.
        if(statWithWorkouts == false)
        	avgDays = 7;
        
        // Create one data set per statistic.
        BarDataSet set1 = new BarDataSet(pushUpsEntries, getResources().getString(R.string.push_ups));
        // Value text size and the 35 percent bar spacing are the same for all three sets; their
        // labels do not show because showStatistics disables the legend.
        set1.setValueTextSize(20f);
        set1.setColor(ContextCompat.getColor(context,R.color.statisticsBars));
        set1.setBarSpacePercent(35f);
        this.pushUpsDataSets = new ArrayList<IBarDataSet>();
        this.pushUpsDataSets.add(set1);
        
        BarDataSet set2 = new BarDataSet(caloriesEntries, getResources().getString(R.string.Calories) + ": "
                + getResources().getString(R.string.kcal));
        set2.setValueTextSize(20f);
        set2.setColor(ContextCompat.getColor(context,R.color.statisticsBars));
        set2.setBarSpacePercent(35f);
        this.caloriesDataSets = new ArrayList<IBarDataSet>();
        this.caloriesDataSets.add(set2);
        
        BarDataSet set3 = new BarDataSet(minutesEntries, getResources().getString(R.string.Time)
                + ": " + getResources().getString(R.string.min));
        set3.setValueTextSize(20f);
        set3.setColor(ContextCompat.getColor(context,R.color.statisticsBars));
        set3.setBarSpacePercent(35f);
        this.durationDataSets = new ArrayList<IBarDataSet>();
        this.durationDataSets.add(set3);
        
        // Totals, averages and best days of the week.
        double tCals0 = caloriesSum.get(0);
        double tCals1 = caloriesSum.get(1);
        double tCals2 = caloriesSum.get(2);
        double tCals3 = caloriesSum.get(3);
        double tCals4 = caloriesSum.get(4);
        double tCals5 = caloriesSum.get(5);
        double tCals6 = caloriesSum.get(6);
        // Best starts at slot 0 and takes any larger slot, so an empty week gives 0 for the total,
        // best and average alike. These figures use the unrounded slot values, so they can differ
        // in the last decimal from the bar labels.
        this.totalCalories = tCals0 + tCals1 + tCals2 + tCals3 + tCals4 + tCals5 + tCals6;
        
        this.averageCalories = this.totalCalories / avgDays;
        this.bestCalories = tCals0;
        if(tCals1 > this.bestCalories)
        	this.bestCalories = tCals1;
        if(tCals2 > this.bestCalories)
        	this.bestCalories = tCals2;
        if(tCals3 > this.bestCalories)
        	this.bestCalories = tCals3;
        if(tCals4 > this.bestCalories)
        	this.bestCalories = tCals4;
        if(tCals5 > this.bestCalories)
        	this.bestCalories = tCals5;
        if(tCals6 > this.bestCalories)
        	this.bestCalories = tCals6;
        
        double tPush0 = pushUpsSum.get(0);
        double tPush1 = pushUpsSum.get(1);
        double tPush2 = pushUpsSum.get(2);
        double tPush3 = pushUpsSum.get(3);
        double tPush4 = pushUpsSum.get(4);
        double tPush5 = pushUpsSum.get(5);
        double tPush6 = pushUpsSum.get(6);
        this.totalPushUps = tPush0 + tPush1 + tPush2 + tPush3 + tPush4 + tPush5 + tPush6;
        
        this.averagePushUps = this.totalPushUps / avgDays;
        this.bestPushUps = tPush0;
        if(tPush1 > this.bestPushUps)
        	this.bestPushUps = tPush1;
        if(tPush2 > this.bestPushUps)
        	this.bestPushUps = tPush2;
        if(tPush3 > this.bestPushUps)
        	this.bestPushUps = tPush3;
        if(tPush4 > this.bestPushUps)
        	this.bestPushUps = tPush4;
        if(tPush5 > this.bestPushUps)
        	this.bestPushUps = tPush5;
        if(tPush6 > this.bestPushUps)
        	this.bestPushUps = tPush6;
        
        double tMin0 = minutesSum.get(0);
        double tMin1 = minutesSum.get(1);
        double tMin2 = minutesSum.get(2);
        double tMin3 = minutesSum.get(3);
        double tMin4 = minutesSum.get(4);
        double tMin5 = minutesSum.get(5);
        double tMin6 = minutesSum.get(6);
        this.totalMinutes = tMin0 + tMin1 + tMin2 + tMin3 + tMin4 + tMin5 + tMin6;
        
        this.averageMinutes = this.totalMinutes / avgDays;
        this.bestMinutes = tMin0;
        if(tMin1 > this.bestMinutes)
        	this.bestMinutes = tMin1;
        if(tMin2 > this.bestMinutes)
        	this.bestMinutes = tMin2;
        if(tMin3 > this.bestMinutes)
        	this.bestMinutes = tMin3;
        if(tMin4 > this.bestMinutes)
        	this.bestMinutes = tMin4;
        if(tMin5 > this.bestMinutes)
        	this.bestMinutes = tMin5;
        if(tMin6 > this.bestMinutes)
        	this.bestMinutes = tMin6;
    }

	@Override
	public void onDestroy() {
		super.onDestroy();
	}
}
