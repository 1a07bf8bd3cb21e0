/*
 * Shows a set of workout totals passed in through the intent and lets the user share that panel as
 * a picture. The totals arrive as ready-made strings and are displayed unchanged; only the title
 * may be rebuilt from the current week and month. Sharing renders the stats layout to a bitmap,
 * writes it as a JPEG into the app cache and hands it to another app through a FileProvider URI.
 */
package com.renreto.pushups;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Calendar;
import java.util.Locale;

public class AdvancedGraphsShare extends AppCompatActivity {

    /**
     * Takes a zero-based Calendar month: 0 gives January and 11 gives December, while 12 wraps to
     * January. Any other value keeps the January default set before the checks.
     */
    private String monthName(int m) {
        String month = getResources().getString(R.string.January);
        int monthNumber = m + 1;
        if (monthNumber == 13) {
            monthNumber = 1;
        }
        if (monthNumber == 1) {
            month = getResources().getString(R.string.January);
        } else if (monthNumber == 2) {
            month = getResources().getString(R.string.February);
        } else if (monthNumber == 3) {
            month = getResources().getString(R.string.March);
        } else if (monthNumber == 4) {
            month = getResources().getString(R.string.April);
        } else if (monthNumber == 5) {
            month = getResources().getString(R.string.May);
        } else if (monthNumber == 6) {
            month = getResources().getString(R.string.June);
        } else if (monthNumber == 7) {
            month = getResources().getString(R.string.July);
        } else if (monthNumber == 8) {
            month = getResources().getString(R.string.August);
        } else if (monthNumber == 9) {
            month = getResources().getString(R.string.September);
        } else if (monthNumber == 10) {
            month = getResources().getString(R.string.October);
        } else if (monthNumber == 11) {
            month = getResources().getString(R.string.November);
        } else if (monthNumber == 12) {
            month = getResources().getString(R.string.December);
        }
        return month;
    }

    /**
     * Each share overwrites the same image.jpg in the cache's images folder at full JPEG quality.
     * A failed write is only printed, and the method still goes on to share whatever file is
     * there.
     */
    private void shareBitmap(Bitmap bitmap) {

        try {
            File file = new File(AdvancedGraphsShare.this.getCacheDir(), "images");
            try {
                file.mkdirs();
                FileOutputStream fOut = new FileOutputStream(file + "/image.jpg");
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fOut);
                fOut.close();
            } catch (IOException e) {
                e.printStackTrace();
            }

            file = new File(AdvancedGraphsShare.this.getCacheDir(), "images");
            // getUriForFile needs a FileProvider registered under this authority whose paths cover
            // this folder; otherwise it throws and the outer catch prints the error. The read
            // grant lets the receiving app open the content URI, and the type comes from the
            // provider, based on the file extension.
            Uri uri = FileProvider.getUriForFile(
                    AdvancedGraphsShare.this, "com.renreto.pushups.provider", new File(file, "image.jpg"));

            if (uri != null) {
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_SEND);
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                intent.setType(AdvancedGraphsShare.this.getContentResolver().getType(uri));
                intent.putExtra(Intent.EXTRA_STREAM, uri);
                startActivity(Intent.createChooser(intent, "Choose an app"));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The drawing cache is copied with createBitmap before the cache is turned off, because
     * disabling the cache releases the cached bitmap; the copy stays usable after that.
     */
    private Bitmap captureView(View v) {
        v.setDrawingCacheEnabled(true);
        v.buildDrawingCache();
        Bitmap bitmap = Bitmap.createBitmap(v.getDrawingCache());
        v.setDrawingCacheEnabled(false);
        return bitmap;

    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_advanced_graphs_share);


        Intent intent = getIntent();
        // A missing graphType counts as 1.
        int graphType = intent.getIntExtra("graphType", 1);
        String plotTitle = intent.getStringExtra("title");
        String workoutsTotal = intent.getStringExtra("workouts");
        String pushUpsTotal = intent.getStringExtra("pushups");
        String duration = intent.getStringExtra("duration");
        String calories = intent.getStringExtra("calories");
        TextView tvTitle = (TextView) findViewById(R.id.tvTitle);
        TextView tvPushUps = (TextView) findViewById(R.id.tvPushUps);
        TextView tvDuration = (TextView) findViewById(R.id.tvDuration);
        TextView tvCalories = (TextView) findViewById(R.id.tvCalories);
        TextView tvWorkouts = (TextView) findViewById(R.id.tvWorkouts);
        Button btnShareStatistics = (Button) findViewById(R.id.btnShareStatistics);
        RelativeLayout relLayShareStat = (RelativeLayout) findViewById(R.id.relLayShareStat);
        Calendar calendar = Calendar.getInstance(Locale.GERMANY);
        // For type 1, the passed title is replaced by the week of the month and the month name
        // from today's date. The week number follows the German locale's week rules, so weeks
        // start on Monday.
        if (graphType == 1) {
            plotTitle = getResources().getString(R.string.week) + " "
                    + calendar.get(Calendar.WEEK_OF_MONTH) + ", "
                    + monthName(calendar.get(Calendar.MONTH));
        }
        tvTitle.setText(plotTitle);
        tvWorkouts.setText(workoutsTotal);
        tvPushUps.setText(pushUpsTotal);
        tvDuration.setText(duration);
        tvCalories.setText(calories);
        btnShareStatistics.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The whole stats panel is captured at tap time, so the image matches what is on
                // screen.
                Bitmap bitmap = captureView(relLayShareStat);
                shareBitmap(bitmap);
            }
        });
    }


}
