/*
 * Works as a Thread whose run does the whole job. It makes one getTotals query, writes four fields
 * on Overall, then posts a runnable that formats those fields into the four TextViews. Calling
 * start rather than run keeps the query off the main thread.
 */
package unnamed;

import android.os.Handler;
import android.widget.TextView;

import com.renreto.pushups.Overall;
import com.renreto.pushups.PushUpDatabase;

import app.fragments.TimeFormatter;
import app.fragments.WorkoutStats;

/**
 * Reads the lifetime totals off the main thread into Overall's fields, then posts their texts to
 * the main thread, as OverallLoader does for OverallFragment.
 */
public class OverallStatsLoader extends Thread {
    private final Overall activity;
    private final TextView pushUpsText;
    private final TextView durationText;
    private final TextView caloriesText;
    private final TextView workoutsText;

    public OverallStatsLoader(Overall activity, TextView pushUpsText, TextView durationText,
                              TextView caloriesText, TextView workoutsText) {
        this.activity = activity;
        this.pushUpsText = pushUpsText;
        this.durationText = durationText;
        this.caloriesText = caloriesText;
        this.workoutsText = workoutsText;
    }

    @Override
    public void run() {
        // The database is opened, read once and closed before any view is touched.
        PushUpDatabase db = new PushUpDatabase(activity);
        WorkoutStats totals = db.getTotals();
        db.close();

        // Stored on Overall as well as shown, so the activity holds the latest totals.
        activity.pushUpsTotal = totals.getPushUps();
        activity.durationTotal = totals.getDuration();
        activity.caloriesTotal = totals.getCalories();
        activity.workoutsCount = totals.getWorkouts();

        // A Handler on the main looper runs the view updates on the UI thread after the writes
        // above.
        new Handler(activity.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                pushUpsText.setText(activity.pushUpsTotal + "");
                durationText.setText(new TimeFormatter().formatDuration(activity.durationTotal));
                // One decimal, with the decimal sign of the device's default locale.
                caloriesText.setText(String.format("%.1f", activity.caloriesTotal));
                workoutsText.setText(activity.workoutsCount + "");
            }
        });
    }
}
