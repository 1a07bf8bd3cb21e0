/*
 * Receives the date picked in the dialog and copies it into the activity's year, month and day
 * fields, which the save button later checks and stores. It also shows the date in the date view,
 * formatted with the device's date format.
 */
package com.renreto.pushups;

import android.widget.DatePicker;

import java.text.DateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

class DateSetListener implements android.app.DatePickerDialog.OnDateSetListener {
    final DateClickListener clickListener;

    DateSetListener(DateClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
        clickListener.training.year = year;
        // Month stays 0-based as the picker delivers it; saveTraining adds one before storing.
        clickListener.training.month = month;
        clickListener.training.day = dayOfMonth;
        Calendar c = Calendar.getInstance(Locale.GERMANY);
        c.set(year,month,dayOfMonth,0,0,0);
        Date date = c.getTime();
        DateFormat dateFormat = android.text.format.DateFormat.getDateFormat(clickListener.training);
        clickListener.training.dateText = dateFormat.format(date);
        clickListener.dateView.setText(clickListener.training.dateText);
    }
}
