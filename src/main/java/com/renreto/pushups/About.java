/*
 * Builds the About screen: it applies the stored dark-mode choice to the status bar, fills in the
 * header and the installed app version, and wires each row to an action. The website and support
 * rows open web addresses in a browser, and the more-apps row starts another activity. The share
 * and feedback rows hand off to two static helpers that build send intents. Those helpers take any
 * Activity, so other screens can call them without an About instance.
 */
package com.renreto.pushups;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

public class About extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);
        // Only the dark-mode flag is read from this preferences file; a missing key counts as
        // light mode.
        SharedPreferences prefs = getSharedPreferences("qA1sa2", MODE_PRIVATE);
        boolean isDarkModeOn = prefs.getBoolean(
                "isDarkModeOn", false);
        // In light mode the status bar is asked to draw dark icons so they stay visible on a light
        // background; in dark mode the default flags are left as they are.
        if (!isDarkModeOn) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }


        TextView tvWebSite = (TextView) findViewById(R.id.tvWebSite);
        TextView tvShare = (TextView) findViewById(R.id.tvShare);
        TextView tvSupport = (TextView) findViewById(R.id.tvSupport);
        TextView tvFeedback = (TextView) findViewById(R.id.tvFeedback);
        TextView tvMoreApps = (TextView) findViewById(R.id.tvMoreApps);
        TextView tvAppVersion = (TextView) findViewById(R.id.tvAppVersion);
        TextView tvTitle = (TextView) findViewById(R.id.tvTitle);
        ImageView ivBack = (ImageView) findViewById(R.id.ivBack);
        ImageView ivShare = (ImageView) findViewById(R.id.ivShare);
        // The header comes from a layout that other screens also use; here the title is set and
        // the share icon is hidden, while the back icon just finishes this activity.
        tvTitle.setText(getResources().getText(R.string.About));
        ivShare.setVisibility(View.GONE);
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        String appVersion;
        // getPackageInfo for the app's own package returns the installed versionName; any failure
        // falls back to the fixed text, so the version row is never left blank.
        try {
            appVersion = this.getPackageManager().getPackageInfo(this.getPackageName(), 0).versionName;
        } catch (Exception e) {
            appVersion = " 1.1.1";
        }
        tvAppVersion.setText(" " + appVersion);

        tvWebSite.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // If no installed app can handle the view intent, startActivity throws, and the
                // catch shows a short toast with the error text followed by the address, so the
                // user can still type it in.
                try {
                    Intent myIntent = new Intent(
                            Intent.ACTION_VIEW,
                            Uri.parse("https://www.examplesoft.example"));
                    startActivity(myIntent);

                } catch (Exception e) {
                    Toast.makeText(getApplicationContext(), getResources().getString(R.string.errorWebSite) + " https://www.examplesoft.example",
                            Toast.LENGTH_SHORT).show();
                }

            }
        });
        tvShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareApp(About.this);
            }
        });

        tvSupport.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    Intent myIntent = new Intent(
                            Intent.ACTION_VIEW,
                            Uri.parse("https://www.examplesoft.example/support.html"));
                    startActivity(myIntent);
                } catch (Exception e) {
                    Toast.makeText(getApplicationContext(), getResources().getString(R.string.errorWebSite) + " https://www.examplesoft.example/support.html",
                            Toast.LENGTH_SHORT).show();
                }
            }
        });

        tvMoreApps.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // open activity "MoreApps"
                Intent intent = new Intent(About.this, MoreApps.class);
                startActivity(intent);
            }
        });

        tvFeedback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendFeedback(About.this);
            }
        });


    }

    /**
     * Shares the app's store link as text. MainActivity's drawer calls it too.
     */
    static void shareApp(Activity activity) {
        // The text is the share_app string followed by the app's store link, and the chooser lets
        // the user pick the target each time. Any exception, such as no app accepting plain text,
        // is only printed, so the caller gets no signal.
        Intent sendIntent = null;
        try {
            sendIntent = new Intent(Intent.ACTION_SEND);
            sendIntent.setType("text/plain");
            sendIntent.putExtra(Intent.EXTRA_TEXT, activity.getResources().getString(R.string.share_app) + " https://play.google.com/store/apps/details?id=com.renreto.pushups");
            activity.startActivity(Intent.createChooser(sendIntent, "Share via"));

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Opens the feedback mail. MainActivity's drawer calls it too.
     */
    static void sendFeedback(Activity activity) {
        // All four values start empty, so the mail can still be built when the version lookup
        // fails.
        String my_version = "";
        String OSVer = "";
        String deviceManufacturer = "";
        String deviceModel = "";
        // Only NameNotFoundException from getPackageInfo is caught here. Because the manufacturer
        // is read after that call, a failed lookup leaves both the version and the manufacturer
        // empty, while the OS version and model are already filled.
        try {
            OSVer = "" + Build.VERSION.RELEASE;
            deviceModel = "" + Build.MODEL;
            my_version = activity.getPackageManager().
                    getPackageInfo(activity.getPackageName(), 0).versionName;
            deviceManufacturer = Build.MANUFACTURER;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        try {
            Intent send = new Intent(Intent.ACTION_SEND);
            // The body puts the collected device and version data first and ends with an open
            // prompt, so the user types below it. The recipient and subject go in as separate
            // extras, with the recipient as a one-element array, as EXTRA_EMAIL expects.
            String mailText = ("App: Examplesoft Push Ups\nOS Version: " + OSVer + "\nDevice Manufacturer: " + deviceManufacturer + "\nDevice Model: " + deviceModel + "\nApp Version: " + my_version + "\n\nHow can we do better?\n\n ");
            send.setType("plain/text");
            send.putExtra(Intent.EXTRA_EMAIL, new String[]{"support@examplesoft.example"});
            send.putExtra(Intent.EXTRA_SUBJECT, "Android Feedback");
            send.putExtra(Intent.EXTRA_TEXT, mailText);
            activity.startActivity(Intent.createChooser(send, "Send mail..."));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


}
