/*
 * Opens a date picker over the EditTraining activity when its row is tapped. The picker starts on
 * the shared calendar's year, month and day. The chosen date goes to a DateSetListener, which
 * writes it back into the activity's fields and the given text view.
 */
package com.renreto.pushups;

import android.app.DatePickerDialog;
import android.view.View;
import android.widget.TextView;

import java.util.Calendar;

class DateClickListener implements View.OnClickListener {
    final EditTraining training;
    final Calendar calendar;
    final TextView dateView;

    DateClickListener(EditTraining training, Calendar calendar, TextView dateView) {
        this.training = training;
        this.calendar = calendar;
        this.dateView = dateView;
    }

    @Override
    public void onClick(View v) {
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH);
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        DatePickerDialog datePickerDialog = new DatePickerDialog(training, new DateSetListener(this), year, month, day);
        datePickerDialog.show();
    }
}
