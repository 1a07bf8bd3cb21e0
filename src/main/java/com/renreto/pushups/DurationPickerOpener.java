/*
 * Shows a dialog with hour, minute and second pickers. On OK, it hands the pickers to a
 * DurationPickerSetListener, which turns them into a duration for the owning AddManually; cancel
 * changes nothing.
 */
package com.renreto.pushups;

import android.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.NumberPicker;
import android.widget.TextView;

class DurationPickerOpener implements View.OnClickListener {
    final AddManually owner;
    final TextView durationView;

    DurationPickerOpener(AddManually activity, TextView durationView) {
        this.owner = activity;
        this.durationView = durationView;
    }

    @Override
    public void onClick(View v) {

        AlertDialog.Builder builder = new AlertDialog.Builder(owner);
        // Get the layout inflater
        LayoutInflater inflater = owner.getLayoutInflater();
        View dialogView = inflater.inflate(R.layout.duration_dialog, null);
        // Inflate and set the layout for the dialog
        builder.setView(dialogView);
        // Hours run from 0 to 23 and minutes and seconds from 0 to 59, so the largest duration is
        // 23:59:59. Each tap builds a new dialog, so the pickers start from their minimum rather
        // than the last choice.
        NumberPicker hourPicker =  dialogView.findViewById(R.id.npHour);
        hourPicker.setMinValue(0);
        hourPicker.setMaxValue(23);
        NumberPicker minutePicker =  dialogView.findViewById(R.id.npMinute);
        minutePicker.setMinValue(0);
        minutePicker.setMaxValue(59);
        NumberPicker secondPicker =  dialogView.findViewById(R.id.npSecond);
        secondPicker.setMinValue(0);
        secondPicker.setMaxValue(59);
        // Add the buttons
        builder.setNegativeButton(android.R.string.cancel, null);
        builder.setPositiveButton(android.R.string.ok, new DurationPickerSetListener(this,
                hourPicker, minutePicker, secondPicker));


        // Create the AlertDialog
        AlertDialog alertDialog = builder.create();
        alertDialog.show();
    }
}
