/*
 * Builds and shows a dialog with three number pickers for hours, minutes and seconds. Pressing OK
 * hands the pickers to a DurationSetListener, which turns their values into milliseconds on the
 * activity. Cancel closes the dialog without changing anything.
 */
package com.renreto.pushups;

import android.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.NumberPicker;
import android.widget.TextView;

class DurationClickListener implements View.OnClickListener {
    final EditTraining training;
    final TextView durationView;

    DurationClickListener(EditTraining training, TextView durationView) {
        this.training = training;
        this.durationView = durationView;
    }

    @Override
    public void onClick(View v) {
        AlertDialog.Builder builder = new AlertDialog.Builder(training);
        LayoutInflater inflater = training.getLayoutInflater();
        // With a null root the layout is inflated unattached; builder.setView then places it in
        // the dialog.
        View dialogView = inflater.inflate(R.layout.duration_dialog, null);
        builder.setView(dialogView);
        NumberPicker numberPickerHour = dialogView.findViewById(R.id.npHour);
        // These ranges cap the duration at 23:59:59. The pickers are not set from the training's
        // current duration, so they open on their default values.
        numberPickerHour.setMinValue(0);
        numberPickerHour.setMaxValue(23);
        NumberPicker numberPickerMinute = dialogView.findViewById(R.id.npMinute);
        numberPickerMinute.setMinValue(0);
        numberPickerMinute.setMaxValue(59);
        NumberPicker numberPickerSecond = dialogView.findViewById(R.id.npSecond);
        numberPickerSecond.setMinValue(0);
        numberPickerSecond.setMaxValue(59);
        builder.setNegativeButton(android.R.string.cancel, null);
        builder.setPositiveButton(android.R.string.ok,new DurationSetListener(this,numberPickerHour,numberPickerMinute,numberPickerSecond));
        // Create and show the AlertDialog
        AlertDialog alertDialog = builder.create();
        alertDialog.show();
    }
}
