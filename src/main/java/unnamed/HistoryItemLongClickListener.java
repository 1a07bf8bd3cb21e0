/*
 * Builds a confirmation dialog for each long press, capturing the pressed row's id before it is
 * shown. Only OK touches the database: it deletes that row and has History reload its list. Cancel
 * just closes the dialog.
 */
package unnamed;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.AdapterView;

import com.renreto.pushups.History;
import com.renreto.pushups.PushUpDatabase;
import com.renreto.pushups.R;

/**
 * Asks before deleting the long-pressed workout, then reloads the list. The shown dialog is kept
 * in History.dialog until it is dismissed.
 */
public class HistoryItemLongClickListener implements AdapterView.OnItemLongClickListener {
    private final History activity;

    public HistoryItemLongClickListener(History activity) {
        this.activity = activity;
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        // The id is read at the moment of the long press, so it matches the pressed row even if
        // entries is rebuilt before OK is tapped.
        final int itemId = activity.entries.get(position).getId();
        AlertDialog.Builder alert = new AlertDialog.Builder(activity);
        alert.setIcon(R.mipmap.ic_warning_black_24dp);
        alert.setTitle(R.string.delete);
        alert.setMessage(activity.getString(R.string.deleteText));
        alert.setNegativeButton(android.R.string.cancel, null);
        alert.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int whichButton) {
                // A database helper is opened and closed for this one delete, on the main thread.
                PushUpDatabase db = new PushUpDatabase(activity);
                db.deleteRecord(itemId);
                db.close();
                // Reloading rebuilds entries, so positions pressed later map to the rows that
                // remain.
                activity.loadHistory();
            }
        });
        activity.dialog = alert.show();
        // The listener is added after show. Any dismissal, whether by OK, Cancel or a tap outside
        // the dialog, clears History.dialog.
        activity.dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                activity.dialog = null;
            }
        });
        // Returning true consumes the long press, so the item click does not also open the report.
        return true;
    }
}
