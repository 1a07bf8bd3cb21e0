/*
 * Opens the records screen. It sets the title and hides share. The back button and each of the
 * three record rows get a RecordClickListener with their own code 0 to 3. Last, a
 * RecordStatsLoader starts with the value and date text views for push-ups, duration and calories.
 */
package com.renreto.pushups;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import unnamed.BaseActivity;
import unnamed.RecordClickListener;
import unnamed.RecordStatsLoader;
import unnamed.WindowUtils;

public class Record extends BaseActivity {
    /**
     * Each record value comes with an id field; none is assigned in this class, and the loader
     * receives this activity.
     */
    public int caloriesRecordId;
    public double caloriesRecord;
    public int pushUpsRecord;
    public double durationRecord;
    public int pushUpsRecordId;
    public int durationRecordId;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_record);
        WindowUtils.applyInsets(this, findViewById(R.id.layRecord));
        WindowUtils.setupWindow(this);
        TextView title = findViewById(R.id.tvTitle);
        ImageView backButton = findViewById(R.id.ivBack);
        ImageView shareButton = findViewById(R.id.ivShare);
        TextView duration = findViewById(R.id.tvRecDuration);
        TextView pushUps = findViewById(R.id.tvRecPushUps);
        TextView calories = findViewById(R.id.tvRecCalories);
        TextView pushUpsDate = findViewById(R.id.tvPushUpsDateText);
        TextView durationDate = findViewById(R.id.tvDurationDateText);
        TextView caloriesDate = findViewById(R.id.tvCaloriesDateText);
        LinearLayout pushUpsLay = findViewById(R.id.LayPushUps);
        LinearLayout durationLay = findViewById(R.id.LayDuration);
        LinearLayout caloriesLay = findViewById(R.id.LayCalories);
        title.setText(getResources().getText(R.string.Records));
        shareButton.setVisibility(View.GONE);
        backButton.setOnClickListener(new RecordClickListener(this, (byte) 0));
        // The row layouts, not just their texts, take the clicks; codes 1, 2 and 3 match push-ups,
        // duration and calories in that order.
        pushUpsLay.setOnClickListener(new RecordClickListener(this, (byte) 1));
        durationLay.setOnClickListener(new RecordClickListener(this, (byte) 2));
        caloriesLay.setOnClickListener(new RecordClickListener(this, (byte) 3));
        new RecordStatsLoader(this, pushUps, duration, calories, pushUpsDate, durationDate, caloriesDate).start();
    }
}
