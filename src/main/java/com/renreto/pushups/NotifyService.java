package com.renreto.pushups;

import android.app.AlarmManager;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.TaskStackBuilder;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import androidx.core.app.JobIntentService;
import androidx.core.app.NotificationCompat;

import java.util.Calendar;
import java.util.Locale;

/**
 * Handles reminder work: type 1 shows the training notification on selected weekdays, other types
 * reschedule the alarm.
 */
public class NotifyService extends JobIntentService {
    static void enqueueReminder(Context context, Intent intent) {
        // Job id 1000 should stay the same for every enqueue of this service.
        JobIntentService.enqueueWork(context, NotifyService.class, 1000, intent);
    }

    private void showReminderNotification() {
        NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        int sdkInt = Build.VERSION.SDK_INT;
        NotificationCompat.Builder builder;
        if (sdkInt >= Build.VERSION_CODES.O) {
            String channelId = "com.renreto.pushups.AppReminder";
            NotificationChannel channel = new NotificationChannel(channelId, "AppReminder notification", NotificationManager.IMPORTANCE_HIGH);
            channel.enableLights(false);
            channel.enableVibration(false);
            // Creating a channel with an existing id is allowed, so this runs on every reminder.
            notificationManager.createNotificationChannel(channel);
            builder = new NotificationCompat.Builder(this, channelId)
                    .setContentTitle(getResources().getString(R.string.app_name))
                    .setContentText(getResources().getString(R.string.TrainingRem))
                    .setSmallIcon(R.mipmap.pushups_notif)
                    .setAutoCancel(true)
                    .setChannelId(channelId);
        } else {
            builder = new NotificationCompat.Builder(this)
                    .setContentTitle(getResources().getString(R.string.app_name))
                    .setContentText(getResources().getString(R.string.TrainingRem))
                    .setPriority(NotificationCompat.PRIORITY_HIGH)
                    .setSmallIcon(R.mipmap.pushups_notif)
                    .setAutoCancel(true);
        }
        Intent intent = new Intent(this, Splash.class);
        TaskStackBuilder stackBuilder = TaskStackBuilder.create(this);
        stackBuilder.addNextIntentWithParentStack(intent);
        // The flag value switches at API 31, where PendingIntents must declare mutability.
        builder.setContentIntent(stackBuilder.getPendingIntent(0, sdkInt >= Build.VERSION_CODES.S ? PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE : PendingIntent.FLAG_UPDATE_CURRENT));
        // The fixed id 124 makes each reminder replace the previous one instead of stacking.
        notificationManager.notify(124, builder.build());
    }

    @Override
    protected void onHandleWork(Intent intent) {
        // A missing "type" extra is treated as 1, the weekday reminder check; any other value
        // reschedules the alarm instead.
        int type = intent.getIntExtra("type", 1);
        int dayOfWeek = Calendar.getInstance(Locale.GERMAN).get(Calendar.DAY_OF_WEEK);
        SharedPreferences prefs = getSharedPreferences("qA1sa2", MODE_PRIVATE);
        boolean monday = prefs.getBoolean("bMon", false);
        boolean tuesday = prefs.getBoolean("bTue", false);
        boolean wednesday = prefs.getBoolean("bWen", false);
        boolean thursday = prefs.getBoolean("bThu", false);
        boolean friday = prefs.getBoolean("bFri", false);
        boolean saturday = prefs.getBoolean("bSat", false);
        boolean sunday = prefs.getBoolean("bSun", false);
        // All flags default to false, so with nothing saved no reminder is shown and no alarm is
        // set.
        boolean alarmOn = prefs.getBoolean("isAlarmOn", false);
        if (type == 1) {
            // Calendar day of week: 1 = Sunday ... 7 = Saturday
            if (alarmOn && (monday && dayOfWeek == 2 || tuesday && dayOfWeek == 3 || wednesday && dayOfWeek == 4
                    || thursday && dayOfWeek == 5 || friday && dayOfWeek == 6 || saturday && dayOfWeek == 7
                    || sunday && dayOfWeek == 1)) {
                showReminderNotification();
            }
        } else if (alarmOn) {
            // Any other type re-schedules the daily reminder alarm
            int hour = prefs.getInt("monH", 10);
            int minute = prefs.getInt("monMin", 0);
            AlarmManager alarmManager = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
            // Cancelling only hits an earlier alarm if the request code 19823 and the
            // WakeupReceiver target stay the same here.
            PendingIntent pendingIntent = PendingIntent.getBroadcast(this, 19823, new Intent(this, WakeupReceiver.class), Build.VERSION.SDK_INT >= Build.VERSION_CODES.S ? PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE : PendingIntent.FLAG_UPDATE_CURRENT);
            try {
                alarmManager.cancel(pendingIntent);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // The alarm is set for the next occurrence of the saved time whatever the weekday;
            // weekday filtering happens only in the type 1 branch.
            Calendar calendar = Calendar.getInstance();
            calendar.set(Calendar.HOUR_OF_DAY, hour);
            calendar.set(Calendar.MINUTE, minute);
            calendar.set(Calendar.SECOND, 0);
            // If the saved time has already passed today, the alarm moves to the same time
            // tomorrow: with 10:00 saved and the check at 11:30, it fires tomorrow at 10:00.
            if (calendar.before(Calendar.getInstance())) {
                calendar.add(Calendar.DAY_OF_MONTH, 1);
            }
            // From API 31 exact alarms need permission; only then is the explanation reached.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S || alarmManager.canScheduleExactAlarms()) {
                alarmManager.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), pendingIntent);
                return;
            }
            // This runs on the service's worker thread and a service has no window for a dialog,
            // so the explanation is shown as a toast from the main thread.
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(getApplicationContext(), getResources().getString(R.string.permission_for_reminder_text), Toast.LENGTH_LONG).show();
                }
            });
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
