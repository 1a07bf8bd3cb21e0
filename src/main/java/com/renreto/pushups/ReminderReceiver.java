package com.renreto.pushups;

import android.Manifest;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Build;
import android.util.Log;

import androidx.core.app.NavUtils;
import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;
import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.Calendar;

/**
 * Broadcast receiver for reminder notifications.
 * This class is responsible for sending reminder notifications to the user
 * based on the day of the week and if the current day is set to get a reminder.
 */
public class ReminderReceiver extends BroadcastReceiver {

    /**
     * This method is called when an intent is received and it sends a reminder notification
     * to the user.
     * @param context Context of the receiver.
     */
    @Override
    public final void onReceive(Context context, Intent intent) {

        // Same preferences file as WorkoutPlan. A day key that was
        // never written reads as false, so no day gets a reminder until one is switched on.
        SharedPreferences prefs = context.getSharedPreferences("qA1sa2", Context.MODE_PRIVATE);

        // Getting current day of the week (1-7)
        Calendar cal = Calendar.getInstance();
        // Calendar numbers days from SUNDAY = 1 to SATURDAY = 7 in the default time zone, so each
        // flag is compared with the named constant rather than with an index.
        int dayOfWeek = cal.get(Calendar.DAY_OF_WEEK);

        // Checking if the current day is set to get a reminder
        boolean monday = prefs.getBoolean("bMon", false),
                tuesday = prefs.getBoolean("bTue", false),
                wednesday = prefs.getBoolean("bWen", false),
                thursday = prefs.getBoolean("bThu", false),
                friday = prefs.getBoolean("bFri", false),
                saturday = prefs.getBoolean("bSat", false),
                sunday = prefs.getBoolean("bSun", false),
                week = prefs.getBoolean("bWeek", false);

        // If the current day is set to get a reminder
        if (((monday && dayOfWeek == Calendar.MONDAY) ||
            (tuesday && dayOfWeek == Calendar.TUESDAY) ||
            (wednesday && dayOfWeek == Calendar.WEDNESDAY) ||
            (thursday && dayOfWeek == Calendar.THURSDAY) ||
            (friday && dayOfWeek == Calendar.FRIDAY) ||
            (saturday && dayOfWeek == Calendar.SATURDAY) ||
            (sunday && dayOfWeek == Calendar.SUNDAY))) {

            // Show notification when we have the right permission
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU
                    || ContextCompat.checkSelfPermission(context, Manifest.permission.POST_NOTIFICATIONS) == PackageManager.PERMISSION_GRANTED) {

                NotificationManager notificationManager = (NotificationManager) context.getSystemService(
                        Context.NOTIFICATION_SERVICE);
                // If the service is missing, only channel setup is skipped; the notification is
                // still built below.
                if (notificationManager != null) {

                    // This id must match the channel id given to the builder below. Creating a
                    // channel whose id already exists, as happens on every broadcast, updates only
                    // its name and description. Lights and vibration keep the values from first
                    // creation or from the user's changes.
                    NotificationChannel mChannelTR = new NotificationChannel("training_reminders",
                            "Training reminders", NotificationManager.IMPORTANCE_HIGH);
                    NotificationChannel mChannelWR = new NotificationChannel("weekly_report",
                            "Weekly report", NotificationManager.IMPORTANCE_HIGH);

                    mChannelTR.enableLights(false);
                    mChannelTR.enableVibration(false);
                    mChannelWR.enableLights(false);
                    mChannelWR.enableVibration(false);

                    notificationManager.createNotificationChannel(mChannelTR);
                    notificationManager.createNotificationChannel(mChannelWR);
                }

                // Building the back stack: parent activities of the splash screen, then the splash screen
                Intent resultIntent = new Intent(context, Splash.class);
                ArrayList<Intent> intents = new ArrayList<>();
                ComponentName componentName = resultIntent.getComponent();
                if (componentName == null) {
                    componentName = resultIntent.resolveActivity(context.getPackageManager());
                }
                if (componentName != null) {
                    // The list is still empty here, so this is 0. Inserting every parent at this
                    // fixed index puts each newly found parent in front of the previous one, which
                    // leaves the outermost parent first.
                    int completeStackSize = intents.size();
                    try {
                        Intent pIntent = NavUtils.getParentActivityIntent(context, componentName);
                        while (pIntent != null) {
                            intents.add(completeStackSize, pIntent);
                            pIntent = NavUtils.getParentActivityIntent(context,
                                    pIntent.getComponent());
                        }
                    } catch (PackageManager.NameNotFoundException e) {
                        Log.e("TaskStackBuilder", "Bad ComponentName while traversing activity parent metadata");
                        // Rethrowing leaves onReceive, so neither the notification nor
                        // AppReminder.scheduleNextReminder runs for this broadcast.
                        throw new IllegalArgumentException(e);
                    }
                }
                // The tapped target goes last, on top of its parents.
                intents.add(resultIntent);

                if (intents.isEmpty()) {
                    throw new IllegalStateException("No intents added to TaskStackBuilder; cannot getPendingIntent");
                }

                Intent[] intentArray = intents.toArray(new Intent[0]);
                // Only the first intent, the bottom of the new task, gets the task flags. NEW_TASK
                // is needed because a receiver context is not an activity, and CLEAR_TASK drops
                // whatever that task held before. The copy leaves the list entry itself unchanged.
                intentArray[0] = new Intent(intentArray[0]).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                        | Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_TASK_ON_HOME);
                // Request code 1 with UPDATE_CURRENT makes every reminder reuse one pending
                // intent. Apps targeting Android 12 or later must state mutability, hence
                // IMMUTABLE.
                PendingIntent operation = PendingIntent.getActivities(context, 1, intentArray,
                        PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE, null);

                // title, text, icon, high priority and tap action
                NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(context, "training_reminders");
                notificationBuilder.setContentTitle(context.getString(R.string.app_name));
                notificationBuilder.setContentText(context.getString(R.string.TrainingRem));
                notificationBuilder.setSmallIcon(R.mipmap.pushups_notif);
                notificationBuilder.setAutoCancel(true);
                notificationBuilder.setPriority(Notification.PRIORITY_HIGH);
                notificationBuilder.setContentIntent(operation);

                //notify
                if (ContextCompat.checkSelfPermission(context, Manifest.permission.POST_NOTIFICATIONS) == PackageManager.PERMISSION_GRANTED) {
                    Notification notification = notificationBuilder.build();
                    // Fixed tag null and id 124 mean each reminder replaces the previous one
                    // instead of adding another.
                    NotificationManagerCompat.from(context).notify(null, 124, notification);
                }
            }
        }

        // Runs on every broadcast, whether or not today matched or a notification was posted.
        AppReminder.scheduleNextReminder(context);
    }
}
