/*
 * Runs the push-up app's statistics and plan screens under Robolectric on rows written straight to
 * PushUpDatabase, then reads back their texts, list rows, chart bars and started intents. Each
 * database test calls seed first, so its own workouts take ids 3, 4, 5 in insertion order, and the
 * report intents are checked against those ids. Screens that fill their figures from a loader
 * thread are polled through await before reading. Each captured intent is fed to
 * Robolectric.buildActivity to check that the next screen opens on the right workout.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.Button;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;
import com.renreto.pushups.AddManually;
import com.renreto.pushups.AdvancedGraphs;
import com.renreto.pushups.Graphs;
import com.renreto.pushups.History;
import com.renreto.pushups.Overall;
import com.renreto.pushups.PushUpDatabase;
import com.renreto.pushups.R;
import com.renreto.pushups.Report;
import com.renreto.pushups.Training;
import com.renreto.pushups.WorkoutPlan;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import app.fragments.HistoryItem;

/**
 * The History, Overall, Record, Graphs and WorkoutPlan screens of the other app version, each
 * started by its intent on rows inserted through PushUpDatabase.
 */
@RunWith(RobolectricTestRunner.class)
public class OtherVersionScreensTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void historyListsWorkoutsOpensReportsAddsAndDeletes() {
        // The seed rows take ids 1 and 2, so the March workout becomes id 3 and the May one id 4.
        seed();
        insert(40, 8.0, 240000, day(2025, 3, 4));
        insert(25, 5.0, 150000, day(2025, 5, 6));
        ActivityController<History> controller = Robolectric.buildActivity(History.class).setup();
        History history = controller.get();
        ListView list = history.findViewById(R.id.history_list);
        ListAdapter adapter = list.getAdapter();
        // Only two rows: the zero seed rows are left out, and the list runs newest first, so the
        // May workout is at position 0.
        assertEquals(2, adapter.getCount());
        assertEquals("25 push-ups", text(adapter.getView(0, null, list), R.id.pushUpsTv));
        assertEquals(date(day(2025, 5, 6)), text(adapter.getView(0, null, list), R.id.dateTv));
        assertEquals("40 push-ups", text(adapter.getView(1, null, list), R.id.pushUpsTv));

        history.findViewById(R.id.imbAdd).performClick();
        Intent add = shadowOf(history).getNextStartedActivity();
        assertEquals(AddManually.class.getName(), add.getComponent().getClassName());
        Robolectric.buildActivity(AddManually.class, add).setup();

        // Tapping the older row opens its report; coming back does not reload the list.
        list.performItemClick(adapter.getView(1, null, list), 1, adapter.getItemId(1));
        // Position 1 is the older 40-push-up row, id 3; the click leaves returningFromReport set
        // and starts Report with that id.
        assertTrue(history.returningFromReport);
        Intent report = shadowOf(history).getNextStartedActivity();
        assertEquals(3, report.getIntExtra("id", 0));
        assertEquals("40", text(Robolectric.buildActivity(Report.class, report).setup().get(), R.id.tvReportPushUps));
        ArrayList<HistoryItem> shown = history.entries;
        // With the flag set, a full stop and restart keeps the very same entries object;
        // assertSame compares identity, not content.
        controller.pause().stop().restart().start().resume();
        assertSame(shown, history.entries);
        // A second resume reloads into a new list object, so the flag covers only the first return
        // from the report.
        controller.pause().resume();
        assertNotSame(shown, history.entries);

        // A long press asks first; OK deletes the row and the list reloads without it.
        assertTrue(list.getOnItemLongClickListener().onItemLongClick(list, adapter.getView(0, null, list), 0, 0));
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertSame(dialog, history.dialog);
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Idling the main looper runs the work the OK click posted, after which the dialog field
        // is cleared and the list rebuilt.
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(history.dialog);
        assertEquals(1, list.getAdapter().getCount());
        assertEquals(3, history.entries.get(0).getId());
        // One row is counted while three are stored, so getAllRecords also skips the zero seed
        // rows.
        assertEquals(1, new PushUpDatabase(context).getAllRecords().size());

        history.findViewById(R.id.ivBack).performClick();
        assertTrue(history.isFinishing());
    }

    @Test
    public void overallShowsTotals() throws InterruptedException {
        seed();
        insert(30, 6.0, 120000, day(2025, 3, 4));
        insert(20, 4.5, 60000, day(2025, 5, 6));
        Overall overall = Robolectric.buildActivity(Overall.class).setup().get();
        // The totals come from a loader thread; the workouts count is taken as the last text it
        // posts, so the others are set by then.
        await(overall.findViewById(R.id.tvOverallWorkouts));
        // 30 + 20 push-ups give 50; 120000 + 60000 ms is three minutes, shown as 00:03:00; 6.0 +
        // 4.5 calories give 10.5.
        assertEquals("50", text(overall, R.id.tvOverallPushUps));
        assertEquals("00:03:00", text(overall, R.id.tvOverallDuration));
        assertEquals("10.5", text(overall, R.id.tvOverallCalories));
        // PushUpDatabase.getTotals counts every row, the two seed rows included, as OverallFragment shows it.
        assertEquals("4", text(overall, R.id.tvOverallWorkouts));
        overall.findViewById(R.id.ivBack).performClick();
        assertTrue(overall.isFinishing());
    }

    @Test
    public void recordShowsRecordsWithDatesAndOpensTheirWorkouts() throws InterruptedException {
        seed();
        // Each workout leads in one field only: 100 push-ups (id 3), 900000 ms or 15 minutes (id
        // 4), 40.0 calories (id 5).
        insert(100, 5.0, 60000, day(2025, 3, 4));
        insert(20, 3.0, 900000, day(2025, 5, 6));
        insert(30, 40.0, 120000, day(2025, 7, 8));
        com.renreto.pushups.Record record = Robolectric.buildActivity(com.renreto.pushups.Record.class).setup().get();
        await(record.findViewById(R.id.tvCaloriesDateText));
        assertEquals("100", text(record, R.id.tvRecPushUps));
        assertEquals(date(day(2025, 3, 4)), text(record, R.id.tvPushUpsDateText));
        assertEquals("00:15:00", text(record, R.id.tvRecDuration));
        assertEquals(date(day(2025, 5, 6)), text(record, R.id.tvDurationDateText));
        assertEquals("40.0", text(record, R.id.tvRecCalories));
        assertEquals(date(day(2025, 7, 8)), text(record, R.id.tvCaloriesDateText));

        int[] rows = {R.id.LayPushUps, R.id.LayDuration, R.id.LayCalories};
        String[] pushUps = {"100", "20", "30"};
        // Row i must open the workout holding that record, id 3 + i; the report's push-up count
        // confirms which one opened.
        for (int i = 0; i < 3; i++) {
            record.findViewById(rows[i]).performClick();
            Intent report = shadowOf(record).getNextStartedActivity();
            assertEquals(3 + i, report.getIntExtra("id", 0));
            assertEquals(pushUps[i], text(Robolectric.buildActivity(Report.class, report).setup().get(), R.id.tvReportPushUps));
        }
        record.findViewById(R.id.ivBack).performClick();
        assertTrue(record.isFinishing());
    }

    @Test
    public void graphsShowsThisWeekInEachMode() {
        seed();
        // Dates come from the real clock, so the test holds on any day; seven days back falls
        // outside the seven bars drawn.
        Calendar today = Calendar.getInstance();
        Calendar weekAgo = Calendar.getInstance();
        weekAgo.add(Calendar.DAY_OF_MONTH, -7);
        insert(30, 6.0, 120000, today);
        insert(20, 4.5, 60000, today);
        insert(100, 50.0, 600000, weekAgo);
        Graphs graphs = Robolectric.buildActivity(Graphs.class).setup().get();
        // Two workouts today fill today's bar together; last week's is left out.
        assertWeek(graphs, 10.5f, "10.5", "10.5", "1.5");

        Button calories = graphs.findViewById(R.id.btnCalories);
        Button pushUps = graphs.findViewById(R.id.btnPushUps);
        Button minutes = graphs.findViewById(R.id.btnDuration);
        pushUps.performClick();
        // Mode 2 is push-ups: 30 + 20 = 50, and 50 / 7 = 7.14 shows as 7.1; only the picked button
        // takes the selected text colour.
        assertEquals(2, graphs.statMode);
        assertWeek(graphs, 50f, "50", "50", "7.1");
        assertEquals(context.getColor(R.color.statisticsBtnTextSelected), pushUps.getCurrentTextColor());
        assertEquals(context.getColor(R.color.statisticsBtnText), calories.getCurrentTextColor());
        minutes.performClick();
        // Mode 3 is minutes: 180000 ms is 3 minutes, shown as 3.0, and 3 / 7 = 0.43 gives 0.4.
        assertEquals(3, graphs.statMode);
        assertWeek(graphs, 3f, "3.0", "3.0", "0.4");
        assertEquals(context.getColor(R.color.statisticsBtnTextSelected), minutes.getCurrentTextColor());
        assertEquals(context.getColor(R.color.statisticsBtnText), pushUps.getCurrentTextColor());
        calories.performClick();
        assertEquals(1, graphs.statMode);
        assertWeek(graphs, 10.5f, "10.5", "10.5", "1.5");

        graphs.findViewById(R.id.btnAdvanced).performClick();
        Intent advanced = shadowOf(graphs).getNextStartedActivity();
        assertEquals(AdvancedGraphs.class.getName(), advanced.getComponent().getClassName());
        Robolectric.buildActivity(AdvancedGraphs.class, advanced).setup();
        graphs.findViewById(R.id.ivBack).performClick();
        assertTrue(graphs.isFinishing());
    }

    @Test
    public void workoutPlanShowsTheStoredDayAndStartsItsTraining() {
        // commit writes synchronously, so WorkoutPlan reads day 5 as soon as it is built; mode 0
        // is MODE_PRIVATE.
        context.getSharedPreferences("qA1sa2", 0).edit().putInt("trainingNumber", 5).commit();
        WorkoutPlan plan = Robolectric.buildActivity(WorkoutPlan.class).setup().get();
        assertEquals("5/30", text(plan, R.id.tvTrainingNumber));
        assertEquals("100", text(plan, R.id.tvPushUpsDone));
        assertEquals("2889", text(plan, R.id.tvPushUpsToGo));
        // The total is the sum of the day's five sets, 7 + 6 + 7 + 5 + 6 = 31, and the progress
        // bar stands at the day number.
        assertEquals("TOTAL : 31", text(plan, R.id.tvTotal));
        assertEquals(5, ((ProgressBar) plan.findViewById(R.id.pbTrainingProgress)).getProgress());
        IBarDataSet bars = ((BarChart) plan.findViewById(R.id.chartMain)).getData().getDataSets().get(0);
        // Day 5's target for each set, one bar per set in order.
        int[] sets = {7, 6, 7, 5, 6};
        assertEquals(5, bars.getEntryCount());
        for (int i = 0; i < 5; i++) assertEquals(sets[i], bars.getEntryForIndex(i).getY(), 0f);

        plan.findViewById(R.id.btnStartTraining).performClick();
        Intent training = shadowOf(plan).getNextStartedActivity();
        assertEquals(Training.class.getName(), training.getComponent().getClassName());
        // The sets travel as strings under graphNumb1 to graphNumb5; the plan finishes itself and
        // Training shows the first set, 7, as left to do.
        for (int i = 0; i < 5; i++) assertEquals(String.valueOf(sets[i]), training.getStringExtra("graphNumb" + (i + 1)));
        assertTrue(plan.isFinishing());
        assertEquals("7", text(Robolectric.buildActivity(Training.class, training).setup().get(), R.id.tvPushUpsLeft));

        WorkoutPlan again = Robolectric.buildActivity(WorkoutPlan.class).setup().get();
        again.findViewById(R.id.ivBack).performClick();
        assertTrue(again.isFinishing());
    }

    /** Checks the figures and that only today's bar, found by its weekday label, holds a value. */
    private void assertWeek(Graphs graphs, float todayBar, String total, String best, String average) {
        assertEquals(total, text(graphs, R.id.tvTotal));
        assertEquals(best, text(graphs, R.id.tvBest));
        assertEquals(average, text(graphs, R.id.tvAvg));
        BarChart chart = graphs.findViewById(R.id.chart);
        IBarDataSet bars = chart.getData().getDataSets().get(0);
        // Today's short weekday name in US English, such as Mon, is matched against the x-axis
        // label of each bar index.
        String todayLabel = new SimpleDateFormat("EEE", Locale.US).format(Calendar.getInstance().getTime());
        assertEquals(7, bars.getEntryCount());
        int todays = 0;
        for (int i = 0; i < 7; i++) {
            boolean isToday = todayLabel.equals(chart.getXAxis().getValueFormatter().getFormattedValue(i));
            todays += isToday ? 1 : 0;
            // The 0.001 tolerance absorbs float rounding in summed bars such as 6.0 + 4.5.
            assertEquals(isToday ? todayBar : 0f, bars.getEntryForIndex(i).getY(), 0.001f);
        }
        assertEquals(1, todays);
    }

    /** The two zero rows the app's first start (Splash) puts in, which the lists leave out. */
    private void seed() {
        // Called before any other insert in a database test, so the test's own rows start at id 3.
        insert(0, 0, 0, day(2018, 1, 1));
        insert(0, 0, 0, day(2018, 1, 1));
    }

    /**
     * Each call opens and closes its own helper, so no connection stays open when an activity
     * reads the database.
     */
    private void insert(int pushUps, double calories, double millis, Calendar day) {
        PushUpDatabase db = new PushUpDatabase(context);
        // Calendar months run from 0, so 1 is added back to store the month as 1 to 12, undoing
        // the shift in day.
        db.insertRecord(pushUps, calories, millis, "10:00", "10:30", day.get(Calendar.YEAR),
                day.get(Calendar.MONTH) + 1, day.get(Calendar.DAY_OF_MONTH));
        db.close();
    }

    private static Calendar day(int year, int month, int dayOfMonth) {
        Calendar day = Calendar.getInstance();
        // Month is given from 1, as in day(2025, 3, 4) for 4 March, and shifted to Calendar's
        // 0-based months; the time of day stays the current one.
        day.set(year, month - 1, dayOfMonth);
        return day;
    }

    private String date(Calendar day) {
        return android.text.format.DateFormat.getDateFormat(context).format(day.getTime());
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static String text(android.view.View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /** Waits (bounded) for a loader thread to post its texts, running the main looper meanwhile. */
    private static void await(TextView last) throws InterruptedException {
        // At most 500 passes of 10 ms, about five seconds; each pass idles the main looper so
        // texts the loader posts there get applied.
        for (int i = 0; i < 500 && last.getText().length() == 0; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertFalse("loader did not finish", last.getText().length() == 0);
    }
}
