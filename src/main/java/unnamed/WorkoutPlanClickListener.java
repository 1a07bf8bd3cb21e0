/*
 * Handles taps on the WorkoutPlan screen's buttons. A byte code fixed per listener chooses between
 * finishing the activity and calling its openTraining method.
 */
package unnamed;

import android.view.View;

import com.renreto.pushups.WorkoutPlan;

/**
 * WorkoutPlan's buttons: code 0 closes the screen, code 1 starts the training.
 */
public class WorkoutPlanClickListener implements View.OnClickListener {
    private final WorkoutPlan activity;
    private final byte code;

    public WorkoutPlanClickListener(WorkoutPlan activity, byte code) {
        this.activity = activity;
        this.code = code;
    }

    @Override
    public void onClick(View v) {
        // Codes other than 0 and 1 are ignored.
        switch (code) {
            case 0:
                activity.finish();
                break;
            case 1:
                activity.openTraining();
                break;
        }
    }
}
