/*
 * Lists saved workouts. onCreate connects the back and add buttons and the item click and
 * long-click listeners to the list. onResume reloads from PushUpDatabase unless the screen resumes
 * after a report with no refresh requested. loadHistory turns each record into a HistoryItem with
 * a formatted date and a rate, then sets a new adapter.
 */
package com.renreto.pushups;

import android.app.AlertDialog;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;

import app.fragments.HistoryAdapter;
import app.fragments.HistoryItem;
import app.fragments.WorkoutStats;
import unnamed.BaseActivity;
import unnamed.HistoryClickListener;
import unnamed.HistoryItemClickListener;
import unnamed.HistoryItemLongClickListener;
import unnamed.WindowUtils;

public class History extends BaseActivity {
    /**
     * Static, so it can be set while this screen is away. onResume clears both flags every time,
     * so one request causes one reload.
     */
    public static boolean refreshRequested = false;
    public AlertDialog dialog;
    public ArrayList<HistoryItem> entries;
    /**
     * When true at resume, the reload is skipped unless refreshRequested is also set.
     */
    public boolean returningFromReport = false;
    public ListView historyList;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_history);
        WindowUtils.applyInsets(this, findViewById(R.id.layHistory));
        WindowUtils.setupWindow(this);
        TextView tvTitle = findViewById(R.id.tvTitle);
        ImageView backButton = findViewById(R.id.ivBack);
        ImageView shareButton = findViewById(R.id.ivShare);
        tvTitle.setText(getResources().getText(R.string.history));
        shareButton.setVisibility(View.GONE);
        backButton.setOnClickListener(new HistoryClickListener(this, (byte) 0));
        historyList = findViewById(R.id.history_list);
        ImageButton addButton = findViewById(R.id.imbAdd);
        addButton.setOnClickListener(new HistoryClickListener(this, (byte) 1));
        historyList.setOnItemLongClickListener(new HistoryItemLongClickListener(this));
        historyList.setOnItemClickListener(new HistoryItemClickListener(this, (byte) 1));
    }

    @Override
    public final void onDestroy() {
        // The dismiss listener is cleared before dismissing, so closing the dialog here runs no
        // callback while the activity goes away.
        super.onDestroy();
        if (dialog != null) {
            dialog.setOnDismissListener(null);
            dialog.dismiss();
            dialog = null;
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        if (!returningFromReport || refreshRequested) {
            loadHistory();
        }
        refreshRequested = false;
        returningFromReport = false;
    }

    public final void loadHistory() {
        PushUpDatabase databaseHelper = new PushUpDatabase(this);
        // Rows with ID 1 and 2 are left out, and the highest IDs come first.
        ArrayList<WorkoutStats> fromDb = databaseHelper.getAllRecords();
        databaseHelper.close();
        entries = new ArrayList<>();
        Calendar calendar = Calendar.getInstance(Locale.GERMANY);
        // Follows the user's system date settings.
        DateFormat format = android.text.format.DateFormat.getDateFormat(this);
        // A zero duration makes the rate Infinity, or NaN with zero push-ups, because the division
        // is done in double.
        for (int a = 0; a < fromDb.size(); a++) {
            // The month is lowered by 1 because Calendar months start at 0. Only the date part is
            // formatted, so the time left over from now does not matter.
            calendar.set(fromDb.get(a).getYear(), fromDb.get(a).getMonth() - 1, fromDb.get(a).getDay());
            String dateString = format.format(calendar.getTime());
            // The last argument is push-ups per minute from a millisecond duration, as
            // HistoryFragment computes it.
            HistoryItem item = new HistoryItem(fromDb.get(a).getId(), fromDb.get(a).getPushUps(), fromDb.get(a).getCalories(),
                    dateString, fromDb.get(a).getStartTime(), fromDb.get(a).getStopTime(), fromDb.get(a).getDuration(),
                    fromDb.get(a).getPushUps() / (fromDb.get(a).getDuration() / 60000.0));
            entries.add(item);
        }
        HistoryAdapter adapter = new HistoryAdapter(this, entries);
        // A new adapter on every load replaces the whole list contents.
        historyList.setAdapter(adapter);
    }
}
