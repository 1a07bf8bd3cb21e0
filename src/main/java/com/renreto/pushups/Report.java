/*
 * Loads the workout once in onCreate, derives the display strings from it and fills the report
 * views. The same date and duration strings are reused as Share extras. The database is opened and
 * closed around the single lookup, so the click handlers work only from the captured record and
 * id.
 */
package com.renreto.pushups;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import java.util.Calendar;
import java.util.Locale;

import app.fragments.TimeFormatter;
import app.fragments.WorkoutStats;

/**
 * Shows one saved workout, given by the int extra "id". An id with no row shows zeros. From here
 * the workout can be shared or edited.
 */
public class Report extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_report);
        SharedPreferences prefs = getSharedPreferences("qA1sa2", MODE_PRIVATE);
        boolean isDarkModeOn = prefs.getBoolean("isDarkModeOn", false);
        if (!isDarkModeOn) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }

        // Without an extra the id is 0, and it goes through the same lookup as any other id.
        final int id = getIntent().getIntExtra("id", 0);
        PushUpDatabase db = new PushUpDatabase(this);
        final WorkoutStats record = db.getRecordById(id);
        // Closed right after the one read; nothing later on this screen touches the database.
        db.close();

        // Stored months are 1-based, Calendar months 0-based.
        Calendar calendar = Calendar.getInstance(Locale.GERMANY);
        // Only the date fields are set; the time of day keeps the current time, and the date
        // format below ignores it.
        calendar.set(record.getYear(), record.getMonth() - 1, record.getDay());
        // Formatted in the user's chosen date style; this exact string is also sent to Share.
        final String date = android.text.format.DateFormat.getDateFormat(this).format(calendar.getTime());
        final String duration = new TimeFormatter().formatDuration(record.getDuration());
        double pace = 0;
        // Pace is push-ups per minute: 30 push-ups in 120000 ms give 30 / 2.0 = 15.0. A zero
        // duration keeps pace at 0 instead of dividing by zero.
        if (record.getDuration() > 0)
            pace = record.getPushUps() / (record.getDuration() / 60000.0);

        ((TextView) findViewById(R.id.tvReportDate)).setText(date);
        ((TextView) findViewById(R.id.tvReportStartTime)).setText(record.getStartTime());
        ((TextView) findViewById(R.id.tvReportStopTime)).setText(record.getStopTime());
        ((TextView) findViewById(R.id.tvReportPushUps)).setText("" + record.getPushUps());
        ((TextView) findViewById(R.id.tvReportDuration)).setText(duration);
        ((TextView) findViewById(R.id.tvReportCalories)).setText(String.format("%.1f", record.getCalories()) + " " + getString(R.string.kcal));
        ((TextView) findViewById(R.id.tvReportPace)).setText(String.format("%.1f", pace) + " " + getString(R.string.push_ups_per_minute));

        TextView title = findViewById(R.id.tvTitle);
        ImageView back = findViewById(R.id.ivBack);
        ImageView share = findViewById(R.id.ivShare);
        Button editButton = findViewById(R.id.btnEdit);
        title.setText(getResources().getText(R.string.report));
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Report.this, Share.class);
                // Share receives ready-formatted text for duration and date, but raw numbers for
                // push-ups and calories.
                intent.putExtra("pushups", record.getPushUps());
                intent.putExtra("duration", duration);
                intent.putExtra("date", date);
                intent.putExtra("calories", record.getCalories());
                startActivity(intent);
            }
        });
        editButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The history lists reload on their next resume, so an edit saved from here shows
                // there. EditTraining opens a fresh report after saving.
                HistoryFragment.forceReload = true;
                History.refreshRequested = true;
                Intent intent = new Intent(Report.this, EditTraining.class);
                intent.putExtra("id", id);
                startActivity(intent);
                // Report finishes so that leaving EditTraining does not return to this now
                // outdated report.
                finish();
            }
        });
    }
}
