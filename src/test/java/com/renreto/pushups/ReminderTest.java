/*
 * Drives the reminder feature end to end under Robolectric: AppReminder is reached through the
 * settings screen, weekday switches and the time dialog are used, and the test then checks the
 * stored preferences and the single RTC_WAKEUP alarm aimed at WakeupReceiver. Firing that alarm,
 * or broadcasting to a receiver directly, makes the app enqueue job work, which the QueuedWork
 * shadow records. runQueuedWork then feeds those intents to a real NotifyService on a worker
 * thread, and the test checks notification 124 and the rescheduled alarm. setUp shifts the default
 * time zone so that 10:00 has already passed today, which is why every expected alarm is for
 * tomorrow.
 */
package com.renreto.pushups;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.job.JobInfo;
import android.app.job.JobWorkItem;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Looper;
import android.provider.Settings;
import android.widget.Button;
import android.widget.NumberPicker;

import java.time.ZoneOffset;
import java.time.ZonedDateTime;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;
import java.util.concurrent.CompletableFuture;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowJobScheduler;
import org.robolectric.shadows.ShadowNotificationManager;
import org.robolectric.shadows.ShadowToast;

/**
 * Reminder set-up in AppReminder and the reminder chain: alarm, WakeupReceiver or ReminderReceiver,
 * NotifyService work, notification 124 and the next alarm.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ReminderTest.QueuedWork.class)
public class ReminderTest {
    /** Robolectric's job scheduler drops enqueued work; this keeps it so the test can hand it to the service. */
    @Implements(className = "android.app.JobSchedulerImpl", isInAndroidSdk = false)
    public static class QueuedWork extends ShadowJobScheduler.ShadowJobSchedulerImpl {
        /**
         * Intents of every enqueued work item, in enqueue order. The list is static so the test
         * can read it without holding the shadow instance, and it is shared across tests, hence
         * the clears in setUp, tearDown and runQueuedWork.
         */
        static final List<Intent> work = new ArrayList<>();
        /**
         * Target service class name for the entry at the same index in work; runQueuedWork
         * requires every one to be NotifyService.
         */
        static final List<String> services = new ArrayList<>();

        @Implementation
        @Override
        public int enqueue(JobInfo job, JobWorkItem item) {
            // The intent is captured before delegating, so the test keeps it whatever the
            // superclass does with the job.
            work.add(item.getIntent());
            services.add(job.getService().getClassName());
            // Delegating keeps the shadow's own job bookkeeping and its return code.
            return super.enqueue(job, item);
        }
    }

    /** Switch ids by Calendar.DAY_OF_WEEK (1 = Sunday). */
    private static final int[] DAY_SWITCHES = {0, R.id.swSun, R.id.swMon, R.id.swTue, R.id.swWen, R.id.swThu,
            R.id.swFri, R.id.swSat};

    private final Context app = RuntimeEnvironment.getApplication();
    /**
     * The same preferences file the reminder screen writes to, read back to check stored days,
     * times and isAlarmOn.
     */
    private final SharedPreferences prefs = app.getSharedPreferences("qA1sa2", Context.MODE_PRIVATE);
    private ShadowAlarmManager alarms;
    private ShadowNotificationManager notifications;
    private TimeZone realZone;

    @Before
    public void setUp() {
        alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
        notifications = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE));
        // The flag lives in the shadow class, so every test starts with exact alarms allowed;
        // tests that need a denial turn it off themselves.
        ShadowAlarmManager.setCanScheduleExactAlarms(true);
        // Granted by default so NotifyService may post; one test denies it to see the notification
        // skipped while the next alarm is still set.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.POST_NOTIFICATIONS);
        // The app reads the wall clock through Calendar.getInstance(), which Robolectric's clock does
        // not move. A zone where it is now 12:xx makes 10:00 already past today, on any host.
        realZone = TimeZone.getDefault();
        // The offset is 12 minus the UTC hour. At 15:xx UTC this gives GMT-03:00 and at 00:xx it
        // gives GMT+12:00, so local time is always 12:xx. The range is -11 to +12, which are valid
        // offsets.
        int utcHour = ZonedDateTime.now(ZoneOffset.UTC).getHour();
        // %+03d forces a sign and two digits, giving an ID such as GMT-03:00 or GMT+05:00.
        TimeZone.setDefault(TimeZone.getTimeZone(String.format(Locale.ROOT, "GMT%+03d:00", 12 - utcHour)));
        QueuedWork.work.clear();
        QueuedWork.services.clear();
    }

    @After
    public void tearDown() {
        // The default zone is JVM-wide, so it must be restored or later test classes would run in
        // the shifted zone.
        TimeZone.setDefault(realZone);
        // A static flag that stays set across tests; it is reset so the next test starts
        // MainActivity from a known state.
        MainActivity.isOpen = false;
        QueuedWork.work.clear();
        QueuedWork.services.clear();
    }

    @Test
    public void daySwitchesSetAndCancelTheAlarmAndTheTimeDialogMovesIt() {
        // Opened the way a user opens it, so the screen gets the same intent the settings row
        // starts.
        AppReminder reminder = openReminder();
        Button time = reminder.findViewById(R.id.btnTime);
        // The default time is 10:00, and no alarm exists until some day is switched on.
        assertEquals("10:00", time.getText().toString());
        assertTrue(alarms.getScheduledAlarms().isEmpty());

        reminder.findViewById(R.id.swMon).performClick();
        assertTrue(prefs.getBoolean("bMon", false));
        assertTrue(prefs.getBoolean("isAlarmOn", false));
        // The alarm is for tomorrow whatever weekday that is: the app wakes every day and decides
        // on each wake whether today is a chosen day, as the off-day test shows.
        assertAlarmTomorrowAt(10, 0);
        reminder.findViewById(R.id.swWen).performClick();
        // Switching Wednesday on and then Monday off still leaves exactly one alarm, so
        // re-scheduling replaces the alarm and never adds a second one.
        reminder.findViewById(R.id.swMon).performClick();
        assertTrue(prefs.getBoolean("bWen", false));
        assertFalse(prefs.getBoolean("bMon", true));
        assertAlarmTomorrowAt(10, 0);

        time.performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ((NumberPicker) dialog.findViewById(R.id.npHour)).setValue(7);
        ((NumberPicker) dialog.findViewById(R.id.npMinute)).setValue(30);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs the work the dialog's OK button posted to the main thread before the label and
        // preferences are read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("07:30", time.getText().toString());
        // The chosen time is stored under monH and monMin even though Monday is now off, so the
        // keys hold the one time used for every day.
        assertEquals(7, prefs.getInt("monH", -1));
        assertEquals(30, prefs.getInt("monMin", -1));
        assertAlarmTomorrowAt(7, 30);

        reminder.findViewById(R.id.swWen).performClick();
        // Turning off the last chosen day cancels the alarm and clears isAlarmOn.
        assertTrue(alarms.getScheduledAlarms().isEmpty());
        assertFalse(prefs.getBoolean("isAlarmOn", true));
    }

    @Test
    public void withoutExactAlarmAccessTheDayIsStoredButNoAlarmIsSet() {
        ShadowAlarmManager.setCanScheduleExactAlarms(false);
        AppReminder reminder = openReminder();
        reminder.findViewById(R.id.swMon).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(app.getString(R.string.permission_for_reminder_title), shadowOf(dialog).getTitle().toString());
        assertTrue(prefs.getBoolean("bMon", false));
        // The day is remembered, but isAlarmOn stays false because no alarm could be set.
        assertFalse(prefs.getBoolean("isAlarmOn", false));
        assertTrue(alarms.getScheduledAlarms().isEmpty());

        // OK opens the system page where exact-alarm access is granted.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The OK button starts the exact-alarm settings page for this package.
        Intent page = shadowOf(reminder).getNextStartedActivity();
        assertEquals(Settings.ACTION_REQUEST_SCHEDULE_EXACT_ALARM, page.getAction());
        assertEquals(Uri.parse("package:com.renreto.pushups"), page.getData());
    }

    @Test
    public void alarmOnAChosenDayPostsTheReminderAndSetsTheNextAlarm() throws Exception {
        AppReminder reminder = openReminder();
        // Today is on and tomorrow is off, so firing now must post a notification.
        reminder.findViewById(switchOf(0)).performClick();
        // The day after tomorrow is on, which rules out a gap in scheduling: the next alarm is
        // still the daily one for tomorrow.
        reminder.findViewById(switchOf(2)).performClick();

        fireAlarm();
        runQueuedWork();

        // Every reminder uses notification id 124, so a later post replaces an earlier one.
        Notification notification = notifications.getNotification(124);
        assertNotNull(notification);
        assertEquals(app.getString(R.string.TrainingRem),
                notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        assertAlarmTomorrowAt(10, 0);

        // Exact-alarm access revoked later: the next alarm only explains why no reminder is set.
        ShadowAlarmManager.setCanScheduleExactAlarms(false);
        fireAlarm();
        runQueuedWork();
        // A toast explains the missing permission, and no alarm is scheduled again.
        assertEquals(app.getString(R.string.permission_for_reminder_text), ShadowToast.getTextOfLatestToast());
        assertTrue(alarms.getScheduledAlarms().isEmpty());
    }

    @Test
    public void alarmOnAnOffDayOnlySetsTheNextAlarmAndAllDaysOffSetNothing() throws Exception {
        AppReminder reminder = openReminder();
        // Only tomorrow is chosen, so today is an off day.
        reminder.findViewById(switchOf(1)).performClick();

        fireAlarm();
        runQueuedWork();
        // On an off day the wake-up posts nothing but still schedules the next daily alarm.
        assertNull(notifications.getNotification(124));
        assertAlarmTomorrowAt(10, 0);

        reminder.findViewById(switchOf(1)).performClick();
        assertTrue(alarms.getScheduledAlarms().isEmpty());
        // With no day chosen, a direct wake-up still enqueues work (runQueuedWork checks for
        // this), yet that work posts nothing and sets no alarm.
        app.sendBroadcast(new Intent(app, WakeupReceiver.class));
        runQueuedWork();
        assertNull(notifications.getNotification(124));
        assertTrue(alarms.getScheduledAlarms().isEmpty());
    }

    @Test
    public void reminderReceiverPostsOnAChosenDayWhenAllowedAndAlwaysSetsTheNextAlarm() throws Exception {
        openReminder().findViewById(switchOf(0)).performClick();
        // Removes the alarm the switch set, so the following checks see only the alarm set by the
        // ReminderReceiver path.
        alarms.getNextScheduledAlarm();

        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.POST_NOTIFICATIONS);
        app.sendBroadcast(new Intent(app, ReminderReceiver.class));
        runQueuedWork();
        assertNull(notifications.getNotification(124));
        // Without notification permission nothing is posted, but the chain continues with
        // tomorrow's alarm.
        assertAlarmTomorrowAt(10, 0);

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.POST_NOTIFICATIONS);
        app.sendBroadcast(new Intent(app, ReminderReceiver.class));
        runQueuedWork();
        Notification notification = notifications.getNotification(124);
        // Posted on the training_reminders channel with the app name as title.
        assertEquals("training_reminders", notification.getChannelId());
        assertEquals(app.getString(R.string.app_name),
                notification.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        assertAlarmTomorrowAt(10, 0);
    }

    /** Settings (from the drawer), then its reminder row. */
    private static AppReminder openReminder() {
        // Drawer row 10 starts the settings screen.
        AppSettings settings = SettingsTest.open(AppSettings.class, SettingsTest.fromDrawer(10));
        settings.findViewById(R.id.layRemainder).performClick();
        // SettingsTest.open first asserts that the started intent targets AppReminder.
        return SettingsTest.open(AppReminder.class, shadowOf(settings).getNextStartedActivity());
    }

    /** The switch of the weekday that is daysFromToday days after today. */
    private static int switchOf(int daysFromToday) {
        // Calendar.getInstance() uses the shifted default zone, so today matches the app's own
        // view of the date.
        int today = Calendar.getInstance().get(Calendar.DAY_OF_WEEK);
        // Example: on a Friday (6) with daysFromToday 2, (6 - 1 + 2) % 7 + 1 = 1, which is the
        // Sunday switch. The result is always between 1 and 7 for non-negative input, so index 0
        // is never used.
        return DAY_SWITCHES[(today - 1 + daysFromToday) % 7 + 1];
    }

    /** Takes the one scheduled alarm and sends its broadcast, as the alarm service would. */
    private void fireAlarm() throws Exception {
        // getNextScheduledAlarm removes the alarm, so the emptiness check proves there was exactly
        // one; any alarm seen afterwards must have been set by the wake-up itself.
        ShadowAlarmManager.ScheduledAlarm alarm = alarms.getNextScheduledAlarm();
        assertTrue(alarms.getScheduledAlarms().isEmpty());
        alarm.operation.send();
        // Delivers the broadcast to its receiver, which enqueues the NotifyService work.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Hands the work the app enqueued to NotifyService on a worker thread, as the job scheduler would. */
    private void runQueuedWork() throws Exception {
        // Lets queued broadcasts reach their receivers first, so the work they enqueue is recorded
        // before the check.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(QueuedWork.work.isEmpty());
        for (String service : QueuedWork.services) assertEquals(NotifyService.class.getName(), service);
        // One real service instance handles every recorded work item.
        NotifyService service = Robolectric.buildService(NotifyService.class).create().get();
        // onHandleWork runs off the main thread, as it would under the job scheduler; get() waits
        // for it to finish and rethrows any failure in the test.
        CompletableFuture.runAsync(() -> {
            for (Intent work : QueuedWork.work) service.onHandleWork(work);
        }).get();
        // Runs anything the work posted to the main thread, such as alarms and toasts, before the
        // caller asserts.
        shadowOf(Looper.getMainLooper()).idle();
        // Cleared so the next call sees only newly enqueued work.
        QueuedWork.work.clear();
        QueuedWork.services.clear();
    }

    /** Exactly one alarm stands, for hour:minute tomorrow, and it wakes WakeupReceiver. */
    private void assertAlarmTomorrowAt(int hour, int minute) {
        List<ShadowAlarmManager.ScheduledAlarm> scheduled = alarms.getScheduledAlarms();
        assertEquals(1, scheduled.size());
        ShadowAlarmManager.ScheduledAlarm alarm = scheduled.get(0);
        // Built from now in the shifted zone, so tomorrow is the same date the app computes.
        Calendar expected = Calendar.getInstance();
        expected.add(Calendar.DAY_OF_MONTH, 1);
        expected.set(Calendar.HOUR_OF_DAY, hour);
        expected.set(Calendar.MINUTE, minute);
        expected.set(Calendar.SECOND, 0);
        // The comparison is to the second because the expected milliseconds are not zeroed. For
        // example, 10:00:00.000 and 10:00:00.347 both divide to the same value.
        assertEquals(expected.getTimeInMillis() / 1000, alarm.triggerAtTime / 1000);
        assertEquals(AlarmManager.RTC_WAKEUP, alarm.type);
        assertTrue(shadowOf(alarm.operation).isBroadcast());
        // The alarm is an explicit broadcast to WakeupReceiver, which starts the next round of the
        // chain.
        assertEquals(WakeupReceiver.class.getName(),
                shadowOf(alarm.operation).getSavedIntent().getComponent().getClassName());
    }
}
