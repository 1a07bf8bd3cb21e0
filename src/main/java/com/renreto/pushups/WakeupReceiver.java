package com.renreto.pushups;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Turns any received broadcast into a reminder job for NotifyService, tagged with type 1, then
 * has AppReminder.scheduleNextReminder schedule the next alarm.
 */
public class WakeupReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        Intent service = new Intent();
        service.putExtra("type", 1);
        NotifyService.enqueueReminder(context, service);
        AppReminder.scheduleNextReminder(context);
    }
}
