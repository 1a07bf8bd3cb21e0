/*
 * Runs on the main thread after OverallLoader finishes and copies the fragment's totals into the
 * loader's text views.
 */
package app.fragments;

import com.renreto.pushups.R;

class OverallUpdater implements Runnable{
    final OverallLoader loader;
    OverallUpdater(OverallLoader loader){
        this.loader = loader;
    }
    public void run(){
        //check if fragment is active; if yes, update ui
        if(loader.root!= null && loader.fragment.getActivity() != null){
            loader.pushUpsText.setText(loader.fragment.pushUps + "");

            TimeFormatter tf = new TimeFormatter();
            loader.durationText.setText(tf.formatDuration(loader.fragment.duration));
            // One decimal in the default locale, e.g. 12.34 becomes 12.3.
            loader.caloriesText.setText(String.format("%.1f", loader.fragment.calories));
            loader.paceText.setText(String.format("%.1f", loader.fragment.pace));
            loader.unitsPaceText.setText(loader.fragment.getResources().getString(R.string.push_ups_per_minute));
            loader.workoutsText.setText(loader.fragment.workouts + "");
        }
    }
}
