/*
 * Main-thread step that writes the records RecordLoader stored in the fragment, plus the three
 * preformatted dates it was given, into the record screen's views.
 */
package app.fragments;

import com.renreto.pushups.R;

class RecordUpdater implements Runnable{
    private final RecordLoader  loader;
    private final String pushUpsDate;
    private final String durationDate;
    private final String caloriesDate;

    RecordUpdater(RecordLoader loader, String pushUpsDate, String durationDate, String caloriesDate){
        this.loader = loader;
        this.pushUpsDate = pushUpsDate;
        this.durationDate = durationDate;
        this.caloriesDate = caloriesDate;
    }

    public void run(){
        //check if fragment is active; if yes, update ui
        if(loader.root!= null && loader.fragment.getActivity() != null) {
            loader.pushUpsText.setText(loader.fragment.pushUps + "");

            TimeFormatter tf = new TimeFormatter();
            // Duration is in milliseconds and is shown as hh:mm:ss; e.g. 3725000 becomes 01:02:05.
            loader.durationText.setText(tf.formatDuration(loader.fragment.duration));
            loader.caloriesText.setText(String.format("%.1f", loader.fragment.calories));
            // Pace and calories are shown with one decimal in the default locale, e.g. 28.46
            // becomes 28.5.
            loader.paceText.setText(String.format("%.1f", loader.fragment.pace));
            loader.unitsPaceText.setText(loader.fragment.getResources().getString(R.string.push_ups_per_minute));
            loader.pushUpsDateText.setText(pushUpsDate);
            loader.durationDateText.setText(durationDate);
            loader.caloriesDateText.setText(caloriesDate);
        }
    }
}
