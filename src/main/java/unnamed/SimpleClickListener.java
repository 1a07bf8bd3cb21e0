/*
 * Handles button taps on the Graphs screen. Each button gets its own listener, and the byte code
 * fixed at construction decides whether the tap finishes the activity or starts AdvancedGraphs
 * from it.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.renreto.pushups.AdvancedGraphs;
import com.renreto.pushups.Graphs;

/**
 * Graphs' buttons: code 0 closes the screen, code 1 opens AdvancedGraphs.
 */
public class SimpleClickListener implements View.OnClickListener {
    private final Graphs activity;
    private final byte code;

    public SimpleClickListener(Graphs activity, byte code) {
        this.activity = activity;
        this.code = code;
    }

    @Override
    public void onClick(View v) {
        // Any code other than 0 or 1 makes the tap do nothing.
        switch (code) {
            case 0:
                activity.finish();
                break;
            case 1:
                activity.startActivity(new Intent(activity, AdvancedGraphs.class));
                break;
        }
    }
}
