/*
 * Tests the 30-day plan across the main activity, TrainingDayList and Training, with the plan's
 * position kept as trainingNumber in shared preferences. Tests set that value or the how-to flag
 * first and start the main activity. They then follow the intents it records into the next screen,
 * building that screen from the intent. Push-ups are counted through a proximity sensor on the
 * shadow sensor manager, with fake clock moves, and through taps. Pausing and resuming the main
 * controller is how the home screen picks up a changed day.
 */
package com.renreto.pushups;

import static com.renreto.pushups.StatisticsTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSystemClock;

import app.fragments.WorkoutStats;

/** The 30-day plan: the training home, the day list and a training day. */
@RunWith(RobolectricTestRunner.class)
public class TrainingPlanTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * The same preferences file the screens read, opened through the application context.
     */
    private final SharedPreferences prefs = app.getSharedPreferences("qA1sa2", Context.MODE_PRIVATE);

    @Before
    public void resetStatics() {
        // These static flags keep their values between tests, so each test starts with both false.
        MainActivity.isOpen = false;
        MainActivity.adsStateChanged = false;
    }

    @Test
    public void homeShowsTheStoredDay() {
        prefs.edit().putInt("trainingNumber", 11).commit();
        MainActivity main = startMain().get();
        // trainingNumber counts the finished days, shown out of the plan's 30.
        assertEquals("11/30", text(main, R.id.tvTrainingNumber));
        assertEquals("365", text(main, R.id.tvPushUpsDone));
        assertEquals("2624", text(main, R.id.tvPushUpsToGo));
        // Worked: the day's sets 12+13+12+13+16 add up to 66.
        assertEquals("TOTAL : 66", text(main, R.id.tvTotal));
        assertSets(main, 12, 13, 12, 13, 16);
    }

    @Test
    public void completedPlanOffersPractiseInstead() {
        prefs.edit().putInt("trainingNumber", 30).putBoolean("showHowTo", false).commit();
        MainActivity main = startMain().get();
        assertEquals("30/30", text(main, R.id.tvTrainingNumber));
        ProgressBar progress = main.findViewById(R.id.pbTrainingProgress);
        assertEquals(30, progress.getProgress());
        assertEquals(30, progress.getMax());
        assertEquals(main.getString(R.string.completed), text(main, R.id.tvTotal));
        main.findViewById(R.id.btnStartTraining).performClick();
        // At the end of the plan, Start opens no Training; it shows a dialog whose positive button
        // leads to Practise.
        assertNull(shadowOf(main).getNextStartedActivity());
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Practise.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void howToDialogShowsUntilTickedThenTrainingStartsDirectly() {
        MainActivity main = startMain().get();
        View start = main.findViewById(R.id.btnStartTraining);

        start.performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.btnContinue).performClick();
        assertFalse(dialog.isShowing());
        // Day 1's sets, 3, 2, 3, 2 and 2, reach Training as string extras.
        assertTrainingIntent(shadowOf(main).getNextStartedActivity(), "3", "2", "3", "2", "2");

        start.performClick();
        Dialog again = ShadowDialog.getLatestDialog();
        // Without the tick, a new how-to dialog is built on every start.
        assertTrue(again != dialog && again.isShowing());
        ((CheckBox) again.findViewById(R.id.howToChb)).setChecked(true);
        again.findViewById(R.id.btnContinue).performClick();
        assertTrainingIntent(shadowOf(main).getNextStartedActivity(), "3", "2", "3", "2", "2");

        start.performClick();
        // Once the box is ticked, no new dialog appears and the start goes straight to Training.
        assertEquals(again, ShadowDialog.getLatestDialog());
        assertTrainingIntent(shadowOf(main).getNextStartedActivity(), "3", "2", "3", "2", "2");
    }

    @Test
    public void dayRowsOpenTheDayListWhereTappingDayFiveMakesItCurrent() {
        ActivityController<MainActivity> controller = startMain();
        MainActivity main = controller.get();
        main.findViewById(R.id.linLay1).performClick();
        assertEquals(TrainingDayList.class.getName(),
                shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        main.findViewById(R.id.linLay2).performClick();
        Intent open = shadowOf(main).getNextStartedActivity();
        // The main activity is paused while the list is in front, so resuming it later re-reads
        // the stored day.
        controller.pause();
        TrainingDayList list = Robolectric.buildActivity(TrainingDayList.class, open).setup().get();
        list.findViewById(R.id.RelLayList5).performClick();

        // Tapping day 5 stores 4, the number of days before it.
        assertEquals(4, prefs.getInt("trainingNumber", 0));
        for (int day = 1; day <= 30; day++) {
            // The 30 icons are found by name, ivTrainingList1 to ivTrainingList30.
            int id = main.getResources().getIdentifier("ivTrainingList" + day, "id", main.getPackageName());
            int expected = day < 5 ? R.mipmap.ok : day == 5 ? R.mipmap.current : R.mipmap.no;
            ImageView icon = list.findViewById(id);
            assertEquals("day " + day, expected, shadowOf(icon.getDrawable()).getCreatedFromResId());
        }
        controller.resume();
        assertEquals("4/30", text(main, R.id.tvTrainingNumber));
        assertSets(main, 7, 6, 5, 5, 5);
    }

    @Test
    public void trainingDayCountsSavesAndMovesToTheNextDay() {
        PushUpDatabase db = new PushUpDatabase(app);
        // The two placeholder rows make this workout's row id 3.
        StatisticsTest.seed();
        prefs.edit().putBoolean("showHowTo", false).commit();
        ActivityController<MainActivity> controller = startMain();
        MainActivity main = controller.get();
        main.findViewById(R.id.btnStartTraining).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        controller.pause();
        Training training = startTraining(intent);

        int[] sets = {3, 2, 3, 2, 2};
        // Push-ups alternate between a near-then-far sensor pair and a tap, carrying on across set
        // boundaries.
        boolean bySensor = true;
        for (int set = 0; set < 5; set++) {
            assertEquals(String.valueOf(sets[set]), text(training, R.id.tvPushUpsLeft));
            for (int i = 0; i < sets[set]; i++) {
                // 500 ms keeps each count outside the 400 ms bounce window checked in
                // countingRulesAndLeavingEarlySaveNothing.
                ShadowSystemClock.advanceBy(Duration.ofMillis(500));
                if (bySensor) {
                    proximity(0f);
                    proximity(5f);
                } else {
                    training.findViewById(R.id.relLayTraining).performClick();
                }
                bySensor = !bySensor;
            }
            assertEquals("0", text(training, R.id.tvPushUpsLeft));
            // There is no next-set tap after the fifth set; finishing it ends the training.
            if (set < 4) training.findViewById(R.id.btnNextSet).performClick();
        }

        assertTrue(training.isFinishing());
        Intent report = shadowOf(training).getNextStartedActivity();
        assertEquals(Report.class.getName(), report.getComponent().getClassName());
        assertEquals(3, report.getIntExtra("id", 0));
        WorkoutStats saved = db.getRecordById(3);
        db.close();
        assertEquals(12, saved.getPushUps());
        // Worked: 3+2+3+2+2 = 12 push-ups at 0.2 kcal each give 2.4 kcal.
        assertEquals(2.4, saved.getCalories(), 1e-9);
        assertEquals(1, prefs.getInt("trainingNumber", 0));

        controller.resume();
        assertEquals("1/30", text(main, R.id.tvTrainingNumber));
        // Day 2's sets, now that the stored day has moved from 0 to 1.
        assertSets(main, 4, 2, 5, 3, 2);
    }

    @Test
    public void countingRulesAndLeavingEarlySaveNothing() {
        // Built straight from an intent with nothing seeded, so the database starts empty.
        Training training = startTraining(trainingIntent("3", "2", "3", "2", "2"));
        ShadowSystemClock.advanceBy(Duration.ofMillis(500));
        // One near reading counts a push-up, leaving 2 of the 3.
        proximity(0f);
        assertEquals("2", text(training, R.id.tvPushUpsLeft));
        ShadowSystemClock.advanceBy(Duration.ofMillis(300));
        proximity(5f);
        proximity(0f);
        training.findViewById(R.id.relLayTraining).performClick();
        // 300 ms after the count, both the far-near pair and the tap fall inside the 400 ms
        // window.
        assertEquals("within 400 ms", "2", text(training, R.id.tvPushUpsLeft));
        ShadowSystemClock.advanceBy(Duration.ofMillis(500));
        proximity(5f);
        // Only near readings count, so a far reading alone leaves the number at 2.
        assertEquals("a far reading", "2", text(training, R.id.tvPushUpsLeft));

        training.findViewById(R.id.ivBack).performClick();
        assertTrue(training.isFinishing());
        assertNull(shadowOf(training).getNextStartedActivity());
        // Leaving by the back icon saves no workout and leaves the stored day at 0.
        assertEquals(0, new PushUpDatabase(app).getTotals().getWorkouts());
        assertEquals(0, prefs.getInt("trainingNumber", 0));
    }

    @Test
    public void lastDayDoesNotMovePastThirty() {
        prefs.edit().putInt("trainingNumber", 30).commit();
        Training training = startTraining(trainingIntent("0", "0", "0", "0", "0"));
        // With zero push-ups in each set, four next-set taps finish all five sets.
        for (int set = 0; set < 4; set++) training.findViewById(R.id.btnNextSet).performClick();
        assertTrue(training.isFinishing());
        // A report is still started, but the stored day stays at 30 instead of moving to 31.
        assertNotNull(shadowOf(training).getNextStartedActivity());
        assertEquals(30, prefs.getInt("trainingNumber", 0));
    }

    private ActivityController<MainActivity> startMain() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        // Idling runs what the activity posted during setup before any view is read.
        shadowOf(Looper.getMainLooper()).idle();
        return controller;
    }

    /** Starts Training on a device with a proximity sensor. */
    private Training startTraining(Intent intent) {
        SensorManager sensors = (SensorManager) app.getSystemService(Context.SENSOR_SERVICE);
        // The sensor is added before the activity starts, so Training can find it and register as
        // a listener.
        shadowOf(sensors).addSensor(ShadowSensor.newInstance(Sensor.TYPE_PROXIMITY));
        return Robolectric.buildActivity(Training.class, intent).setup().get();
    }

    private void proximity(float distance) {
        SensorManager sensors = (SensorManager) app.getSystemService(Context.SENSOR_SERVICE);
        // Relies on the proximity sensor that startTraining added, so call it only after that.
        Sensor sensor = sensors.getDefaultSensor(Sensor.TYPE_PROXIMITY);
        shadowOf(sensors).sendSensorEventToListeners(
                SensorEventBuilder.newBuilder(sensor, new float[]{distance}).build());
    }

    private Intent trainingIntent(String... sets) {
        Intent intent = new Intent(app, Training.class);
        // Extras graphNumb1 to graphNumb5 carry the five sets as strings, the form the main screen
        // sends.
        for (int i = 0; i < 5; i++) intent.putExtra("graphNumb" + (i + 1), sets[i]);
        return intent;
    }

    private static void assertTrainingIntent(Intent intent, String... sets) {
        assertEquals(Training.class.getName(), intent.getComponent().getClassName());
        for (int i = 0; i < 5; i++) assertEquals(sets[i], intent.getStringExtra("graphNumb" + (i + 1)));
    }

    private static void assertSets(MainActivity main, int... sets) {
        IBarDataSet data = ((BarChart) main.findViewById(R.id.chartMain)).getData().getDataSets().get(0);
        assertEquals(5, data.getEntryCount());
        // The home chart must hold exactly five bars, compared with no tolerance.
        for (int i = 0; i < 5; i++) assertEquals(sets[i], data.getEntryForIndex(i).getY(), 0f);
    }
}
