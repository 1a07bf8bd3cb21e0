/*
 * Opens the all-time totals screen. It sets the title, hides the share icon, connects the back
 * button, and then starts OverallStatsLoader with this activity and the four text views for
 * push-ups, duration, calories and workout count.
 */
package com.renreto.pushups;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import unnamed.BaseActivity;
import unnamed.OverallClickListener;
import unnamed.OverallStatsLoader;
import unnamed.WindowUtils;

public class Overall extends BaseActivity {
    /**
     * These totals are public and never assigned in this class; the loader receives this activity,
     * not the fields.
     */
    public double durationTotal;
    public int pushUpsTotal;
    public double caloriesTotal;
    public int workoutsCount;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_overall);
        WindowUtils.applyInsets(this, findViewById(R.id.layOverall));
        WindowUtils.setupWindow(this);
        TextView title;
        title = findViewById(R.id.tvTitle);
        ImageView backButton;
        backButton = findViewById(R.id.ivBack);
        ImageView shareButton;
        shareButton = findViewById(R.id.ivShare);
        TextView duration;
        duration = findViewById(R.id.tvOverallDuration);
        TextView pushUps;
        pushUps = findViewById(R.id.tvOverallPushUps);
        TextView calories;
        calories = findViewById(R.id.tvOverallCalories);
        TextView workoutCount;
        workoutCount = findViewById(R.id.tvOverallWorkouts);
        title.setText(getResources().getText(R.string.overall));
        shareButton.setVisibility(View.GONE);
        backButton.setOnClickListener(new OverallClickListener(this, (byte) 9));
        // Started last, after every view is found and the header is set up.
        new OverallStatsLoader(this, pushUps, duration, calories, workoutCount).start();
    }
}
