/*
 * Checks the statistics screens against totals the test works out itself. Each test inserts
 * workouts through PushUpDatabase and keeps a Row copy of each one. It then opens a screen through
 * the main activity's drawer or the Advanced button. The chart's bars and the text views are
 * compared with sums built by bars, sum, max and days from those copies. The main field holds the
 * controller of the last main activity opened, which date and the preference edits rely on, so a
 * drawer screen must be opened before them.
 */
package com.renreto.pushups;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.Map;
import java.util.function.ToIntFunction;
import java.util.GregorianCalendar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class StatisticsTest {
    /**
     * Replaced on every openDrawerRow call, including the one inside openAdvanced.
     */
    private ActivityController<MainActivity> main;

    @Test
    public void recordsShowTheBestWorkoutsAndOpenTheirReports() throws Exception {
        // The two placeholder rows take ids 1 and 2, so the inserts below get ids 3, 4 and 5.
        seed();
        insert(50, 12.5, 900000, 2025, 3, 5);   // id 3: longest
        insert(80, 20.0, 300000, 2026, 4, 10);  // id 4: most push-ups
        insert(40, 45.5, 600000, 2025, 11, 2);  // id 5: most calories
        View root = openDrawerRow(3).getView();
        // The records are posted by a loader thread; the test reads them only after the pace
        // unit's text has arrived.
        await(root, R.id.tvUnitsPace);

        assertEquals("80", text(root, R.id.tvRecPushUps));
        assertEquals(date(2026, 4, 10), text(root, R.id.tvPushUpsDateText));
        // 900000 ms is 15 minutes, the longest of the three.
        assertEquals("00:15:00", text(root, R.id.tvRecDuration));
        assertEquals(date(2025, 3, 5), text(root, R.id.tvDurationDateText));
        assertEquals(String.format("%.1f", 45.5), text(root, R.id.tvRecCalories));
        assertEquals(date(2025, 11, 2), text(root, R.id.tvCaloriesDateText));

        // Each record row opens the Report of its own workout: the push-ups record has 80, the
        // longest workout 50 and the most calories 40.
        int[] rows = {R.id.LayPushUps, R.id.LayDuration, R.id.LayCalories};
        String[] pushUps = {"80", "50", "40"};
        for (int i = 0; i < 3; i++) {
            root.findViewById(rows[i]).performClick();
            // Robolectric records a started intent without launching it, so Report is built from
            // the intent here.
            Intent report = shadowOf(main.get()).getNextStartedActivity();
            Activity shown = Robolectric.buildActivity(Report.class, report).setup().get();
            assertEquals(pushUps[i], ((TextView) shown.findViewById(R.id.tvReportPushUps)).getText().toString());
        }
    }

    @Test
    public void overallShowsLifetimeTotalsWorkoutsAndPace() throws Exception {
        // Without Splash's two placeholder rows: getTotals counts every row as a workout.
        insert(50, 12.5, 900000, 2025, 3, 5);
        insert(80, 20.25, 300000, 2026, 4, 10);
        insert(40, 45.5, 600000, 2025, 11, 2);
        View root = openDrawerRow(5).getView();
        await(root, R.id.tvUnitsPace);

        // Worked: 50+80+40 = 170 push-ups, 900000+300000+600000 ms = 30 minutes, 12.5+20.25+45.5 =
        // 78.25 kcal, and a pace of 170/30 ≈ 5.7 push-ups per minute.
        assertEquals("170", text(root, R.id.tvOverallPushUps));
        assertEquals("00:30:00", text(root, R.id.tvOverallDuration));
        assertEquals(String.format("%.1f", 78.25), text(root, R.id.tvOverallCalories));
        assertEquals("3", text(root, R.id.tvOverallWorkouts));
        assertEquals(String.format("%.1f", 170 / 30.0), text(root, R.id.tvOverallPace));
    }

    @Test
    public void statisticsShowThisWeekPerButtonAndFollowTheWeekSettings() throws Exception {
        weekRows();
        Fragment graphs = openDrawerRow(1);
        View root = graphs.getView();
        BarChart chart = root.findViewById(R.id.chart);
        // Today's bar with Monday first, for example 0 on a Monday and 6 on a Sunday.
        int today = todayIndex(true);
        // Calories first, then the push-ups and minutes buttons; Monday first, average over 7 days.
        int[] buttons = {0, R.id.btnPushUps, R.id.btnDuration};
        // v doubles as the Row value index: 0 for kcal in the default view, then 1 for push-ups
        // and 2 for minutes after each button; numbers use the default locale's grouping.
        for (int v = 0; v < 3; v++) {
            if (buttons[v] != 0) root.findViewById(buttons[v]).performClick();
            // today - back puts today's rows on today's bar and the Monday row on bar 0; the row
            // seven days back gets a negative slot and is left out.
            double[] bars = bars(7, r -> today - r.back, v);
            assertBars(bars, chart);
            assertEquals(String.format("%,.1f", sum(bars)), text(root, R.id.tvTotal));
            assertEquals(String.format("%,.1f", max(bars)), text(root, R.id.tvBest));
            // The default average divides the week's sum by all seven days, workouts or not.
            assertEquals(String.format("%,.1f", sum(bars) / 7), text(root, R.id.tvAvg));
        }
        assertEquals(main.get().getString(R.string.mon), chart.getData().getLabels().get(0));

        // Sunday as first day and the average per workout day take effect when the screen returns.
        main.get().getSharedPreferences("qA1sa2", 0).edit()
                .putBoolean("isMondayFirstDay", false).putBoolean("isStatWithWorkouts", true).commit();
        // The changed preferences are read only when the screen comes back, so the activity is
        // paused and resumed; idling runs what the resume posted.
        main.pause().resume();
        shadowOf(Looper.getMainLooper()).idle();
        int sunToday = todayIndex(false);
        double[] minutes = bars(7, r -> sunToday - r.back, 2);
        assertBars(minutes, chart);
        assertEquals(main.get().getString(R.string.sun), chart.getData().getLabels().get(0));
        // Per workout day: the week's minutes divided by the number of non-zero bars.
        assertEquals(String.format("%,.1f", sum(minutes) / days(minutes)), text(root, R.id.tvAvg));
    }

    @Test
    public void advancedGraphsSumTheRowsPerWeekMonthYearAndAllTime() throws Exception {
        Calendar now = Calendar.getInstance();
        int year = now.get(Calendar.YEAR), month = now.get(Calendar.MONTH) + 1, today = todayIndex(true);
        // An earlier year's workout half a year away from today's month.
        int earlier = (month + 5) % 12 + 1;
        weekRows();
        row(2024, earlier, 10, 70, 33.3, 288000);
        // A workout dated past the all-time view's last year, 2027, stays out of it.
        row(2030, 1, 1, 20, 4.0, 120000);
        Activity adv = openAdvanced();
        BarChart chart = adv.findViewById(R.id.chart);
        assertEquals("" + year, ((Spinner) adv.findViewById(R.id.spYear)).getSelectedItem().toString());
        int monthDays = now.getActualMaximum(Calendar.DAY_OF_MONTH);

        double[] week = bars(7, r -> today - r.back, 1);
        assertBars(week, chart);
        // Push-up totals show as a whole number without decimals.
        assertEquals("" + (int) sum(week), text(adv, R.id.tvTotal));
        assertEquals(String.format("%,.1f", sum(week) / 7), text(adv, R.id.tvAvg));

        adv.findViewById(R.id.btnMonth).performClick();
        // Rows of the current month go to bar day - 1; there are always 31 bars, but the average
        // divides by the month's real length.
        double[] days = bars(31, r -> r.year == year && r.month == month ? r.day - 1 : -1, 1);
        assertBars(days, chart);
        assertEquals("" + (int) sum(days), text(adv, R.id.tvTotal));
        assertEquals(String.format("%,.1f", sum(days) / monthDays), text(adv, R.id.tvAvg));

        adv.findViewById(R.id.btnYear).performClick();
        // Rows of the current year go to bar month - 1.
        assertBars(bars(12, r -> r.year == year ? r.month - 1 : -1, 1), chart);
        // The calories of the year through the type spinner (push-ups, time, calories).
        select(adv, R.id.spDataType, 2);
        // Spinner position 2 selects calories, so value 0 of each Row.
        double[] kcal = bars(12, r -> r.year == year ? r.month - 1 : -1, 0);
        assertBars(kcal, chart);
        assertEquals(String.format("%,.2f", sum(kcal)) + " kcal", text(adv, R.id.tvTotal));
        assertEquals(String.format("%,.2f", sum(kcal) / 12) + " kcal", text(adv, R.id.tvAvg));

        adv.findViewById(R.id.btnAll).performClick();
        // Ten bars for the years 2018 to 2027; the 2030 row gives slot 12 and is dropped, and
        // Splash's 2018 rows add zeros to bar 0.
        double[] all = bars(10, r -> r.year - 2018, 0);
        assertBars(all, chart);
        assertEquals(String.format("%,.2f", sum(all)) + " kcal", text(adv, R.id.tvTotal));

        // An earlier year and month picked with the spinners (years from 2018, months from January).
        select(adv, R.id.spDataType, 0);
        adv.findViewById(R.id.btnYear).performClick();
        // Position 6 is 2024 because the list starts at 2018; the month spinner is zero-based,
        // hence earlier - 1.
        select(adv, R.id.spYear, 2024 - 2018);
        assertBars(bars(12, r -> r.year == 2024 ? r.month - 1 : -1, 1), chart);
        assertEquals("70", text(adv, R.id.tvTotal));
        adv.findViewById(R.id.btnMonth).performClick();
        select(adv, R.id.spMonth, earlier - 1);
        assertBars(bars(31, r -> r.year == 2024 && r.month == earlier ? r.day - 1 : -1, 1), chart);
        assertEquals("70", text(adv, R.id.tvTotal));
        // Its 4 min 48 s as time, to the whole second.
        select(adv, R.id.spDataType, 1);
        // 288000 ms is 4 minutes and 48 seconds.
        assertEquals("00:04:48", text(adv, R.id.tvTotal));

        // Per workout: the all-time average over the years with data, Splash's 2018 included.
        main.get().getSharedPreferences("qA1sa2", 0).edit().putBoolean("isStatWithWorkouts", true).commit();
        // A fresh AdvancedGraphs is opened so that it reads the new setting when it starts.
        adv = openAdvanced();
        adv.findViewById(R.id.btnAll).performClick();
        double[] years = bars(10, r -> r.year - 2018, 1);
        // Splash's 2018 rows hold only zeros, so days() does not count their year; the +1 adds it
        // to the number of years with data.
        assertEquals(String.format("%,.1f", sum(years) / (days(years) + 1)), text(adv, R.id.tvAvg));
    }

    @Test
    public void advancedShareShowsTheWeekTotalsAndSharesThemAsJpeg() throws Exception {
        weekRows();
        Activity adv = openAdvanced();
        adv.findViewById(R.id.ivShare).performClick();
        Intent open = shadowOf(adv).getNextStartedActivity();
        Activity share = Robolectric.buildActivity(AdvancedGraphsShare.class, open).setup().get();
        // Worked from weekRows: three workouts this week, 30+25+40 = 95 push-ups,
        // 120000+60000+240000 ms = 7 minutes and 10.5+8.25+12.0 = 30.75 kcal; the week-old and
        // year-old rows stay out, and on a Monday all three fall on today with the same totals.
        assertEquals("3 workouts", text(share, R.id.tvWorkouts));
        assertEquals("95", text(share, R.id.tvPushUps));
        assertEquals("00:07:00", text(share, R.id.tvDuration));
        assertEquals(String.format("%,.1f", 30.75) + " kcal", text(share, R.id.tvCalories));

        shareAndAssertJpeg(share, R.id.btnShareStatistics);
    }

    /** Taps share, then checks cache/images/image.jpg and the chooser of ACTION_SEND with its Uri. */
    static void shareAndAssertJpeg(Activity activity, int button) throws Exception {
        // FileProvider keeps the paths of the first data directory it saw; each test has its own.
        ((Map<?, ?>) ReflectionHelpers.getStaticField(FileProvider.class, "sCache")).clear();
        // The image is written and the chooser is started off the click, so the loop below waits
        // for the intent.
        activity.findViewById(button).performClick();
        Intent chooser = null;
        // Up to 500 tries, idling the main looper and sleeping 10 ms between them, roughly five
        // seconds in all.
        for (int i = 0; i < 500 && chooser == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            chooser = shadowOf(activity).getNextStartedActivity();
            if (chooser == null) Thread.sleep(10);
        }
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("image/jpeg", send.getType());
        assertEquals(Uri.parse("content://com.renreto.pushups.provider/images/image.jpg"),
                send.getParcelableExtra(Intent.EXTRA_STREAM));
        // Without the read grant flag, the receiving app could not open the content Uri.
        assertTrue((send.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        byte[] jpeg = Files.readAllBytes(new File(activity.getCacheDir(), "images/image.jpg").toPath());
        // A JPEG file begins with the bytes FF D8, its start-of-image marker.
        assertTrue(jpeg.length > 2 && (jpeg[0] & 0xff) == 0xFF && (jpeg[1] & 0xff) == 0xD8);
    }

    // --- helpers ---

    /** An inserted workout: days back from today, date, and push-ups, kcal, minutes. */
    private static class Row {
        /**
         * back is the number of days before today for week rows; month is 1-based.
         */
        int back, year, month, day;
        /**
         * Indexed the way bars reads it: 0 kcal, 1 push-ups, 2 minutes.
         */
        double[] values;
    }

    /**
     * Every row inserted through row or back, in order; the rows from seed are not in it.
     */
    private final List<Row> rows = new ArrayList<>();

    /**
     * Placeholder rows as Splash writes them, two workouts today, one on this week's Monday (today
     * when it is Monday), one a week ago and one on today's date a year ago, which no week view
     * shows.
     */
    private void weekRows() {
        seed();
        // Days since Monday, so back(monday, ...) lands on this week's Monday.
        int monday = todayIndex(true);
        back(0, 30, 10.5, 120000);
        back(0, 25, 8.25, 60000);
        back(monday, 40, 12.0, 240000);
        // Seven days back always lies in the previous week, whatever the weekday.
        back(7, 99, 50.0, 600000);
        Calendar c = Calendar.getInstance();
        row(c.get(Calendar.YEAR) - 1, c.get(Calendar.MONTH) + 1, c.get(Calendar.DAY_OF_MONTH), 60, 20.0, 300000);
    }

    private void back(int days, int pushUps, double kcal, double millis) {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DAY_OF_MONTH, -days);
        row(c.get(Calendar.YEAR), c.get(Calendar.MONTH) + 1, c.get(Calendar.DAY_OF_MONTH), pushUps, kcal, millis);
        // row set back to its no-week default; week rows overwrite it with their real distance.
        rows.get(rows.size() - 1).back = days;
    }

    private void row(int year, int month, int day, int pushUps, double kcal, double millis) {
        insert(pushUps, kcal, millis, year, month, day);
        Row r = new Row();
        // Half of Integer.MAX_VALUE keeps today - back far below zero without overflowing, so
        // these rows never land on a week bar.
        r.back = Integer.MAX_VALUE / 2;
        r.year = year;
        r.month = month;
        r.day = day;
        // Milliseconds become minutes, for example 120000 ms gives 2.0.
        r.values = new double[]{kcal, pushUps, millis / 60000};
        rows.add(r);
    }

    /** Sums of value v (0 kcal, 1 push-ups, 2 minutes) per bar; slot gives a row's bar or < 0. */
    private double[] bars(int n, ToIntFunction<Row> slot, int v) {
        double[] bars = new double[n];
        for (Row r : rows) {
            int i = slot.applyAsInt(r);
            // Slots below zero or past the last bar are skipped; several rows on one bar add up.
            if (i >= 0 && i < n) bars[i] += r.values[v];
        }
        return bars;
    }

    private static void assertBars(double[] expected, BarChart chart) {
        IBarDataSet set = chart.getData().getDataSets().get(0);
        assertEquals(expected.length, set.getEntryCount());
        for (int i = 0; i < expected.length; i++) {
            // Each bar must match within 0.051 and sit at x = 0, 1, 2 and so on in order.
            assertEquals("bar " + i, expected[i], set.getEntryForIndex(i).getY(), 0.051);
            assertEquals(i, set.getEntryForIndex(i).getX(), 0);
        }
    }

    private static double sum(double[] a) {
        return Arrays.stream(a).sum();
    }

    private static double max(double[] a) {
        return Arrays.stream(a).max().getAsDouble();
    }

    private static long days(double[] a) {
        // Counts the bars that are not zero, used as the number of days or years with workouts; a
        // bar of all-zero rows is not counted.
        return Arrays.stream(a).filter(x -> x != 0).count();
    }

    /** Today's bar in a week that starts on Monday or on Sunday. */
    private static int todayIndex(boolean mondayFirst) {
        int dow = Calendar.getInstance().get(Calendar.DAY_OF_WEEK);
        // DAY_OF_WEEK runs from Sunday = 1 to Saturday = 7. With Monday first, (2+5)%7 = 0 for
        // Monday and (1+5)%7 = 6 for Sunday; with Sunday first, dow - 1 gives 0 for Sunday.
        return mondayFirst ? (dow + 5) % 7 : dow - 1;
    }

    /** Opens Statistics from the drawer and AdvancedGraphs with its Advanced button. */
    private Activity openAdvanced() {
        openDrawerRow(1).getView().findViewById(R.id.btnAdvanced).performClick();
        // The recorded intent is used to build the activity, since Robolectric does not launch it.
        Intent intent = shadowOf(main.get()).getNextStartedActivity();
        return Robolectric.buildActivity(AdvancedGraphs.class, intent).setup().get();
    }

    private static void select(Activity activity, int spinner, int position) {
        ((Spinner) activity.findViewById(spinner)).setSelection(position);
        // Idling lets the spinner's selection callback redraw the chart before it is read.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The two placeholder rows Splash writes on the first start. */
    static void seed() {
        // Zero rows dated 1 January 2018, which take ids 1 and 2 in a fresh database.
        insert(0, 0, 0, 2018, 1, 1);
        insert(0, 0, 0, 2018, 1, 1);
    }

    static void insert(int pushUps, double calories, double millis, int year, int month, int day) {
        // Each insert opens and closes its own helper; the start and end times are always "10:00"
        // and "10:10".
        PushUpDatabase db = new PushUpDatabase(RuntimeEnvironment.getApplication());
        db.insertRecord(pushUps, calories, millis, "10:00", "10:10", year, month, day);
        db.close();
    }

    private String date(int year, int month, int day) {
        // Uses the activity's locale date format, the format the screen is expected to show.
        return android.text.format.DateFormat.getDateFormat(main.get())
                .format(new GregorianCalendar(year, month - 1, day).getTime());
    }

    private Fragment openDrawerRow(int position) {
        main = openDrawer(position);
        // The drawer tap puts its screen in container_body; this returns the fragment shown there.
        return main.get().getSupportFragmentManager().findFragmentById(R.id.container_body);
    }

    /** Starts the main screen and taps row position of its drawer list, as a finger would. */
    static ActivityController<MainActivity> openDrawer(int position) {
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        MainScreenTest.tapDrawerRow(main.get(), position);
        return main;
    }

    /** Waits (bounded) for the screen's loader thread to post its texts. */
    private static void await(View root, int id) throws InterruptedException {
        // Up to 500 tries, 10 ms apart, idling each time until the view's text is no longer empty.
        for (int i = 0; i < 500 && text(root, id).isEmpty(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue("loader posted nothing", !text(root, id).isEmpty());
    }

    static String text(Activity activity, int id) {
        return text(activity.getWindow().getDecorView(), id);
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }
}
