/*
 * Runs three record queries in sequence on one open database. For each it stores the value and
 * workout id in Record and turns the stored year, month and day into a localized date string.
 * Record's fields are written on this worker thread before the post. Only the final setText calls
 * run on the main thread.
 */
package unnamed;

import android.os.Handler;
import android.widget.TextView;

import com.renreto.pushups.PushUpDatabase;
import com.renreto.pushups.Record;

import java.text.DateFormat;
import java.util.Calendar;
import java.util.Locale;

import app.fragments.TimeFormatter;
import app.fragments.WorkoutStats;

/**
 * Reads the three records and their workout ids off the main thread into Record's fields, formats
 * one date per record, then posts the texts to the main thread, as RecordLoader does for
 * RecordFragment.
 */
public class RecordStatsLoader extends Thread {
    private final Record activity;
    private final TextView pushUpsText;
    private final TextView durationText;
    private final TextView caloriesText;
    private final TextView pushUpsDateText;
    private final TextView durationDateText;
    private final TextView caloriesDateText;

    public RecordStatsLoader(Record activity, TextView pushUpsText, TextView durationText, TextView caloriesText,
                             TextView pushUpsDateText, TextView durationDateText, TextView caloriesDateText) {
        this.activity = activity;
        this.pushUpsText = pushUpsText;
        this.durationText = durationText;
        this.caloriesText = caloriesText;
        this.pushUpsDateText = pushUpsDateText;
        this.durationDateText = durationDateText;
        this.caloriesDateText = caloriesDateText;
    }

    @Override
    public void run() {
        // One Calendar serves all three dates; each set call overwrites year, month, day, hour,
        // minute and second.
        Calendar cDate = Calendar.getInstance(Locale.GERMANY);
        // Built once from the user's date format setting and reused for all three dates.
        DateFormat df = android.text.format.DateFormat.getDateFormat(activity);
        PushUpDatabase db = new PushUpDatabase(activity);

        // Stored months are 1-based and Calendar months 0-based, hence the minus one.
        WorkoutStats ws = db.getMaxPushUpsRecord();
        activity.pushUpsRecord = ws.getPushUps();
        activity.pushUpsRecordId = ws.getId();
        // Example: a stored month 3 becomes Calendar month 2, which is March.
        cDate.set(ws.getYear(), ws.getMonth() - 1, ws.getDay(), 0, 0, 0);
        final String pushUpsDate = df.format(cDate.getTime());

        ws = db.getLongestTime();
        activity.durationRecord = ws.getDuration();
        activity.durationRecordId = ws.getId();
        cDate.set(ws.getYear(), ws.getMonth() - 1, ws.getDay(), 0, 0, 0);
        final String durationDate = df.format(cDate.getTime());

        ws = db.getMaxCaloriesRecord();
        activity.caloriesRecord = ws.getCalories();
        activity.caloriesRecordId = ws.getId();
        cDate.set(ws.getYear(), ws.getMonth() - 1, ws.getDay(), 0, 0, 0);
        final String caloriesDate = df.format(cDate.getTime());

        // Closed only after all three queries, which share this one helper.
        db.close();

        // The texts are set through the main looper, since views may only be changed on that
        // thread.
        new Handler(activity.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                pushUpsText.setText(activity.pushUpsRecord + "");
                durationText.setText(new TimeFormatter().formatDuration(activity.durationRecord));
                // One decimal, with the decimal sign of the device's default locale.
                caloriesText.setText(String.format("%.1f", activity.caloriesRecord));
                pushUpsDateText.setText(pushUpsDate);
                durationDateText.setText(durationDate);
                caloriesDateText.setText(caloriesDate);
            }
        });
    }
}
