/*
 * Binds each HistoryItem to a history list row showing push-ups, calories, pace, date, stop time
 * and duration. getView reuses recycled rows through a ViewHolder stored as the view's tag. It
 * shows the duration on a Chronometer by setting the chronometer's base that many milliseconds
 * before the current elapsed-realtime clock.
 */
package app.fragments;

import android.content.Context;
import android.os.SystemClock;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Chronometer;
import android.widget.TextView;

import com.renreto.pushups.R;

import java.util.ArrayList;
import java.util.List;

public class HistoryAdapter extends ArrayAdapter<HistoryItem> {
    private Context context;
    private List<HistoryItem> historyItems;

    /**
     * The resource id 0 goes unused because getView is overridden and inflates history_list_item
     * itself.
     */
    public HistoryAdapter(Context context, ArrayList<HistoryItem> objects) {
        super(context, 0, objects);
        this.context = context;
        this.historyItems = objects;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;

        // A new row is inflated and its child views are looked up once; a recycled row gets them
        // back from its tag.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.history_list_item, parent, false);

            holder.pushUpsView = (TextView) convertView.findViewById(R.id.pushUpsTv);
            holder.caloriesView = (TextView) convertView.findViewById(R.id.caloriesTv);
            holder.paceView = (TextView) convertView.findViewById(R.id.paceTv);
            holder.dateView = (TextView) convertView.findViewById(R.id.dateTv);
            holder.stopTimeView = (TextView) convertView.findViewById(R.id.stopTimeTv);
            holder.timerView = (Chronometer) convertView.findViewById(R.id.cTime);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        HistoryItem workoutStats = getItem(position);

        // Falls back to the list given to the constructor when getItem yields null.
        if (workoutStats == null) {
            workoutStats = historyItems.get(position);
        }

        holder.pushUpsView.setText(workoutStats.getPushUps() + " " + context.getResources().getString(R.string.push_ups));
        holder.caloriesView.setText(String.format("%.1f", workoutStats.getCalories()) + " " + context.getResources().getString(R.string.kcal));
        // Pace is rounded to a whole number, e.g. 23.6 shows as 24.
        holder.paceView.setText(String.format("%.0f",workoutStats.getPace()) + " " + context.getResources().getString(R.string.push_ups) + " / " + context.getResources().getString(R.string.min) );
        holder.dateView.setText(workoutStats.getDate());
        holder.stopTimeView.setText(workoutStats.getStopTime());
        // The Chronometer shows H:MM:SS from one hour (3600000 ms) up but MM:SS below it. Shorter
        // workouts therefore get a "0:" prefix to keep the same shape, e.g. 25 minutes shows
        // 0:25:00.
        String tFormat = "%s";
        if(workoutStats.getDuration() < 3600000)
            tFormat = "0:" + tFormat;
        holder.timerView.setFormat(tFormat);
        // Placing the base duration milliseconds in the past makes the displayed elapsed time
        // equal the duration, e.g. 90000 shows 0:01:30.
        holder.timerView.setBase(SystemClock.elapsedRealtime() - (long) workoutStats.getDuration());
        return convertView;
    }

    private static class ViewHolder {
        TextView pushUpsView;
        TextView caloriesView;
        TextView paceView;
        TextView dateView;
        TextView stopTimeView;
        Chronometer timerView;
    }
}
