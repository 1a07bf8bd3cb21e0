/*
 * Each of the three buttons gets its own instance holding the same three button references. A tap
 * writes Graphs.statMode, restyles all three buttons and asks Graphs to redraw.
 */
package unnamed;

import android.view.View;
import android.widget.Button;

import com.renreto.pushups.Graphs;
import com.renreto.pushups.R;

/**
 * Graphs' statistic buttons: code 0 shows calories, 1 minutes and 2 push-ups. The tapped button is
 * marked selected and the other two unselected, then the summary is redrawn.
 */
public class ModeButtonClickListener implements View.OnClickListener {
    private final Graphs activity;
    private final Button caloriesButton;
    private final Button durationButton;
    private final Button pushUpsButton;
    private final byte code;

    public ModeButtonClickListener(Graphs activity, Button caloriesButton, Button durationButton, Button pushUpsButton, byte code) {
        this.activity = activity;
        this.caloriesButton = caloriesButton;
        this.durationButton = durationButton;
        this.pushUpsButton = pushUpsButton;
        this.code = code;
    }

    @Override
    public void onClick(View v) {
        // statMode: 1 calories, 2 push-ups, 3 minutes.
        if (code == 0) {
            activity.statMode = 1;
        } else if (code == 1) {
            // The button codes and statMode values run in different orders: duration is code 1 but
            // mode 3.
            activity.statMode = 3;
        } else if (code == 2) {
            activity.statMode = 2;
        }
        // Exactly one button ends up selected for codes 0 to 2. Any other code leaves statMode as
        // it was and marks all three unselected.
        setSelected(caloriesButton, code == 0);
        setSelected(durationButton, code == 1);
        setSelected(pushUpsButton, code == 2);
        // Called after statMode is set, so the redraw reads the new mode.
        activity.updateSummary();
    }

    /**
     * Swaps the background drawable and the text colour as a pair, so the two always match.
     */
    private void setSelected(Button button, boolean selected) {
        if (selected) {
            button.setBackgroundResource(R.drawable.button_statistics_selected);
            button.setTextColor(activity.getColor(R.color.statisticsBtnTextSelected));
        } else {
            button.setBackgroundResource(R.drawable.button_statistics);
            button.setTextColor(activity.getColor(R.color.statisticsBtnText));
        }
    }
}
