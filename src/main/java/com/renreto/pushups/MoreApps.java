/*
 * Shows a one-link screen. The header title is set, the share icon is hidden and the back icon
 * finishes the activity. Tapping the developer-apps text fires an ACTION_VIEW intent for the store
 * page.
 */
package com.renreto.pushups;

import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Opens the maker's list of apps in the store. A missing handler app shows the link in a toast,
 * as About does.
 */
public class MoreApps extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_more_apps);
        SharedPreferences prefs = getSharedPreferences("qA1sa2", MODE_PRIVATE);
        boolean isDarkModeOn = prefs.getBoolean("isDarkModeOn", false);
        // Without dark mode the status bar gets dark icons, which stay readable on a light
        // background.
        if (!isDarkModeOn) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }

        TextView tvTitle = (TextView) findViewById(R.id.tvTitle);
        ImageView ivBack = (ImageView) findViewById(R.id.ivBack);
        ImageView ivShare = (ImageView) findViewById(R.id.ivShare);
        TextView tvDeveloperApps = (TextView) findViewById(R.id.tvDeveloperApps);
        tvTitle.setText(getResources().getText(R.string.label_more_apps));
        // Nothing to share on this screen.
        ivShare.setVisibility(View.GONE);
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Back only finishes; this screen holds nothing to save.
                finish();
            }
        });

        tvDeveloperApps.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // startActivity throws when no app can handle the intent. Any exception is caught
                // and shown as a short toast with the error text followed by the same link.
                try {
                    Intent myIntent = new Intent(
                            Intent.ACTION_VIEW,
                            Uri.parse("https://play.google.com/store/apps/developer?id=Examplesoft"));
                    startActivity(myIntent);
                } catch (Exception e) {
                    Toast.makeText(getApplicationContext(), getResources().getString(R.string.errorWebSite) + " https://play.google.com/store/apps/developer?id=Examplesoft",
                            Toast.LENGTH_SHORT).show();
                }
            }
        });
    }
}
