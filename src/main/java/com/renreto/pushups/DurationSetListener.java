/*
 * Converts the three picker values into a duration in milliseconds when OK is pressed. It stores
 * the result in the activity and shows it, formatted, in the duration view.
 */
package com.renreto.pushups;

import android.content.DialogInterface;
import android.widget.NumberPicker;

class DurationSetListener implements DialogInterface.OnClickListener {
    final DurationClickListener clickListener;
    final NumberPicker hourPicker;
    final NumberPicker minutePicker;
    final NumberPicker secondPicker;

    DurationSetListener(DurationClickListener clickListener, NumberPicker hourPicker, NumberPicker minutePicker, NumberPicker secondPicker) {
        this.clickListener = clickListener;
        this.hourPicker = hourPicker;
        this.minutePicker = minutePicker;
        this.secondPicker = secondPicker;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        int hour = hourPicker.getValue();
        int minute = minutePicker.getValue();
        int second = secondPicker.getValue();
        // For example 1 h 2 min 3 s gives 3600000 + 120000 + 3000 = 3723000 ms; the maximum,
        // 23:59:59, is 86399000, which fits in an int before widening to double.
        clickListener.training.duration = (hour * 3600000 + minute * 60000 + second * 1000);
        clickListener.durationView.setText(clickListener.training.formatter.formatDuration(clickListener.training.duration));

    }
}
