/*
 * Robolectric tests that walk the History screen inside MainActivity and the screens it leads to:
 * a workout's Report, its Share card, EditTraining and AddManually. Before each test the database
 * holds the two first-start rows (ids 1 and 2) plus two workouts inserted here, which get ids 3
 * and 4. Only those two workouts appear in the list. Each test opens History by a real touch on
 * drawer row 4 and follows the intents each screen starts, building the next activity from them.
 * The MainActivity controller is kept in a field so a test can stop it and later resume it to see
 * History reload its rows.
 */
package com.renreto.pushups;

import static com.renreto.pushups.StatisticsTest.text;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.fragments.WorkoutStats;

import java.util.Calendar;
import java.util.Locale;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** History, its reports, manual entry and editing. */
@RunWith(RobolectricTestRunner.class)
public class HistoryTest {
    private Application app;
    /**
     * Set by openHistory. Tests pause and stop this controller while another screen is in front,
     * then restart and resume it to refresh the list.
     */
    private ActivityController<MainActivity> main;

    @Before
    public void seed() {
        app = RuntimeEnvironment.getApplication();
        // A fresh helper is opened here and closed after the inserts, so the screens read
        // committed rows.
        PushUpDatabase db = new PushUpDatabase(app);
        // As Splash does on the first start: two zero rows that no list shows.
        StatisticsTest.seed();
        // Months are 1-based here, as date() below expects. This is 2024-01-31: 12 push-ups in
        // 45000 ms, stored as id 3.
        db.insertRecord(12, 2.4, 45000, "07:15", "07:15", 2024, 1, 31);
        // The newest workout: 30 push-ups in 90000 ms (1 min 30 s), 4.5 kcal, from 18:30 to 18:31,
        // stored as id 4.
        db.insertRecord(30, 4.5, 90000, "18:30", "18:31", 2024, 3, 14);
        db.close();
    }

    private static void idle() {
        // Runs the tasks posted to the main looper, such as dialog results and list refreshes.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** MainActivity with History opened by a tap on drawer row 4. */
    private ListView openHistory() {
        main = Robolectric.buildActivity(MainActivity.class).setup();
        RecyclerView drawer = main.get().findViewById(R.id.drawerList);
        // The row is looked up by layout position, so it must already be laid out. Unlike
        // MainScreenTest.tapDrawerRow, this does not scroll first.
        View row = drawer.getLayoutManager().findViewByPosition(4);
        float x = row.getLeft() + row.getWidth() / 2f;
        float y = row.getTop() + row.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        // A down/up pair at the row's centre goes through the RecyclerView's own touch handling
        // rather than calling a click listener directly.
        drawer.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        drawer.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        idle();
        // The action bar title confirms that the tap reached the History row.
        assertEquals("History", main.get().getSupportActionBar().getTitle().toString());
        return main.get().findViewById(R.id.history_list);
    }

    /** The texts of list row position as the adapter draws it. */
    private static String[] row(ListView list, int position) {
        // A null convertView makes the adapter inflate and bind a fresh row, so the texts are
        // exactly what it draws.
        View v = list.getAdapter().getView(position, null, list);
        int[] ids = {R.id.dateTv, R.id.pushUpsTv, R.id.caloriesTv, R.id.paceTv, R.id.stopTimeTv};
        String[] texts = new String[ids.length];
        for (int i = 0; i < ids.length; i++) texts[i] = ((TextView) v.findViewById(ids[i])).getText().toString();
        return texts;
    }

    private String date(int year, int month, int day) {
        // Callers pass a 1-based month, which is turned into Calendar's 0-based month. The result
        // uses the app's date format, as the screens do.
        Calendar c = Calendar.getInstance(Locale.GERMANY);
        c.set(year, month - 1, day);
        return android.text.format.DateFormat.getDateFormat(app).format(c.getTime());
    }

    private Intent started() {
        // getNextStartedActivity removes the intent it returns, so each call yields the next
        // started one.
        return shadowOf(main.get()).getNextStartedActivity();
    }

    /** Types value into the input dialog that a tap on row opens, and confirms it. */
    private static void enter(Activity a, int row, String value) {
        // The tap must open an AlertDialog whose view is an EditText. The positive button confirms
        // the typed value, then idling runs whatever the click posted.
        a.findViewById(row).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) shadowOf(dialog).getView()).setText(value);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }

    @Test
    public void listsNewestFirstAndDeletesOnLongPress() {
        ListView list = openHistory();
        // The two zero rows from the seed are not counted.
        assertEquals(2, list.getAdapter().getCount());
        // Pace is push-ups per minute, shown as a whole number in the list: 30 / 1.5 min = 20 and
        // 12 / 0.75 min = 16.
        String perMin = " " + app.getString(R.string.push_ups) + " / " + app.getString(R.string.min);
        String[] first = row(list, 0);
        // Newest first: the March workout comes before the January one.
        assertEquals(date(2024, 3, 14), first[0]);
        assertEquals("30 " + app.getString(R.string.push_ups), first[1]);
        assertEquals("4.5 " + app.getString(R.string.kcal), first[2]);
        assertEquals("20" + perMin, first[3]);
        assertEquals("18:31", first[4]);
        assertEquals(date(2024, 1, 31), row(list, 1)[0]);
        assertEquals("16" + perMin, row(list, 1)[3]);

        // Long-pressing row 0 (id 4) asks for confirmation, and the positive button deletes the
        // workout.
        list.getOnItemLongClickListener().onItemLongClick(list, list.getAdapter().getView(0, null, list), 0, 0);
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals(1, list.getAdapter().getCount());
        assertEquals("12 " + app.getString(R.string.push_ups), row(list, 0)[1]);
        PushUpDatabase db = new PushUpDatabase(app);
        // After the delete, a lookup of id 4 yields a record whose id is 0, while id 3 keeps its
        // 12 push-ups.
        assertEquals(0, db.getRecordById(4).getId());
        assertEquals(12, db.getRecordById(3).getPushUps());
        db.close();
    }

    @Test
    public void tappedRowOpensItsReportAndShare() {
        ListView list = openHistory();
        // Position 0 is the newest workout, id 4.
        list.performItemClick(null, 0, 0);
        Intent intent = started();
        assertEquals(Report.class.getName(), intent.getComponent().getClassName());
        Report report = Robolectric.buildActivity(Report.class, intent).setup().get();
        assertEquals(date(2024, 3, 14), text(report, R.id.tvReportDate));
        assertEquals("18:30", text(report, R.id.tvReportStartTime));
        assertEquals("18:31", text(report, R.id.tvReportStopTime));
        assertEquals("30", text(report, R.id.tvReportPushUps));
        // The 90000 ms duration is shown as hours:minutes:seconds.
        assertEquals("00:01:30", text(report, R.id.tvReportDuration));
        assertEquals("4.5 " + app.getString(R.string.kcal), text(report, R.id.tvReportCalories));
        // The report prints the pace with one decimal, 20.0, where the list shows 20.
        assertEquals("20.0 " + app.getString(R.string.push_ups_per_minute), text(report, R.id.tvReportPace));

        report.findViewById(R.id.ivShare).performClick();
        intent = shadowOf(report).getNextStartedActivity();
        assertEquals(Share.class.getName(), intent.getComponent().getClassName());
        Share share = Robolectric.buildActivity(Share.class, intent).setup().get();
        assertEquals("30", text(share, R.id.tvPushUps));
        // The Share card shows calories without the kcal unit.
        assertEquals("4.5", text(share, R.id.tvCalories));
        assertEquals("00:01:30", text(share, R.id.tvDuration));
        assertEquals(date(2024, 3, 14), text(share, R.id.tvDate));
    }

    @Test
    public void editFromReportSavesAndHistoryShowsIt() {
        ListView list = openHistory();
        list.performItemClick(null, 0, 0);
        Report report = Robolectric.buildActivity(Report.class, started()).setup().get();
        // MainActivity is paused and stopped as if Report covered it, so restarting it later shows
        // whether History reloads.
        main.pause().stop();
        report.findViewById(R.id.btnEdit).performClick();
        // Edit finishes the Report and starts EditTraining for the same id 4.
        assertTrue(report.isFinishing());
        Intent intent = shadowOf(report).getNextStartedActivity();
        assertEquals(EditTraining.class.getName(), intent.getComponent().getClassName());
        assertEquals(4, intent.getIntExtra("id", 0));
        EditTraining edit = Robolectric.buildActivity(EditTraining.class, intent).setup().get();
        assertEquals("30", text(edit, R.id.tvPushUps));
        assertEquals("4.5", text(edit, R.id.tvCalories));
        assertEquals("18:30", text(edit, R.id.tvTime));
        assertEquals("00:01:30", text(edit, R.id.tvDuration));
        assertEquals(date(2024, 3, 14), text(edit, R.id.tvDate));

        // Only push-ups and calories change, so every other field of the row must survive the save
        // unchanged.
        enter(edit, R.id.linLayPushUps, "35");
        enter(edit, R.id.linLayCalories, "5.2");
        edit.findViewById(R.id.btnSave).performClick();
        // Save likewise finishes EditTraining and opens a fresh Report for id 4.
        assertTrue(edit.isFinishing());
        intent = shadowOf(edit).getNextStartedActivity();
        assertEquals(Report.class.getName(), intent.getComponent().getClassName());
        assertEquals(4, intent.getIntExtra("id", 0));
        PushUpDatabase db = new PushUpDatabase(app);
        WorkoutStats row = db.getRecordById(4);
        db.close();
        assertEquals(35, row.getPushUps());
        assertEquals(5.2, row.getCalories(), 1e-9);
        // The duration is stored in milliseconds and read back as a double.
        assertEquals(90000.0, row.getDuration(), 0);
        assertEquals("18:30", row.getStartTime());
        assertEquals("18:31", row.getStopTime());
        // Folding the date into one number, 20240314, checks year, month and day in a single
        // assertion and confirms the month stays 1-based.
        assertEquals(2024 * 10000 + 3 * 100 + 14, row.getYear() * 10000 + row.getMonth() * 100 + row.getDay());

        // Restarting and resuming MainActivity makes History reload from the database. The
        // ListView obtained before the edit shows the new values.
        main.restart().start().resume();
        idle();
        assertEquals("35 " + app.getString(R.string.push_ups), row(list, 0)[1]);
        assertEquals("5.2 " + app.getString(R.string.kcal), row(list, 0)[2]);
    }

    @Test
    public void manualEntryNeedsEveryValueThenSavesARow() {
        openHistory();
        // The add button on the History screen starts AddManually.
        main.get().findViewById(R.id.imbAdd).performClick();
        Intent intent = started();
        assertEquals(AddManually.class.getName(), intent.getComponent().getClassName());
        main.pause().stop();
        AddManually add = Robolectric.buildActivity(AddManually.class, intent).setup().get();

        add.findViewById(R.id.linLayDate).performClick();
        DatePickerDialog datePicker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // Calendar.MAY is the 0-based month 4, so the stored month is expected to be 5.
        datePicker.updateDate(2024, Calendar.MAY, 2);
        datePicker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        add.findViewById(R.id.linLayTime).performClick();
        TimePickerDialog timePicker = (TimePickerDialog) ShadowDialog.getLatestDialog();
        // Picks 06:45 as the start time.
        timePicker.updateTime(6, 45);
        timePicker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        add.findViewById(R.id.linLayDuration).performClick();
        AlertDialog durationDialog = ShadowAlertDialog.getLatestAlertDialog();
        View pickers = shadowOf(durationDialog).getView();
        ((NumberPicker) pickers.findViewById(R.id.npMinute)).setValue(2);
        ((NumberPicker) pickers.findViewById(R.id.npSecond)).setValue(30);
        durationDialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        enter(add, R.id.linLayPushUps, "25");
        assertEquals(date(2024, 5, 2), text(add, R.id.tvDate));
        assertEquals("06:45", text(add, R.id.tvTime));
        assertEquals("00:02:30", text(add, R.id.tvDuration));

        // Calories are still missing.
        add.findViewById(R.id.btnSave).performClick();
        // Saving with a value unset shows an error toast, keeps the screen open and inserts
        // nothing, so the highest id stays 4.
        assertEquals(app.getString(R.string.Error_saving_data), ShadowToast.getTextOfLatestToast());
        assertFalse(add.isFinishing());
        PushUpDatabase db = new PushUpDatabase(app);
        assertEquals(4, db.getMaxId());

        enter(add, R.id.linLayCalories, "3.5");
        add.findViewById(R.id.btnSave).performClick();
        assertTrue(add.isFinishing());
        // The new row takes the next id, 5.
        WorkoutStats row = db.getRecordById(5);
        db.close();
        assertEquals(25, row.getPushUps());
        assertEquals(3.5, row.getCalories(), 1e-9);
        assertEquals(150000.0, row.getDuration(), 0);
        assertEquals("06:45", row.getStartTime());
        // The stop time is start plus duration: 06:45 + 2:30 is 06:47:30, stored as 06:47.
        assertEquals("06:47", row.getStopTime());
        assertEquals(2024 * 10000 + 5 * 100 + 2, row.getYear() * 10000 + row.getMonth() * 100 + row.getDay());

        main.restart().start().resume();
        idle();
        ListView list = main.get().findViewById(R.id.history_list);
        // There are now three rows. The May workout is the newest, so it comes first with a pace
        // of 25 / 2.5 min = 10.
        assertEquals(3, list.getAdapter().getCount());
        assertArrayEquals(new String[] {date(2024, 5, 2), "25 " + app.getString(R.string.push_ups),
                "3.5 " + app.getString(R.string.kcal), "10 " + app.getString(R.string.push_ups) + " / "
                + app.getString(R.string.min), "06:47"}, row(list, 0));
    }
}
