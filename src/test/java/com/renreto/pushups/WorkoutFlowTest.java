/*
 * Follows free practise from the main screen through countdown, counting and stop to the saved row
 * and its Report. It also covers leaving Practise by back, a Report for an unknown id, and the
 * MoreApps link. Every test starts from two seeded placeholder rows, so a saved session gets id 3
 * and a getMaxId of 2 means nothing was saved. Counting runs on a proximity sensor added to the
 * shadow sensor manager and on taps, with advance moving the fake clock across or inside the
 * bounce window. Background threads are awaited with real sleeps between main-looper idles.
 */
package com.renreto.pushups;

import static com.renreto.pushups.StatisticsTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Looper;
import android.view.KeyEvent;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import app.fragments.WorkoutStats;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSensorManager;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;

/** Free practise (counting, saving, report, exit dialog), the report of a missing row, MoreApps. */
@RunWith(RobolectricTestRunner.class)
public class WorkoutFlowTest {
    private Application app;

    @Before
    public void seed() {
        app = RuntimeEnvironment.getApplication();
        // As Splash does on the first start: two zero rows that no list shows.
        StatisticsTest.seed();
        // The how-to prompt is turned off for every test.
        app.getSharedPreferences("qA1sa2", Context.MODE_PRIVATE).edit().putBoolean("showHowTo", false).commit();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private Intent waitForStart(Activity from) throws InterruptedException {
        Intent next = null;
        // Up to 200 tries with a real 50 ms sleep, about 10 s, idling the main looper each time;
        // returns null if nothing was started.
        for (int i = 0; i < 200 && next == null; i++) {
            idle();
            next = shadowOf(from).getNextStartedActivity();
            if (next == null) Thread.sleep(50);
        }
        return next;
    }

    private Practise openPractise() {
        // Goes through the main screen's practise button, so the intent is the one the main screen
        // builds.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.btnStartPractise).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(Practise.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(Practise.class, intent).setup().get();
    }

    private static void pressBack(Activity a) {
        // A full back press needs both the down and the up event; idling lets the dialog it opens
        // appear.
        a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        idle();
    }

    private static void sense(ShadowSensorManager sm, Sensor sensor, float[] values) {
        sm.sendSensorEventToListeners(SensorEventBuilder.newBuilder(sensor, values).build());
    }

    private static void advance(long ms) {
        ShadowSystemClock.advanceBy(Duration.ofMillis(ms));
    }

    @Test
    public void practiseCountsBySensorAndTapsThenSavesAndOpensReport() throws Exception {
        SensorManager sm = (SensorManager) app.getSystemService(Context.SENSOR_SERVICE);
        ShadowSensorManager shadowSm = shadowOf(sm);
        Sensor proximity = ShadowSensor.newInstance(Sensor.TYPE_PROXIMITY);
        // Added before Practise starts, so the sensor is there when counting registers for it.
        shadowSm.addSensor(proximity);
        Practise practise = openPractise();
        TextView count = practise.findViewById(R.id.tvPushUps);
        TextView calories = practise.findViewById(R.id.tvCalories);

        practise.findViewById(R.id.btnPractiseStartStop).performClick();
        idle();
        assertEquals(practise.getString(R.string.Stop), text(practise, R.id.btnPractiseStartStop));
        assertEquals(practise.getString(R.string.getReady), text(practise, R.id.tvPushUpsTitle));
        // During the countdown the push-up view shows the seconds left, starting at 5.
        assertEquals("5", count.getText().toString());
        // A tap during the countdown counts nothing.
        advance(1000);
        practise.findViewById(R.id.relLayPractise).performClick();
        assertEquals("5", count.getText().toString());
        // The countdown runs 5 s on its own thread, then counting starts.
        for (int i = 0; i < 300 && !shadowSm.hasListener(practise); i++) {
            Thread.sleep(50);
            idle();
        }
        assertTrue("counting started after the countdown", shadowSm.hasListener(practise));
        assertEquals("0", count.getText().toString());
        assertEquals(practise.getString(R.string.pushUpsPractise), text(practise, R.id.tvPushUpsTitle));

        float[] near = {0f};
        float[] far = {5f};
        advance(500);
        // A near reading 500 ms after counting began counts at once.
        sense(shadowSm, proximity, near);
        assertEquals("1", count.getText().toString());
        // Away and near again within 400 ms is a bounce; a tap that soon counts nothing either.
        advance(100);
        sense(shadowSm, proximity, far);
        sense(shadowSm, proximity, near);
        practise.findViewById(R.id.relLayPractise).performClick();
        assertEquals("1", count.getText().toString());
        advance(500);
        sense(shadowSm, proximity, near);
        assertEquals("2", count.getText().toString());
        // Worked: 2 push-ups at 0.2 kcal each give 0.40.
        assertEquals("0.40", calories.getText().toString());
        // Staying near, or a tap while near, counts nothing more.
        advance(500);
        sense(shadowSm, proximity, near);
        practise.findViewById(R.id.relLayPractise).performClick();
        assertEquals("2", count.getText().toString());
        // Away again: a tap counts, a second one 100 ms later does not.
        sense(shadowSm, proximity, far);
        practise.findViewById(R.id.relLayPractise).performClick();
        advance(100);
        practise.findViewById(R.id.relLayPractise).performClick();
        assertEquals("3", count.getText().toString());
        assertEquals("0.60", calories.getText().toString());

        // Worked: the clock moved 1000 ms during the countdown and 500+100+500+500+100 = 1700 ms
        // since counting began, so adding 58300 ms makes the session exactly 60000 ms long.
        advance(60000 - 1700);
        practise.findViewById(R.id.btnPractiseStartStop).performClick();
        Intent report = waitForStart(practise);
        assertNotNull("the stop opens the report", report);
        assertEquals(Report.class.getName(), report.getComponent().getClassName());
        assertTrue(practise.isFinishing());
        // Stopping unregisters the sensor listener.
        assertFalse(shadowSm.hasListener(practise));
        PushUpDatabase db = new PushUpDatabase(app);
        int id = db.getMaxId();
        WorkoutStats row = db.getRecordById(id);
        db.close();
        // After the two seeded rows, the session is row 3.
        assertEquals(3, id);
        assertEquals(id, report.getIntExtra("id", -1));
        assertEquals(3, row.getPushUps());
        assertEquals(0.6, row.getCalories(), 1e-9);
        // The host's clock may move a few ms by itself while the screen works.
        assertEquals(60000.0, row.getDuration(), 50);

        Report shown = Robolectric.buildActivity(Report.class, report).setup().get();
        assertEquals("3", text(shown, R.id.tvReportPushUps));
        assertEquals("00:01:00", text(shown, R.id.tvReportDuration));
        assertEquals("0.6 " + shown.getString(R.string.kcal), text(shown, R.id.tvReportCalories));
        // 3 push-ups in one minute is a pace of 3.0 per minute.
        assertEquals("3.0 " + shown.getString(R.string.push_ups_per_minute), text(shown, R.id.tvReportPace));
        assertEquals(row.getStartTime(), text(shown, R.id.tvReportStartTime));
        // The start time is stored as two-digit hours and minutes.
        assertTrue(row.getStartTime().matches("\\d\\d:\\d\\d"));
    }

    @Test
    public void practiseBackAsksBeforeLeaving() {
        Practise practise = openPractise();
        pressBack(practise);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // The negative button keeps the screen open.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();
        assertFalse(practise.isFinishing());
        assertNull(shadowOf(practise).getNextStartedActivity());

        pressBack(practise);
        dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertTrue(practise.isFinishing());
        assertNull("no session, no report", shadowOf(practise).getNextStartedActivity());
        PushUpDatabase db = new PushUpDatabase(app);
        // A max id of 2 means only the seeded rows exist.
        assertEquals("leaving before a start saves nothing", 2, db.getMaxId());
        db.close();
    }

    @Test
    public void stopInTheCountdownsLastSecondSavesAndCountsNothing() throws Exception {
        ShadowSensorManager shadowSm = shadowOf((SensorManager) app.getSystemService(Context.SENSOR_SERVICE));
        shadowSm.addSensor(ShadowSensor.newInstance(Sensor.TYPE_PROXIMITY));
        Practise practise = openPractise();
        TextView count = practise.findViewById(R.id.tvPushUps);
        practise.findViewById(R.id.btnPractiseStartStop).performClick();
        // Waits up to 200 × 50 ms for the countdown to show 1, then stops 100 ms into that last
        // second.
        for (int i = 0; i < 200 && !"1".contentEquals(count.getText()); i++) {
            Thread.sleep(50);
            idle();
        }
        Thread.sleep(100);
        practise.findViewById(R.id.btnPractiseStartStop).performClick();
        // The countdown's last step was due one second after "1".
        for (int i = 0; i < 30; i++) {
            Thread.sleep(50);
            idle();
        }
        // A stop during the countdown leaves no listener, no saved row and no report.
        assertFalse(shadowSm.hasListener(practise));
        assertTrue(practise.isFinishing());
        assertNull(shadowOf(practise).getNextStartedActivity());
        PushUpDatabase db = new PushUpDatabase(app);
        assertEquals(2, db.getMaxId());
        db.close();
    }

    @Test
    public void reportOfMissingRowShowsZeros() {
        // Id 99 matches no row; only the two seeded rows exist.
        Report report = Robolectric.buildActivity(Report.class,
                new Intent(app, Report.class).putExtra("id", 99)).setup().get();
        assertEquals("0", text(report, R.id.tvReportPushUps));
        assertEquals("00:00:00", text(report, R.id.tvReportDuration));
        assertEquals("0.0 " + report.getString(R.string.kcal), text(report, R.id.tvReportCalories));
        assertEquals("0.0 " + report.getString(R.string.push_ups_per_minute), text(report, R.id.tvReportPace));
        assertEquals("", text(report, R.id.tvReportStartTime));
    }

    @Test
    public void moreAppsFromAboutOpensTheStoreOrSaysWhy() {
        About about = Robolectric.buildActivity(About.class).setup().get();
        about.findViewById(R.id.tvMoreApps).performClick();
        Intent intent = shadowOf(about).getNextStartedActivity();
        assertEquals(MoreApps.class.getName(), intent.getComponent().getClassName());
        MoreApps more = Robolectric.buildActivity(MoreApps.class, intent).setup().get();

        more.findViewById(R.id.tvDeveloperApps).performClick();
        Intent store = shadowOf(more).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("play.google.com", store.getData().getHost());
        // The store intent was started without error, so no toast is shown.
        assertNull(ShadowToast.getTextOfLatestToast());

        // With no app to open the link, the toast gives it instead.
        shadowOf(app).checkActivities(true);
        more.findViewById(R.id.tvDeveloperApps).performClick();
        // The toast joins the error text with the link it could not open.
        assertEquals(more.getString(R.string.errorWebSite) + " " + store.getDataString(),
                ShadowToast.getTextOfLatestToast());
    }
}
