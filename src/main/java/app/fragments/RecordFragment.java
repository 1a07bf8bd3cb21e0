package app.fragments;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.renreto.pushups.R;
import com.renreto.pushups.Report;

/**
 * Shows the best single-workout values. Each record row opens Report for the workout that holds
 * it. Fields are written by RecordLoader on a worker thread.
 */
public class RecordFragment extends Fragment {
    double duration; //duration of the longest workout
    double calories; //most calories burned in a workout
    int pushUps; //most push-ups in a workout
    double pace; //push-ups per minute

    /**
     * Sent as the "id" extra to Report. It stays 0, the int default, until the loader has run.
     */
    int pushUpsId; //workout id of maximum push-ups record
    int pushUpsYear; //year of that workout
    int pushUpsMonth; //month of that workout
    int pushUpsDay; //day of that workout

    int durationId; //workout id of longest time record
    int durationYear; //year of that workout
    int durationMonth; //month of that workout
    int durationDay; //day of that workout

    int caloriesId; //workout id of maximum calories  record
    int caloriesYear; //year of that workout
    int caloriesMonth; //month of that workout
    int caloriesDay; //day of that workout

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View v = inflater.inflate(R.layout.activity_record, container, false);
        Context context = getActivity();

        TextView tvDuration = v.findViewById(R.id.tvRecDuration);
        TextView tvPushUps = v.findViewById(R.id.tvRecPushUps);
        TextView tvCalories = v.findViewById(R.id.tvRecCalories);
        TextView tvPace = v.findViewById(R.id.tvRecPace);
        TextView tvUnitsPace= v.findViewById(R.id.tvUnitsPace);
        TextView tvPushUpsDateText= v.findViewById(R.id.tvPushUpsDateText);
        TextView tvDurationDateText= v.findViewById(R.id.tvDurationDateText);
        TextView tvCaloriesDateText= v.findViewById(R.id.tvCaloriesDateText);

        LinearLayout layPushUps = v.findViewById(R.id.LayPushUps);
        LinearLayout layDuration = v.findViewById(R.id.LayDuration);
        LinearLayout layCalories = v.findViewById(R.id.LayCalories);

        // The id is read when the row is tapped, not when the listener is set. A tap after loading
        // therefore sends the loaded id.
        layPushUps .setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // start report activity, give the id of the workout with the maximum number of push-ups
                Intent showDetail = new Intent(context, Report.class);
                showDetail.putExtra("id", pushUpsId);

                startActivity(showDetail);
            }
        });

        layDuration .setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // start report activity. give the id of the workout with the longest duration
                Intent showDetail = new Intent(context, Report.class);
                showDetail.putExtra("id", durationId);

                startActivity(showDetail);
            }
        });

        layCalories .setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // start report activity, give the id of the workout with the maximum amount of calories burned
                Intent showDetail = new Intent(context, Report.class);
                showDetail.putExtra("id", caloriesId);

                startActivity(showDetail);
            }
        });

        // The views are handed over for RecordUpdater to fill on the main thread. onCreateView
        // returns the layout at once, and values appear only when the loader's post runs.
        RecordLoader loader = new RecordLoader(this, context, v, tvPushUps,
                tvDuration, tvCalories, tvPace, tvUnitsPace,
                tvPushUpsDateText, tvDurationDateText, tvCaloriesDateText);
        loader.start();

        return v;
    }
}
