/*
 * Opens a 24-hour time picker that starts at the shared calendar's hour and minute. It passes
 * itself to a new TimePickerTimeSetListener, which writes to the owner and the time view held
 * here.
 */
package com.renreto.pushups;

import android.app.TimePickerDialog;
import android.view.View;
import android.widget.TextView;

import java.util.Calendar;

class TimePickerOpener implements View.OnClickListener {
    final AddManually owner;
    final Calendar calendar;
    final TextView timeView;

    TimePickerOpener(AddManually activity, Calendar calendar, TextView timeView) {
        this.owner = activity;
        this.calendar = calendar;
        this.timeView = timeView;
    }

    @Override
    public void onClick(View v) {

        int hour = calendar.get(Calendar.HOUR_OF_DAY);
        int minute = calendar.get(Calendar.MINUTE);
        TimePickerDialog timePickerDialog = new TimePickerDialog(owner, new TimePickerTimeSetListener(this),
                hour, minute, true);
        timePickerDialog.show();
    }
}
