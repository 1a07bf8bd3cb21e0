/*
 * Keeps a code given at construction and finishes Overall on click only when that code is 9.
 */
package unnamed;

import android.view.View;

import com.renreto.pushups.Overall;

/**
 * Overall's back button: code 9 closes the screen.
 */
public class OverallClickListener implements View.OnClickListener {
    private final Overall activity;
    private final byte code;

    public OverallClickListener(Overall activity, byte code) {
        this.activity = activity;
        this.code = code;
    }

    @Override
    public void onClick(View v) {
        // Any other code leaves the tap without effect.
        if (code == 9) {
            activity.finish();
        }
    }
}
