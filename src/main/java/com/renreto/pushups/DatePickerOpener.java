/*
 * Opens a date picker preset to the shared calendar's date. It passes itself to a new
 * set-listener, which reaches the owning activity and the date view through these fields.
 */
package com.renreto.pushups;

import android.app.DatePickerDialog;
import android.view.View;
import android.widget.TextView;

import java.util.Calendar;

class DatePickerOpener implements View.OnClickListener {
    final AddManually owner;
    final Calendar calendar;
    final TextView dateView;

    DatePickerOpener(AddManually activity, Calendar calendar, TextView dateView) {
        this.owner = activity;
        this.calendar = calendar;
        this.dateView = dateView;
    }

    @Override
    public void onClick(View v) {

        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH);
        int day = calendar.get(Calendar.DAY_OF_MONTH);

        DatePickerDialog dialogDP = new DatePickerDialog(
                 owner, new DatePickerDateSetListener(this),
                year, month, day);
        dialogDP.show();
    }
}
