/*
 * Background thread that queries three best workouts: most push-ups, longest duration and most
 * calories. It stores each record's value, workout id and date in the owning RecordFragment's
 * fields and formats each date into a display string. It then derives a pace and posts a
 * RecordUpdater carrying the three date strings to the main looper, where the views are filled.
 * The fragment's click listeners send these ids to the report screen; until this thread has run,
 * the ids hold 0.
 */
package app.fragments;

import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.widget.TextView;

import java.text.DateFormat;
import java.util.Calendar;
import java.util.Locale;

import com.renreto.pushups.PushUpDatabase;

class RecordLoader extends Thread{
    final Context context;
    final View root;
    final TextView pushUpsText;
    final TextView durationText;
    final TextView caloriesText;
    final TextView paceText;
    final TextView unitsPaceText;
    final TextView pushUpsDateText;
    final TextView durationDateText;
    final TextView caloriesDateText;
    final RecordFragment fragment;

    RecordLoader(RecordFragment fragment, Context context, View root,
                 TextView pushUpsText, TextView durationText, TextView caloriesText,
                 TextView paceText, TextView unitsPaceText,
                 TextView pushUpsDateText, TextView durationDateText, TextView caloriesDateText){
        this.fragment = fragment;
        this.context = context;
        this.root = root;
        this.pushUpsText = pushUpsText;
        this.durationText = durationText;
        this.caloriesText = caloriesText;
        this.paceText = paceText;
        this.unitsPaceText = unitsPaceText;
        this.pushUpsDateText = pushUpsDateText;
        this.durationDateText = durationDateText;
        this.caloriesDateText = caloriesDateText;
    }

    public void run(){
        //get records from database
        Calendar cDate = Calendar.getInstance(Locale.GERMANY); //calendar for date
        // Uses the device's short date format, so the order and separators of day, month and year
        // follow the user's settings.
        DateFormat df = android.text.format.DateFormat.getDateFormat(context); //formatter for date string

        PushUpDatabase db = new PushUpDatabase(fragment.getActivity()); //connect to the database

        //record with maximum push-ups
        WorkoutStats ws = db.getMaxPushUpsRecord();
        fragment.pushUps = ws.getPushUps();
        fragment.pushUpsId = ws.getId();
        fragment.pushUpsYear = ws.getYear();
        // Calendar months count from 0, so the stored month is read as counting from 1; a stored 3
        // becomes index 2, which is March.
        fragment.pushUpsMonth = ws.getMonth()-1;
        fragment.pushUpsDay = ws.getDay();
        // One Calendar is reused for all three records. Each set call overwrites year, month, day
        // and the clock fields, so the time is midnight and only the date reaches the format.
        cDate.set(fragment.pushUpsYear,fragment.pushUpsMonth,fragment.pushUpsDay, 0, 0, 0);
        String pushUpsDate = df.format(cDate.getTime()); //date to show of the maximum push-ups record

        //record with longest duration
        ws = db.getLongestTime();
        fragment.duration = ws.getDuration();
        fragment.durationId = ws.getId();
        fragment.durationYear = ws.getYear();
        fragment.durationMonth = ws.getMonth()-1;
        fragment.durationDay = ws.getDay();
        cDate.set(fragment.durationYear,fragment.durationMonth,fragment.durationDay, 0, 0, 0);
        String durationDate = df.format(cDate.getTime()); //date to show of the longest duration record

        //record with maximum calories
        ws = db.getMaxCaloriesRecord();
        fragment.calories = ws.getCalories();
        fragment.caloriesId = ws.getId();
        fragment.caloriesYear = ws.getYear();
        fragment.caloriesMonth = ws.getMonth()-1;
        fragment.caloriesDay = ws.getDay();
        cDate.set(fragment.caloriesYear,fragment.caloriesMonth,fragment.caloriesDay, 0, 0, 0);
        String caloriesDate = df.format(cDate.getTime()); //date to show of the calories record

        fragment.pace = 0;

        // The database is closed after all three queries and before any UI work is scheduled.
        db.close();

        //update ui on main thread
        Handler mainHandler;
        // Pace comes from the most push-ups and the longest duration in milliseconds divided by
        // 60000; e.g. 90 push-ups and 180000 ms give 90/3 = 30 per minute. If either value is 0,
        // pace stays 0.
        if(fragment.pushUps>0 && fragment.duration>0){fragment.pace = fragment.pushUps/(fragment.duration/60000);}
        try {
            if (context != null) {
                mainHandler = new Handler(context.getMainLooper());
                // The date strings travel with the Runnable rather than in fragment fields. The
                // post only happens when a context was captured at creation.
                mainHandler.post(new RecordUpdater(this, pushUpsDate, durationDate, caloriesDate));
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }
}
