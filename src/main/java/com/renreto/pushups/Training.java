/*
 * Runs a five-set workout. startSet loads the current set's target into left, and each counted
 * push-up, from a near proximity reading or a tap, lowers it by one. At zero, finishSet marks a
 * rest, which blocks counting, and shows the next-set button that advances setIndex; after the
 * fifth set it calls saveTraining instead. count totals the push-ups over all sets and is the
 * number that gets saved. The sensor listener is registered only between onResume and onPause.
 */
package com.renreto.pushups;

import android.content.Intent;
import android.content.SharedPreferences;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.media.AudioManager;
import android.media.ToneGenerator;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import java.util.Calendar;
import java.util.Locale;

import app.fragments.TimeFormatter;

/**
 * One day of the 30-day plan: the five sets passed as String extras graphNumb1 to graphNumb5, each
 * counted down from the proximity sensor or from screen taps as in Practise. After the fifth set
 * the workout is saved, trainingNumber moves on by one day and the report opens. Leaving earlier
 * saves nothing.
 */
public class Training extends AppCompatActivity implements SensorEventListener {
    /**
     * Push-ups per set, read from the five extras in onCreate.
     */
    private final int[] sets = new int[5];
    // Index of the current set, 0 to 4
    private int setIndex = 0;
    /**
     * Push-ups still to do in the current set, counted down from sets[setIndex].
     */
    private int left;
    /**
     * Running total over all sets; saveTraining stores this value.
     */
    private int count = 0;
    /**
     * True from the end of a set until the next one starts; countPushUp ignores input while it is
     * set.
     */
    private boolean resting = false;
    /**
     * True while the sensor reads near, so holding near counts only once and screen taps are
     * ignored meanwhile.
     */
    private boolean wasNear = false;
    /**
     * elapsedRealtime of the last counted push-up; starting at 0 lets the first one through the
     * 400 ms gate.
     */
    private long lastStepTime = 0L;
    /**
     * Monotonic start stamp, so wall-clock changes during the workout do not alter the saved
     * duration.
     */
    private long startRealtime;
    private String startTime;
    private boolean soundOn;
    private SharedPreferences prefs;
    private TimeFormatter timeFormatter;
    private ToneGenerator toneGenerator;
    private SensorManager sensorManager;
    private Sensor proximitySensor;
    private TextView setNumberText, pushUpsLeftText, messageText;
    private Button nextSetButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_training);
        prefs = getSharedPreferences("qA1sa2", MODE_PRIVATE);
        boolean isDarkModeOn = prefs.getBoolean("isDarkModeOn", false);
        if (!isDarkModeOn) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
        // The screen stays on so the sensor keeps counting during the sets and rests.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        TextView title = findViewById(R.id.tvTitle);
        ImageView back = findViewById(R.id.ivBack);
        ImageView share = findViewById(R.id.ivShare);
        title.setText(getResources().getText(R.string.training));
        share.setVisibility(View.GONE);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        setNumberText = findViewById(R.id.tvSetNumber);
        pushUpsLeftText = findViewById(R.id.tvPushUpsLeft);
        messageText = findViewById(R.id.tvTrainingMessage);
        nextSetButton = findViewById(R.id.btnNextSet);
        // Tapping the screen counts a push-up as well
        findViewById(R.id.relLayTraining).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap while the sensor reads near is dropped.
                if (!wasNear)
                    countPushUp();
            }
        });
        nextSetButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The index moves on before startSet reads it; the button is shown only after the
                // first four sets.
                setIndex++;
                startSet();
            }
        });

        // The callers send the set sizes as strings.
        for (int i = 0; i < 5; i++)
            sets[i] = Integer.parseInt(getIntent().getStringExtra("graphNumb" + (i + 1)));
        soundOn = prefs.getBoolean("isSoundOn", true);
        // Created whether or not sound is on, and released in onDestroy.
        toneGenerator = new ToneGenerator(AudioManager.STREAM_NOTIFICATION, ToneGenerator.MAX_VOLUME);
        sensorManager = (SensorManager) getSystemService(SENSOR_SERVICE);
        proximitySensor = sensorManager.getDefaultSensor(Sensor.TYPE_PROXIMITY);
        timeFormatter = new TimeFormatter();

        Calendar cal = Calendar.getInstance(Locale.GERMANY);
        // Start time is the wall-clock hour and minute when the screen opens, in the default time
        // zone.
        startTime = timeFormatter.formatHourMinute(cal.get(Calendar.HOUR_OF_DAY), cal.get(Calendar.MINUTE));
        startRealtime = SystemClock.elapsedRealtime();
        startSet();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Readings arrive only between onResume and onPause, so the sensor counts nothing while
        // the screen is hidden.
        sensorManager.registerListener(this, proximitySensor, SensorManager.SENSOR_DELAY_NORMAL);
    }

    @Override
    protected void onPause() {
        super.onPause();
        sensorManager.unregisterListener(this);
    }

    @Override
    protected void onDestroy() {
        // Released before super.onDestroy; no tone is started after this.
        toneGenerator.release();
        super.onDestroy();
    }

    // Shows the set at setIndex; a set of 0 push-ups is done at once.
    private void startSet() {
        // Clearing resting lets counting resume for the new set.
        resting = false;
        left = sets[setIndex];
        setNumberText.setText(getString(R.string.set_number, setIndex + 1));
        pushUpsLeftText.setText("" + left);
        messageText.setText(R.string.pushUpsLeft);
        nextSetButton.setVisibility(View.GONE);
        // A zero-size set goes straight to finishSet; as the fifth set, this saves at once.
        if (left == 0)
            finishSet();
    }

    private void finishSet() {
        resting = true;
        // setIndex 4 is the fifth and last set, so the workout is saved instead of offering a next
        // set.
        if (setIndex == 4) {
            saveTraining();
            return;
        }
        messageText.setText(R.string.setDone);
        nextSetButton.setVisibility(View.VISIBLE);
    }

    // Counts one push-up of the current set, at most one every 400 ms and never while resting.
    private void countPushUp() {
        // Example: a count at 10000 ms blocks further counts until after 10400 ms, so a tap at
        // 10300 is dropped.
        if (!resting && SystemClock.elapsedRealtime() - lastStepTime > 400L) {
            lastStepTime = SystemClock.elapsedRealtime();
            count++;
            left--;
            pushUpsLeftText.setText("" + left);
            if (soundOn)
                toneGenerator.startTone(ToneGenerator.TONE_CDMA_ALERT_CALL_GUARD, 200);
            // Reaching zero ends the set; resting then blocks counts until the next set starts.
            if (left == 0)
                finishSet();
        }
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        float distance = event.values[0];
        // A distance of (almost) zero counts as one push-up, as in Practise
        if (distance >= -0.01D && distance <= 0.01D && SystemClock.elapsedRealtime() - lastStepTime > 400L) {
            // Only the change from far to near counts; further near readings leave wasNear true
            // and add nothing.
            if (!wasNear) {
                wasNear = true;
                countPushUp();
            }
        } else {
            // Any other reading, including a near one within 400 ms of the last count, resets
            // wasNear so the next near reading can count.
            wasNear = false;
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }

    /**
     * Saves the workout as Practise does (calories rounded to one decimal, month 1-based), moves
     * trainingNumber on by one day up to 30, and opens the report of the new row.
     */
    private void saveTraining() {
        // Duration in milliseconds, kept as a double for the database.
        double duration = SystemClock.elapsedRealtime() - startRealtime;
        Calendar cal = Calendar.getInstance(Locale.GERMANY);
        String endTime = timeFormatter.formatHourMinute(cal.get(Calendar.HOUR_OF_DAY), cal.get(Calendar.MINUTE));
        // Example: 47 push-ups give 9.4 kcal. Locale.US keeps a dot as the decimal sign so that
        // Double.valueOf can parse the text.
        double calories = Double.valueOf(String.format(Locale.US, "%.1f", count * 0.2D));
        PushUpDatabase db = new PushUpDatabase(this);
        // Calendar months are 0-based, so one is added for storage, matching the minus one in
        // Report.
        db.insertRecord(count, calories, duration, startTime, endTime, cal.get(Calendar.YEAR), cal.get(Calendar.MONTH) + 1, cal.get(Calendar.DAY_OF_MONTH));
        // The id of the new row is taken as the highest id after the insert.
        int id = db.getMaxId();
        db.close();
        // Example: 29 becomes 30 and 30 stays 30; an unset value counts as 0 and becomes 1.
        prefs.edit().putInt("trainingNumber", Math.min(prefs.getInt("trainingNumber", 0) + 1, 30)).apply();

        Intent intent = new Intent(this, Report.class);
        intent.putExtra("id", id);
        startActivity(intent);
        // Training finishes so that going back from the report does not return to a completed
        // workout.
        finish();
    }
}
