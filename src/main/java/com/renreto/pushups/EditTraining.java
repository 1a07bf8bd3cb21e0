/*
 * Lets the user edit a stored push-up training. onCreate loads the record by the id passed in the
 * intent, shows its date, start time, duration, push-ups and calories, and wires each row to a
 * picker or input dialog. The date, time and duration listeners write straight into this
 * activity's package-visible fields, while push-ups and calories are read from dialog EditTexts.
 * Save checks that every value is set, writes the record back with a 1-based month and opens the
 * Report activity for the same id.
 */
package com.renreto.pushups;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.InputType;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import java.util.Calendar;
import java.util.Locale;

import app.fragments.TimeFormatter;
import app.fragments.WorkoutStats;

public class EditTraining extends AppCompatActivity {

    /**
     * Calories in kcal; 0 counts as unset and blocks saving.
     */
    private double calories = 0;
    /**
     * Both in milliseconds: duration as picked, startTime as the offset of the start time from
     * midnight, so their sum gives the end time.
     */
    double duration, startTime;
    private TextView pushUpsView, caloriesView;
    private EditText pushUpsInput, caloriesInput;
    private int pushUps;
    /**
     * Formatted end time, recomputed on save from startTime plus duration.
     */
    private String endTime;
    TimeFormatter formatter;
    /**
     * Displayed strings; timeText is also the value stored as the start time.
     */
    String dateText, timeText;
    /**
     * Month is 0-based like Calendar, while the database holds it 1-based.
     */
    int year, month, day;
    private int trainingId;
    /**
     * Holds whichever input dialog was opened last.
     */
    private AlertDialog inputDialog;


    /**
     * Converts the month to 1-based, updates the existing row for trainingId and starts Report
     * with that id; the caller then finishes this activity.
     */
    private void saveTraining(double duration, int pushUps, double calories,String timeString,String endTimeString,int year, int month,int day,Context context){
        // This refreshes the endTime field only; the stored end time is the endTimeString
        // argument, which the save button computes the same way.
        endTime = formatter.formatTimeOfDay(startTime + this.duration);
        month = month + 1;
        // Only a month of 12 reaches 13 here, and it wraps to 1; Calendar's 0 to 11 range maps to
        // 1 to 12.
        if (month == 13) month = 1;
        PushUpDatabase pushUpDatabase = new PushUpDatabase(context); // save training to database
        pushUpDatabase.updateRecord(trainingId, pushUps, calories, duration, timeString, endTimeString, year, month, day);
        pushUpDatabase.close(); //Close Database

        Intent intent = new Intent(this, Report.class);
        intent.putExtra("id", trainingId); //give training id to report activity
        startActivity(intent);
    }

    /**
     * Called from the calories dialog's OK button, after caloriesInput has been created. Empty or
     * unparsable text, such as a lone ".", gives 0, which the save check rejects.
     */
    private void readCalories(){
        try {
            calories = Double.parseDouble(caloriesInput.getText().toString());
        } catch (Exception e) {
            calories = 0.0;
        }
        // Shows the raw double, e.g. "12.5", not the "%.1f" format used when the screen loads.
        caloriesView.setText("" + calories);
    }

    /**
     * Input is numeric and at most six characters, so parsing cannot overflow; an empty field
     * gives 0, which the save check rejects.
     */
    private void readPushUps(){
        try {
            pushUps = Integer.parseInt(pushUpsInput.getText().toString());
        } catch (Exception e) {
            pushUps = 0;
        }
        pushUpsView.setText("" + pushUps);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) { //On create activity
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_training);
        // The dark-mode flag comes from the app's private preferences; in light mode the status
        // bar switches to dark icons.
        SharedPreferences prefs = getSharedPreferences("qA1sa2", MODE_PRIVATE);
        boolean isDarkModeOn = prefs.getBoolean("isDarkModeOn", false);
        if (!isDarkModeOn){
            this.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }

        // Falls back to id 1 when the intent carries no id.
        trainingId = getIntent().getIntExtra("id", 1); //get training id
        LinearLayout pushUpsLayout = findViewById(R.id.linLayPushUps);
        LinearLayout dateLayout = findViewById(R.id.linLayDate);
        LinearLayout timeLayout = findViewById(R.id.linLayTime);
        LinearLayout durationLayout = findViewById(R.id.linLayDuration);
        LinearLayout caloriesLayout = findViewById(R.id.linLayCalories);

        TextView dateView = findViewById(R.id.tvDate);
        TextView timeView = findViewById(R.id.tvTime);
        TextView durationView = findViewById(R.id.tvDuration);
        pushUpsView = findViewById(R.id.tvPushUps);
        caloriesView = findViewById(R.id.tvCalories);
        TextView caloriesTitleView = findViewById(R.id.tvCaloriesTitle);

        Button saveButton = findViewById(R.id.btnSave);

        TextView title = findViewById(R.id.tvTitle);
        ImageView backButton = findViewById(R.id.ivBack);
        ImageView shareButton = findViewById(R.id.ivShare);

        title.setText(getResources().getText(R.string.manual_entry));
        // Sharing is not offered on this screen.
        shareButton.setVisibility(View.GONE);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        formatter = new TimeFormatter(); //formats times and durations


        // One calendar is shared with the date and time listeners, so their dialogs open on
        // whatever it holds; further down it is set to the loaded date.
        Calendar c = Calendar.getInstance(Locale.GERMANY); // Get calendar
        String caloriesString = getResources().getString(R.string.Calories) + " ("+getResources().getString(R.string.kcal)+")";
        caloriesTitleView.setText(caloriesString);

        // On Date click -> inflate DatePicker
        dateLayout.setOnClickListener(new DateClickListener(this,c,dateView));
        // On Time click -> inflate Time Picker
        timeLayout.setOnClickListener(new TimeClickListener(this, c, timeView));
        // On Duration -> inflate Duration picker
        durationLayout.setOnClickListener(new DurationClickListener(this, durationView));
        // On Calories click -> alert Dialog with Edit Text
        caloriesLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A new EditText is made on every tap, and the field points to it so readCalories
                // reads the one in the dialog just shown.
                caloriesInput = new EditText(EditTraining.this);
                caloriesInput.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
                // At most five characters, e.g. "999.9".
                caloriesInput.setFilters(new InputFilter[]{new InputFilter.LengthFilter(5)});
                AlertDialog.Builder builder = new AlertDialog.Builder(EditTraining.this);
                builder.setTitle(EditTraining.this.getResources().getString(R.string.Calories));
                builder.setView(caloriesInput);
                builder.setNegativeButton(android.R.string.cancel, null);
                builder.setPositiveButton(EditTraining.this.getResources().getString(R.string.OK), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        readCalories(); // when press OK -> save data
                    }
                });
                inputDialog = builder.create();
                // The soft input mode is set before show so the keyboard opens with the dialog; a
                // failure is only printed and the dialog still appears.
                try {
                    inputDialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE); // open keyboard
                } catch (Exception e) {
                    e.printStackTrace();
                }
                inputDialog.show();
            }
        });
        // On Push up click -> alert dialog with edit text
        pushUpsLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pushUpsInput = new EditText(EditTraining.this);
                pushUpsInput.setInputType(InputType.TYPE_CLASS_NUMBER);
                // Six characters cap the count at 999999.
                pushUpsInput.setFilters(new InputFilter[]{new InputFilter.LengthFilter(6)});
                AlertDialog.Builder builder = new AlertDialog.Builder(EditTraining.this);
                builder.setTitle(EditTraining.this.getResources().getString(R.string.pushUps));
                builder.setView(pushUpsInput);
                builder.setNegativeButton(android.R.string.cancel, null);
                builder.setPositiveButton(EditTraining.this.getResources().getString(R.string.OK), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) { //when press OK -> save data
                        readPushUps();
                    }
                });
                inputDialog = builder.create();
                try {
                    inputDialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                inputDialog.show();
            }
        });

            // On Save click -> if all the values are set then save data and go to report
            saveButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Every field must be set. Month may be 0 because it is 0-based (January), and
                    // the start time counts as set once its text is, since 00:00 gives startTime 0.
                    if (pushUps > 0 && duration > 0 && calories > 0 && timeText != null && year > 0 && month >= 0 && day > 0) {
                        endTime = formatter.formatTimeOfDay(startTime + duration); // calculate end time
                        saveTraining(duration, pushUps, calories, timeText, endTime, year, month, day, EditTraining.this); // save training and go to report
                        // Finishing after starting Report removes this screen from the back stack.
                        finish();
                    } else {
                        // Shown when any value is missing or zero, leaving all fields as they are.
                        Toast.makeText(getApplicationContext(), getResources().getString(R.string.Error_saving_data), Toast.LENGTH_SHORT).show();
                    }
                }
            });
        // get training data
        PushUpDatabase pushUpDatabase = new PushUpDatabase(this);
        // The record's fields seed every value below, so saving without edits stores the loaded
        // values, with the end time recomputed.
        WorkoutStats workoutStats = pushUpDatabase.getRecordById(trainingId);
        pushUpDatabase.close();


        pushUps = workoutStats.getPushUps();
        duration = workoutStats.getDuration();
        calories = workoutStats.getCalories();
        timeText = workoutStats.getStartTime();
        endTime = workoutStats.getStopTime();
        year = workoutStats.getYear();
        // The database month is 1-based; subtracting one gives Calendar's 0-based month, which
        // saveTraining reverses.
        month = workoutStats.getMonth()-1;
        day = workoutStats.getDay();
        String[] timeArray;
        // A null start time falls back to 00:00. One without a colon leaves minute at 0 through the
        // catch below.
        try{ timeArray = timeText.split(":"); } catch (Exception e){
            timeArray = "0:0".split(":");
            e.printStackTrace(); }
        int hour;
        try{ hour = Integer.parseInt(timeArray[0]);} catch (Exception e){
            e.printStackTrace();
            hour = 0;
        }
        int minute;
        try{ minute = Integer.parseInt(timeArray[1]);} catch (Exception e){
            e.printStackTrace();
            minute = 0;
        }
        // E.g. "07:30" gives 7*3600000 + 30*60000 = 27000000 ms, the same formula TimeSetListener
        // uses.
        startTime = hour*3600000+minute*60000;

        //insert data to text views
        java.text.DateFormat dateFormat = android.text.format.DateFormat.getDateFormat(this);
        // Only year, month and day change, so the calendar keeps the current time of day, which is
        // what the time picker opens on.
        c.set(year,month,day);
        dateText = dateFormat.format(c.getTime());
        dateView.setText(dateText);
        pushUpsView.setText(pushUps+"");
        // Formats with one decimal in the default locale, e.g. 12.5 as "12.5" or "12,5".
        caloriesView.setText(String.format("%.1f",calories));
        timeView.setText(timeText);
        durationView.setText(formatter.formatDuration(duration));
    }
}
