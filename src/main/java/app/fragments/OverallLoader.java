/*
 * Background thread that reads lifetime workout totals from the database and copies them into the
 * owning OverallFragment's fields, together with a derived pace. It then posts an OverallUpdater
 * to the main looper, which fills the views on the UI thread. The fragment's fields are the shared
 * state: this thread writes them and the updater reads them.
 */
package app.fragments;

import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.widget.TextView;

import com.renreto.pushups.PushUpDatabase;

class OverallLoader extends Thread{
    final Context context;
    final View root;
    final TextView pushUpsText;
    final TextView durationText;
    final TextView caloriesText;
    final TextView paceText;
    final TextView unitsPaceText;
    final TextView workoutsText;
    final OverallFragment fragment;

    OverallLoader(OverallFragment fragment, Context context, View root,
                  TextView pushUpsText, TextView durationText, TextView caloriesText,
                  TextView paceText, TextView unitsPaceText, TextView workoutsText){
        this.fragment = fragment;
        this.context = context;
        this.root = root;
        this.pushUpsText = pushUpsText;
        this.durationText = durationText;
        this.caloriesText = caloriesText;
        this.paceText = paceText;
        this.unitsPaceText = unitsPaceText;
        this.workoutsText = workoutsText;
    }

    public void run(){
        //get totals from database
        PushUpDatabase db = new PushUpDatabase(fragment.getActivity());
        WorkoutStats totals = db.getTotals();
        db.close();

        fragment.pushUps = totals.getPushUps();
        fragment.duration = totals.getDuration();
        fragment.calories = totals.getCalories();
        fragment.workouts = totals.getWorkouts();
        fragment.pace = 0;
        // Duration is in milliseconds, so dividing it by 60000 gives minutes; e.g. 120 push-ups
        // over 240000 ms is 120/4 = 30 per minute. The guard keeps pace at 0 when no time is
        // recorded instead of dividing by zero.
        if(fragment.duration>0){fragment.pace = fragment.pushUps/(fragment.duration/60000);}

        //update ui on main thread
        Handler mainHandler;
        try {
            if (context != null) {
                // Views may only be changed on the main thread, so the update is posted to the
                // main looper rather than run here. With no context nothing is posted, and the
                // views keep their layout values.
                mainHandler = new Handler(context.getMainLooper());
                mainHandler.post(new OverallUpdater(this));
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }


}
