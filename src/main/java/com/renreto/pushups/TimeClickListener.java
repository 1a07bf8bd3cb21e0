/*
 * Opens a 24-hour time picker when the time row is tapped. The picker starts from the shared
 * calendar's hour and minute, which onCreate leaves at the current time of day. The picked time
 * goes to a TimeSetListener.
 */
package com.renreto.pushups;

import android.app.TimePickerDialog;
import android.view.View;
import android.widget.TextView;

import java.util.Calendar;

class TimeClickListener implements View.OnClickListener {
    final EditTraining training;
    final Calendar calendar;
    final TextView timeView;

    TimeClickListener(EditTraining training, Calendar calendar, TextView timeView) {
        this.training = training;
        this.calendar = calendar;
        this.timeView = timeView;
    }

    @Override
    public void onClick(View v) {
        int hour = calendar.get(Calendar.HOUR_OF_DAY);
        int minute = calendar.get(Calendar.MINUTE);
        TimePickerDialog timePickerDialog = new TimePickerDialog(training,new TimeSetListener(this), hour, minute, true);
        timePickerDialog.show();
    }
}
