/*
 * Receives the picked date and stores the year, the zero-based month and the day on the owning
 * AddManually. It then shows the date in the device's short date format.
 */
package com.renreto.pushups;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

import java.text.DateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

class DatePickerDateSetListener implements DatePickerDialog.OnDateSetListener {
    final DatePickerOpener opener;

    DatePickerDateSetListener(DatePickerOpener opener) {
        this.opener = opener;
    }

    @Override
    public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
        opener.owner.year = year;
        opener.owner.month = month;
        opener.owner.day = dayOfMonth;
        Calendar calendar = Calendar.getInstance(Locale.GERMANY);
        // The calendar is set to midnight of the picked day only to build a Date for the
        // formatter; the month stays zero-based in the stored fields.
        calendar.set(year, month, dayOfMonth, 0, 0, 0);
        Date date = calendar.getTime();
        DateFormat dateFormat = android.text.format.DateFormat.getDateFormat(
                opener.owner);
        opener.owner.dateText = dateFormat.format(date);
        opener.dateView.setText(opener.owner.dateText);
    }
}
