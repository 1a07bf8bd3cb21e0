/*
 * Lists stored workouts, highest ID first, and lets the user open, delete or add one. onCreateView
 * inflates the layout and wires three listeners, and onResume then calls loadHistory. loadHistory
 * reads the records from PushUpDatabase, formats each date and rate into a HistoryItem and
 * installs a new HistoryAdapter. The entries list is shared by loadHistory and the click handlers,
 * which map a row position to a record ID through it. Tapping a row opens Report and sets
 * returningFromReport so the next resume skips the reload, while deleting rebuilds the list at
 * once.
 */
package com.renreto.pushups;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;

import app.fragments.HistoryAdapter;
import app.fragments.HistoryItem;
import app.fragments.WorkoutStats;

public class HistoryFragment extends Fragment {
    private View rootView;
    private Context context;
    private ArrayList<HistoryItem> entries;
    private ListView listView;
    /**
     * Cleared on every resume, so a true value forces exactly one reload, even when returning from
     * a report.
     */
    static boolean forceReload;
    /**
     * Set only by a row tap before opening Report.
     */
    private boolean returningFromReport = false;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    @Override
    public void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState){
        rootView = inflater.inflate(R.layout.activity_history, container, false);
        context = getContext();
        listView = rootView.findViewById(R.id.history_list);

        ImageButton imb_add = rootView.findViewById(R.id.imbAdd);
        // Final copy so the anonymous listeners below can use it.
        final Context ctx = getContext();
        imb_add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent add = new Intent(ctx, AddManually.class);
                startActivity(add);
            }
        });

        listView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener(){
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                // Positions match entries because loadHistory builds the adapter from this same
                // list. The ID is read now so the dialog deletes the row that was pressed.
                final int itemId = entries.get(position).getId();
                AlertDialog.Builder alert = new AlertDialog.Builder(ctx);
                alert.setIcon(R.mipmap.ic_warning_black_24dp);
                alert.setTitle(R.string.delete);
                alert.setMessage(getString(R.string.deleteText));
                alert.setNegativeButton(android.R.string.cancel, null);
                alert.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener()
                {
                    public void onClick(DialogInterface dialog, int whichButton)
                    {
                        PushUpDatabase db = new PushUpDatabase(ctx);
                        db.deleteRecord(itemId);
                        db.close();
                        // Rebuilds entries and the adapter so the removed row disappears and
                        // positions stay aligned with IDs.
                        loadHistory();
                    }
                });
                alert.show();
                // Returning true consumes the long press, so the click listener does not also open
                // Report.
                return true;
            }

        });

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Set before leaving so the onResume that follows Report keeps the current list
                // instead of rereading the database.
                returningFromReport = true;
                Intent report = new Intent(ctx, Report.class);
                report.putExtra("id", entries.get(position).getId());
                startActivity(report);
            }
        });
        return rootView;
    }

    @Override
    public void onResume(){
        super.onResume();
        // Reload unless coming back from a report, or when a reload is forced
        if(!returningFromReport || forceReload) {
            loadHistory();
        }
        // Both flags are reset whichever branch ran, so each affects only this one resume.
        forceReload = false;
        returningFromReport = false;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    private void loadHistory () {
        PushUpDatabase db = new PushUpDatabase(context);
        ArrayList<WorkoutStats> records = db.getAllRecords();
        db.close();
        entries = new ArrayList<>();
        Calendar calendar;
        calendar = Calendar.getInstance(Locale.GERMANY);
        // Follows the device's date format setting, so the same date may appear day-first or
        // month-first.
        DateFormat dateFormat = android.text.format.DateFormat.getDateFormat(context);
        for(int i = 0; i < records.size(); i ++){
            // Calendar months are zero-based, so a stored month of 3 becomes index 2, March. Only
            // the date part of the calendar is formatted.
            calendar.set(records.get(i).getYear(), records.get(i).getMonth() -1, records.get(i).getDay());
            String date = dateFormat.format(calendar.getTime());
            // The last argument divides push-ups by duration over 60000, so 30 push-ups with a
            // duration of 90000 give 30 / 1.5 = 20. In double arithmetic a zero duration gives
            // Infinity, or NaN with zero push-ups, rather than an exception.
            entries.add(new HistoryItem(records.get(i).getId(),
                    records.get(i).getPushUps(), records.get(i).getCalories(), date, records.get(i).getStartTime(), records.get(i).getStopTime(),
                    records.get(i).getDuration(), records.get(i).getPushUps() / (records.get(i).getDuration() /60000.0)));
        }

        HistoryAdapter adapter = new HistoryAdapter(rootView.getContext(), entries);
        listView.setAdapter(adapter);
    }
}
