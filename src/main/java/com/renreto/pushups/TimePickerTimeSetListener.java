/*
 * Stores the picked time on the owner both as display text and as milliseconds since midnight.
 */
package com.renreto.pushups;

import android.app.TimePickerDialog;
import android.widget.TimePicker;

class TimePickerTimeSetListener implements TimePickerDialog.OnTimeSetListener {
    final TimePickerOpener opener;

    TimePickerTimeSetListener(TimePickerOpener opener) {
        this.opener = opener;
    }

    @Override
    public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
        opener.owner.timeText = opener.owner.timeFormatter.formatHourMinute(hourOfDay, minute);
        opener.timeView.setText(opener.owner.timeText);
        // For 14:30 this gives 52,200,000; the save step adds the duration to it to get the end
        // time.
        opener.owner.startTime = hourOfDay * 3600000 + minute * 60000;
    }
}
