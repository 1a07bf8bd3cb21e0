/*
 * Lets the user log a workout by hand: tapping a row opens a dialog for push-ups, calories, date,
 * start time or duration, and the chosen value is kept in a field of this activity. Date, time and
 * duration are handled by separate opener and listener classes in this package, which write
 * straight into this activity's package-private fields. Push-ups and calories are read by methods
 * here when the OK button of their dialog is pressed. The save button writes a record only once
 * every value has been set, then computes the end time and closes the screen.
 */
package com.renreto.pushups;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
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

public class AddManually extends AppCompatActivity {
    private TextView pushUpsView;
    private EditText pushUpsInput;
    private TextView caloriesView;
    private EditText caloriesInput;
    private String endTime;
    private double calories;
    private int pushUps;
    /**
     * The package-private fields are written by the picker listener classes. The date listener
     * sets the date text, year, month (zero-based, as the date picker delivers it) and day. The
     * time listener sets the time text and the start time in milliseconds since midnight, and the
     * duration listener sets the duration in milliseconds.
     */
    String dateText;
    TimeFormatter timeFormatter;
    String timeText;
    double startTime;
    double duration;
    int year;
    int month;
    int day;
    /**
     * Holds whichever of the two number dialogs was created last; each tap on those rows replaces
     * it.
     */
    private AlertDialog dialog;

    /**
     * Converts the zero-based month to the range 1 to 12 before storing: the picker's 0 becomes 1,
     * 11 becomes 12, and a value that reaches 13 wraps to 1. A new database helper is opened for
     * the single insert and closed right after.
     */
    private void saveWorkout(double duration, int pushUps, double calories, String timeText, String endTime, int year, int month, int day, Context context) {
        month = month + 1;
        if (month == 13) {
            month = 1;
        }
        PushUpDatabase db = new PushUpDatabase(context);
        db.insertRecord(pushUps, calories,
                duration, timeText, endTime, year, month, day);
        db.close();
    }


    /**
     * Reads the EditText from the most recent calories dialog. Text that does not parse, such as
     * an empty field or a lone decimal point, gives 0.0, which the save check then rejects; for
     * example, "12.5" stores 12.5 and shows "12.5".
     */
    private void readCaloriesInput() {
        try {
            calories = Double.parseDouble(caloriesInput.getText().toString());
        } catch (Exception e) {

            calories = 0.0;
        }

        caloriesView.setText(calories + "");
    }

    /**
     * Follows the same pattern for push-ups. The digit-only input is limited to six characters, so
     * the value is at most 999999, which fits an int. Empty input gives 0 and blocks saving.
     */
    private void readPushUpsInput() {
        try {
            pushUps = Integer.parseInt(pushUpsInput.getText().toString());
        } catch (Exception e) {

            pushUps = 0;
        }

        pushUpsView.setText(pushUps + "");
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_manually);
        SharedPreferences prefs = getSharedPreferences("qA1sa2", MODE_PRIVATE);
        boolean isDarkModeOn = prefs.getBoolean(
                "isDarkModeOn", false);
        if (!isDarkModeOn) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }

        LinearLayout linLayPushUps = findViewById(R.id.linLayPushUps);
        LinearLayout linLayCalories = findViewById(R.id.linLayCalories);
        LinearLayout linLayDate = findViewById(R.id.linLayDate);
        LinearLayout linLayTime = findViewById(R.id.linLayTime);
        LinearLayout linLayDuration = findViewById(R.id.linLayDuration);
        TextView tvDate = findViewById(R.id.tvDate);
        TextView tvTime = findViewById(R.id.tvTime);
        TextView tvDuration = findViewById(R.id.tvDuration);
        TextView tvTitle = (TextView) findViewById(R.id.tvTitle);
        ImageView ivBack = (ImageView) findViewById(R.id.ivBack);
        ImageView ivShare = (ImageView) findViewById(R.id.ivShare);
        tvTitle.setText(getResources().getText(R.string.manual_entry));
        ivShare.setVisibility(View.GONE);
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        pushUpsView = findViewById(R.id.tvPushUps);
        caloriesView = findViewById(R.id.tvCalories);
        TextView caloriesTitle = (TextView) findViewById(R.id.tvCaloriesTitle);
        Button btnSave = findViewById(R.id.btnSave);
        timeFormatter = new TimeFormatter();
        // This calendar holds the moment the screen was created and is only read by the date and
        // time openers for their starting values. No listener writes back to it, so every reopened
        // picker starts at that creation time again, not at the last choice.
        Calendar calendar = Calendar.getInstance(Locale.GERMANY);
        caloriesTitle.setText(getResources().getString(R.string.Calories)
                + " (" + getResources().getString(R.string.kcal) + ")");
        linLayDate.setOnClickListener(new DatePickerOpener(this, calendar, tvDate));
        linLayTime.setOnClickListener(new TimePickerOpener(this, calendar, tvTime));
        linLayDuration.setOnClickListener(new DurationPickerOpener(this, tvDuration));

        linLayCalories.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // A new EditText is made on each tap, because a view that already belongs to an
                // earlier dialog cannot be added to a new one. readCaloriesInput then reads the
                // field of the dialog just confirmed. Decimal input without the signed flag rules
                // out a minus sign, and the five-character limit caps entries at values like
                // 99999.
                caloriesInput = new EditText(AddManually.this);
                caloriesInput.setInputType(InputType.TYPE_CLASS_NUMBER
                        | InputType.TYPE_NUMBER_FLAG_DECIMAL);
                caloriesInput.setFilters(new InputFilter[]{new InputFilter.LengthFilter(5)});


                AlertDialog.Builder alertDialog = new AlertDialog.Builder(AddManually.this);
                alertDialog.setTitle(getResources().getString(R.string.Calories));
                alertDialog.setView(caloriesInput);

                // Setting negative (cancel) button
                alertDialog.setNegativeButton(android.R.string.cancel, null);

                // Setting positive (OK) button
                alertDialog.setPositiveButton(getResources().getString(R.string.OK), new
                        DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {

                                readCaloriesInput();
                            }
                        });

                // Showing Alert Message
                dialog = alertDialog.create();
                // Asking for the keyboard at once lets the user type immediately; any exception
                // here is printed and the dialog is still shown.
                try {
                    dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                dialog.show();


            }
        });

        linLayPushUps.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The input type is integer-only, so no decimal point or sign can be typed.
                pushUpsInput = new EditText(AddManually.this);
                pushUpsInput.setInputType(InputType.TYPE_CLASS_NUMBER);
                pushUpsInput.setFilters(new InputFilter[]{new InputFilter.LengthFilter(6)});


                AlertDialog.Builder alertDialog = new AlertDialog.Builder(AddManually.this);
                alertDialog.setTitle(getResources().getString(R.string.pushUps));
                alertDialog.setView(pushUpsInput);

                // Setting negative (cancel) button
                alertDialog.setNegativeButton(android.R.string.cancel, null);

                // Setting positive (OK) button
                alertDialog.setPositiveButton(getResources().getString(R.string.OK), new
                        DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {

                                readPushUpsInput();
                            }
                        });

                // Showing Alert Message
                dialog = alertDialog.create();

                try {
                    dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                dialog.show();
            }
        });

        btnSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Every field starts at 0, so any value the user never picked blocks saving. month
                // uses < 0 because January is 0. The start time counts as picked once its text is
                // set, since 00:00 gives a start time of 0.
                if (pushUps <= 0 || duration <= 0 || calories <= 0 || timeText == null || year <= 0 ||
                        month < 0 || day <= 0) {
                    // A missing value only shows the error toast; the screen stays open with
                    // everything entered so far.
                    Toast.makeText(getApplicationContext(), getResources().getString(R.string.Error_saving_data),
                            Toast.LENGTH_SHORT).show();
                } else {

                    // Start time and duration are both in milliseconds, so their sum is the end
                    // time as milliseconds since midnight. A 14:30 start (52,200,000) plus 1 h 2
                    // min 3 s (3,723,000) passes 55,923,000 to the formatter.
                    endTime = timeFormatter.formatTimeOfDay(startTime + duration);
                    saveWorkout(duration, pushUps, calories, timeText, endTime, year, month, day,
                            AddManually.this);
                    finish();
                }
            }
        });
    }
}
