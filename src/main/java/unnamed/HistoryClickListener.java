/*
 * Routes a History button tap by a byte code fixed at construction, so one listener class serves
 * both buttons.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.renreto.pushups.AddManually;
import com.renreto.pushups.History;

/**
 * History's buttons: code 0 closes the screen, code 1 opens AddManually.
 */
public class HistoryClickListener implements View.OnClickListener {
    private final History activity;
    private final byte code;

    public HistoryClickListener(History activity, byte code) {
        this.activity = activity;
        this.code = code;
    }

    @Override
    public void onClick(View v) {
        // Codes other than 0 and 1 fall through, and the tap does nothing.
        switch (code) {
            case 0:
                activity.finish();
                break;
            case 1:
                activity.startActivity(new Intent(activity, AddManually.class));
                break;
        }
    }
}
