/*
 * Converts the three picker values to milliseconds, stores the total as the owner's duration and
 * shows it through the owner's formatter.
 */
package com.renreto.pushups;

import android.content.DialogInterface;
import android.widget.NumberPicker;

class DurationPickerSetListener implements DialogInterface.OnClickListener {
    final DurationPickerOpener opener;
    final NumberPicker hourPicker;
    final NumberPicker minutePicker;
    final NumberPicker secondPicker;

    DurationPickerSetListener(DurationPickerOpener opener, NumberPicker hourPicker,
                              NumberPicker minutePicker, NumberPicker secondPicker) {
        this.opener = opener;
        this.hourPicker = hourPicker;
        this.minutePicker = minutePicker;
        this.secondPicker = secondPicker;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // For example, 1 h 2 min 3 s gives 3,600,000 + 120,000 + 3,000 = 3,723,000. The maximum of
        // 23:59:59 is 86,399,000, well inside int range. All zeros leave a duration of 0, which
        // the save check rejects.
        opener.owner.duration = hourPicker.getValue() * 3600000;
        opener.owner.duration += minutePicker.getValue() * 60000;
        opener.owner.duration += secondPicker.getValue() * 1000;
        opener.durationView.setText(
                opener.owner.timeFormatter.formatDuration(opener.owner.duration));
    }
}
