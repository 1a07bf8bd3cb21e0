/*
 * Stores the picked time in the activity both as the displayed start-time text and as milliseconds
 * since midnight, e.g. 18:05 gives 18*3600000 + 5*60000 = 65100000.
 */
package com.renreto.pushups;

import android.widget.TimePicker;

class TimeSetListener implements android.app.TimePickerDialog.OnTimeSetListener {
    final TimeClickListener clickListener;

    TimeSetListener(TimeClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
        clickListener.training.timeText = clickListener.training.formatter.formatHourMinute(hourOfDay, minute);
        clickListener.timeView.setText(clickListener.training.timeText);
        clickListener.training.startTime = hourOfDay * 3600000 + minute * 60000;
    }
}
