/*
 * Lets the user pick a reminder time and enable weekdays with switches, and keeps a single exact
 * alarm for WakeupReceiver in step with those choices. The time, the day flags and whether an
 * alarm is set live in fields and are written to SharedPreferences on every change. The alarm
 * exists while at least one day is on: turning a day on schedules it, turning off the last day
 * cancels it, and a new time cancels and reschedules it. The alarm always targets the next
 * occurrence of the chosen hour and minute. A static helper also queues a reminder job with
 * NotifyService for callers outside the activity.
 */
package com.renreto.pushups;

import android.annotation.SuppressLint;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.PendingIntent;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SwitchCompat;

import java.util.Calendar;

import app.fragments.TimeFormatter;

public class AppReminder extends AppCompatActivity {

    private TimeFormatter timeFormatter;
    /**
     * Scheduling and cancelling both build this PendingIntent for WakeupReceiver with request code
     * 19823, and that shared identity is how AlarmManager finds the alarm to cancel.
     */
    private PendingIntent pendingIntent;
    private AlarmManager alarmManager;

    /**
     * Per-day switch states, loaded from and saved to preferences. They decide only whether an
     * alarm should exist, because the alarm fires at the next hour:minute whatever the weekday.
     */
    private boolean monday;
    private boolean tuesday;
    private boolean wednesday;
    private boolean thursday;
    private boolean friday;
    private boolean saturday;
    private boolean sunday;
    /**
     * Mirrors "isAlarmOn" and is true once an alarm has been handed to AlarmManager. scheduleAlarm
     * does nothing while it is true, which stops a second schedule.
     */
    private boolean alarmOn;
    /**
     * Reminder time in 24-hour form, limited to 0–23 and 0–59 by the picker. It is saved as "monH"
     * and "monMin" and used for every day.
     */
    private int hour;
    private int minute;
    private Button timeButton;
    private SharedPreferences mpSharedPref;

    /**
     * Mode 1 cancels only when no day is left enabled and an alarm is recorded as on; any other
     * mode cancels without checking. A cancel also writes false to "isAlarmOn" so a restart sees
     * no alarm.
     */
    private void cancelAlarm(int mode){

        switch (mode){
            case 1:
                // Example: with Monday still on, turning Wednesday off leaves this condition false
                // and the alarm stays. Turning Monday off too then cancels it.
                if (!monday && !tuesday && !wednesday && !thursday && !friday && !saturday && !sunday && alarmOn){
                    // Cancel the existing alarm
                    alarmManager = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
                    Intent cancelIntent = new Intent(this, WakeupReceiver.class);
                    pendingIntent = PendingIntent.getBroadcast(this,19823, cancelIntent, PendingIntent.FLAG_IMMUTABLE);
                    alarmManager.cancel(pendingIntent);
                    alarmOn = false;
                    mpSharedPref.edit().putBoolean("isAlarmOn", alarmOn).apply();
                }
                break;
            default:
                alarmManager = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
                Intent cancelIntent = new Intent(this, WakeupReceiver.class);
                pendingIntent = PendingIntent.getBroadcast(this,19823, cancelIntent, PendingIntent.FLAG_IMMUTABLE);
                alarmManager.cancel(pendingIntent);
                alarmOn = false;
                mpSharedPref.edit().putBoolean("isAlarmOn", alarmOn).apply();
                break;


        }


    }

    /**
     * Shows an hour picker and a minute picker in a dialog. Only OK changes state: it stores the
     * new time, refreshes the button and moves a running alarm to the new time.
     */
    private void showTimePicker() {
        // Use two NumberPickers to get the time from the user
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        final View view = getLayoutInflater().inflate(R.layout.duration_dialog2, null);
        builder.setView(view);
        final NumberPicker hourPicker = (NumberPicker) view.findViewById(R.id.npHour);
        hourPicker.setMinValue(0);
        hourPicker.setMaxValue(23);

        // The pickers start from the current fields, so pressing OK without changes keeps the same
        // time.
        hourPicker.setValue(hour);

        final NumberPicker minutePicker = (NumberPicker) view.findViewById(R.id.npMinute);
        minutePicker.setMinValue(0);
        minutePicker.setMaxValue(59);
        minutePicker.setValue(minute);
        // Cancel has no listener, so dismissing the dialog leaves the time and the alarm
        // untouched.
        builder.setNegativeButton(android.R.string.cancel, null);

        builder.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                hour = hourPicker.getValue();
                minute = minutePicker.getValue();

                updateTimeButton();

                mpSharedPref.edit().putInt("monH", hour).apply();
                mpSharedPref.edit().putInt("monMin", minute).apply();

                // A running alarm is still set for the old time, so it is cancelled and set again.
                // scheduleAlarm acts only while alarmOn is false, which is why it is reset first.
                // With no alarm on, the new time is only stored for the next schedule.
                if(alarmOn){
                    cancelAlarm(2);
                    alarmOn = false;
                    scheduleAlarm();
                }

            }

        });

        AlertDialog alertDialog = builder.create();

        alertDialog.show();

    }

    /**
     * Sets one exact, device-waking alarm at the next hour:minute and records it in alarmOn and
     * "isAlarmOn". If alarmOn is already true it does nothing. A local AlarmManager is used here
     * rather than the field.
     */
    private void scheduleAlarm() {

        if (!alarmOn) {
            // alarm has not been scheduled yet, schedule it

            // Schedule the alarm to go off at the desired time
            AlarmManager alarmManager = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
            Intent intent = new Intent(this, WakeupReceiver.class);

            // Builds today's date at hour:minute:00 in the device's default time zone.
            Calendar calendar = Calendar.getInstance();
            calendar.set(Calendar.HOUR_OF_DAY, hour);
            calendar.set(Calendar.MINUTE, minute);
            calendar.set(Calendar.SECOND, 0);

            // If the alarm time is in the past, schedule it for the next day
            if (calendar.before(Calendar.getInstance())) {
                // Example: at 14:30 with a 10:00 reminder, today's 10:00 has passed, so the alarm
                // goes to 10:00 tomorrow. At 09:00 it stays today.
                calendar.add(Calendar.DAY_OF_MONTH, 1);
            }
            int  flags = PendingIntent.FLAG_UPDATE_CURRENT;
            // On S and later a PendingIntent must state its mutability, so FLAG_IMMUTABLE is
            // added; exact alarms also need a permission there.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                flags = PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE;

                // Without exact-alarm permission nothing is scheduled and alarmOn stays false. The
                // dialog only opens the system page where the permission is granted, and no retry
                // happens here; a later day toggle or time change calls this method again.
                if (!alarmManager.canScheduleExactAlarms()) {

                    AlertDialog.Builder builderPermissions = new AlertDialog.Builder(this);
                    builderPermissions.setTitle(getResources().getString(R.string.permission_for_reminder_title)); // Title
                    builderPermissions.setMessage(getResources().getString(R.string.permission_for_reminder_text)); // Message
                    builderPermissions.setPositiveButton(getResources().getString(R.string.OK), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Get permission: exact-alarm access is granted on its system settings page
                            startActivity(new Intent(Settings.ACTION_REQUEST_SCHEDULE_EXACT_ALARM, Uri.parse("package:" + getPackageName())));

                        }
                    });

                    // Create the AlertDialog
                   android.app.Dialog alertDialog = builderPermissions.create();
                    // A touch outside the dialog does not close it, so the user has to press the
                    // button.
                    alertDialog.setCanceledOnTouchOutside(false);
                    alertDialog.show();


                } else {
                    // With the fixed request code, FLAG_UPDATE_CURRENT reuses any existing
                    // matching PendingIntent instead of creating a second one.
                    // setExactAndAllowWhileIdle fires once, also in Doze, and RTC_WAKEUP wakes the
                    // device.
                    pendingIntent = PendingIntent.getBroadcast(this, 19823, intent, flags);
                    alarmManager.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), pendingIntent);

                    alarmOn = true;
                    mpSharedPref.edit().putBoolean("isAlarmOn", alarmOn).apply();

                }
            }
        else {

                // Before S the permission check is skipped and the alarm is set directly, with
                // FLAG_UPDATE_CURRENT only.
                pendingIntent = PendingIntent.getBroadcast(this, 19823, intent, flags);
                alarmManager.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), pendingIntent);

                alarmOn = true;
                mpSharedPref.edit().putBoolean("isAlarmOn", alarmOn).apply();

            }
        }
    }


    /**
     * Day codes follow Calendar.DAY_OF_WEEK, from 1 for Sunday to 7 for Saturday; any other value
     * does nothing. The field is flipped rather than read from the switch, and the two stay in
     * step because both start from the same saved value. The day is saved even when scheduling
     * waits for permission.
     */
    private void toggleDay(int day) {
        switch (day) {
            case 1:
                sunday = !sunday;
                if(sunday){
                    scheduleAlarm();
                    mpSharedPref.edit().putBoolean("bSun", true).apply();
                }
                else{
                    cancelAlarm(1);
                    mpSharedPref.edit().putBoolean("bSun", false).apply();}
                break;
            case 2:
                monday = !monday;
                if(monday){
                    scheduleAlarm();
                    mpSharedPref.edit().putBoolean("bMon", true).apply();
                }
                else {
                    cancelAlarm(1);
                    mpSharedPref.edit().putBoolean("bMon", false).apply();}
                break;
            case 3:
                tuesday = !tuesday;
                if(tuesday){
                    scheduleAlarm();
                    mpSharedPref.edit().putBoolean("bTue", true).apply();
                }
                else{
                    cancelAlarm(1);
                    mpSharedPref.edit().putBoolean("bTue", false).apply();}
                break;
            case 4:
                wednesday = !wednesday;
                if(wednesday){
                    scheduleAlarm();
                    mpSharedPref.edit().putBoolean("bWen", true).apply();
                }
                else{
                    cancelAlarm(1);
                    mpSharedPref.edit().putBoolean("bWen", false).apply();}
                break;
            case 5:
                thursday = !thursday;
                if(thursday){
                    scheduleAlarm();
                    mpSharedPref.edit().putBoolean("bThu", true).apply();
                }
                else{
                    cancelAlarm(1);
                    mpSharedPref.edit().putBoolean("bThu", false).apply();}
                break;
            case 6:
                friday = !friday;
                if(friday){
                    scheduleAlarm();
                    mpSharedPref.edit().putBoolean("bFri", true).apply();
                }
                else{
                    cancelAlarm(1);
                    mpSharedPref.edit().putBoolean("bFri", false).apply();}
                break;
            case 7:
                saturday = !saturday;
                if(saturday){
                    scheduleAlarm();
                    mpSharedPref.edit().putBoolean("bSat", true).apply();
                }
                else {
                    cancelAlarm(1);
                    mpSharedPref.edit().putBoolean("bSat", false).apply();}
                break;
        }

    }


    /**
     * Hands NotifyService a job of type 2, which schedules the alarm for the next reminder.
     */
    static void scheduleNextReminder(Context context) {
        // The intent has no action or component; its "type" extra of 2 is the only data
        // NotifyService receives.
        Intent service = new Intent();
        service.putExtra("type", 2);
        NotifyService.enqueueReminder(context, service);
    }

    /**
     * Called after loading and after each OK in the picker, so the button always shows the current
     * hour and minute fields.
     */
    private void updateTimeButton() {
        timeButton.setText(timeFormatter.formatHourMinute(hour, minute));
    }


    @SuppressLint("ResourceType")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_app_reminder);

        // One private preferences file holds the theme flag, the time, the day flags and the alarm
        // state.
        mpSharedPref = this.getSharedPreferences("qA1sa2", Context.MODE_PRIVATE);
        boolean isDarkModeOn = mpSharedPref.getBoolean("isDarkModeOn", false);


        // In light mode the status bar is given dark icons so they stay visible on a light
        // background.
        if(!isDarkModeOn)
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);


        SwitchCompat swMon = findViewById(R.id.swMon);
        SwitchCompat swTue = findViewById(R.id.swTue);
        SwitchCompat swWen = findViewById(R.id.swWen);
        SwitchCompat swThu= findViewById(R.id.swThu);
        SwitchCompat swFri = findViewById(R.id.swFri);
        SwitchCompat swSat = findViewById(R.id.swSat);
        SwitchCompat swSun = findViewById(R.id.swSun);
        timeButton = findViewById(R.id.btnTime);
        timeFormatter = new TimeFormatter();



        TextView tvTitle = findViewById(R.id.tvTitle);
        ImageView imageBack = findViewById(R.id.ivBack);
        ImageView imageShare=findViewById(R.id.ivShare);

        tvTitle.setText(getResources().getText(R.string.TrainingRem));
        // This screen reuses a shared title bar; its share icon is hidden and the back icon closes
        // the activity.
        imageShare.setVisibility(View.GONE);

        imageBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });



        // Defaults for a first run: 10:00, all days off, no alarm.
        hour = mpSharedPref.getInt("monH", 10);
        minute = mpSharedPref.getInt("monMin", 0);
        monday = mpSharedPref.getBoolean("bMon", false);
        tuesday = mpSharedPref.getBoolean("bTue", false);
        wednesday = mpSharedPref.getBoolean("bWen", false);
        thursday = mpSharedPref.getBoolean("bThu", false);
        friday = mpSharedPref.getBoolean("bFri", false);
        saturday = mpSharedPref.getBoolean("bSat", false);
        sunday = mpSharedPref.getBoolean("bSun", false);
        alarmOn = mpSharedPref.getBoolean("isAlarmOn", false);

        // setChecked only restores the saved look and does not fire the click listeners set below.
        // After that, each tap flips a switch's own checked state and its field together.
        swMon.setChecked(monday);
        swTue.setChecked(tuesday);
        swWen.setChecked(wednesday);
        swThu.setChecked(thursday);
        swFri.setChecked(friday);
        swSat.setChecked(saturday);
        swSun.setChecked(sunday);

        updateTimeButton();
        timeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Open a time picker dialog and update the hour and minute fields
                showTimePicker();
            }
        });

        // Each switch passes its Calendar-style day code to toggleDay: Sunday 1, then Monday 2
        // through Saturday 7.
        swMon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                toggleDay(2);}}
        );

        swTue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                toggleDay(3);
            }}
        );

        swWen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                toggleDay(4);
            }}
        );

        swThu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                toggleDay(5);
            }}
        );

        swFri.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                toggleDay(6);
            }}
        );

        swSat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                toggleDay(7);
            }}
        );

        swSun.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                toggleDay(1);
            }}
        );



    }
}
