/*
 * Maps a byte code chosen at construction either to closing Record or to opening Report with one
 * of Record's three record ids.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.renreto.pushups.Record;
import com.renreto.pushups.Report;

/**
 * Record's buttons: code 0 closes the screen; codes 1, 2 and 3 open Report for the workout that
 * holds the push-ups, duration or calories record. The ids are read at the tap, so a tap before
 * RecordStatsLoader has run sends 0.
 */
public class RecordClickListener implements View.OnClickListener {
    private final Record activity;
    private final byte code;

    public RecordClickListener(Record activity, byte code) {
        this.activity = activity;
        this.code = code;
    }

    @Override
    public void onClick(View v) {
        int id;
        switch (code) {
            case 0:
                activity.finish();
                // Returns here, so no Report is started after finishing.
                return;
            case 1:
                id = activity.pushUpsRecordId;
                break;
            case 2:
                id = activity.durationRecordId;
                break;
            case 3:
                id = activity.caloriesRecordId;
                break;
            // Unknown codes do nothing.
            default:
                return;
        }
        Intent showDetail = new Intent(activity, Report.class);
        // Report reads this as its int extra "id".
        showDetail.putExtra("id", id);
        activity.startActivity(showDetail);
    }
}
