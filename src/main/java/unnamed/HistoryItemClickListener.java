/*
 * Starts Report with the id of the tapped row, looked up in History.entries at the tapped
 * position.
 */
package unnamed;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.renreto.pushups.History;
import com.renreto.pushups.Report;

/**
 * Opens Report for the tapped history row. The caller's code is always 1, the only action.
 */
public class HistoryItemClickListener implements AdapterView.OnItemClickListener {
    private final History activity;

    public HistoryItemClickListener(History activity, byte code) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Set before startActivity, so the onResume after coming back skips the reload.
        activity.returningFromReport = true;
        Intent report = new Intent(activity, Report.class);
        // position indexes entries directly, so entries has to be in the same order as the list's
        // rows.
        report.putExtra("id", activity.entries.get(position).getId());
        activity.startActivity(report);
    }
}
