package app.fragments;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.renreto.pushups.R;

/**
 * Shows lifetime totals. The fields below are written by OverallLoader on a worker thread and read
 * by OverallUpdater on the main thread.
 */
public class OverallFragment extends Fragment {
    double duration; //total duration of all workouts
    double calories; //total calories burned
    int pushUps; //total push-ups
    int workouts; //number of workouts
    double pace; //push-ups per minute

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View v = inflater.inflate(R.layout.activity_overall, container, false);
        Context context = getActivity();

        TextView tvDuration = v.findViewById(R.id.tvOverallDuration);
        TextView tvPushUps = v.findViewById(R.id.tvOverallPushUps);
        TextView tvCalories = v.findViewById(R.id.tvOverallCalories);
        TextView tvPace = v.findViewById(R.id.tvOverallPace);
        TextView tvUnitsPace= v.findViewById(R.id.tvUnitsPace);
        TextView tvWorkouts = v.findViewById(R.id.tvOverallWorkouts);

        // The views go to the loader so it can pass them to the updater. onCreateView returns the
        // layout at once, and values appear only after the loader's post runs.
        OverallLoader loader = new OverallLoader(this, context, v, tvPushUps,
                tvDuration, tvCalories, tvPace, tvUnitsPace, tvWorkouts);
        loader.start();

        return v;
    }
}
