/*
 * Shows a splash layout, starts the mobile ads SDK and, after a short pause, opens MainActivity.
 * The work runs on a background thread so the layout can appear. On the first launch it marks the
 * app as started. If no seed database has been made yet, it also inserts two all-zero records.
 * When MainActivity.isOpen is already set, the splash finishes at once, so only one main screen
 * gets started.
 */
package com.renreto.pushups;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

import startup.StartupSetup;

public class Splash extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (MainActivity.isOpen) {
            finish();
            return;
        }
        // StartupSetup.init runs before the layout is set and before the background thread starts.
        StartupSetup.init(this);
        setContentView(R.layout.activity_splash);
        final SharedPreferences settings = getSharedPreferences("qA1sa2", MODE_PRIVATE);
        new Thread(){
            @Override
            public void run() {
                try {
                    MobileAds.initialize(Splash.this, new OnInitializationCompleteListener() {
                        @Override
                        public void onInitializationComplete(InitializationStatus initializationStatus) {

                        }
                    });
                } catch (Exception e){
                    e.printStackTrace();
                }
                try {
                    // This fixed 700 ms pause is the minimum time the splash stays visible.
                    Thread.sleep(700);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                finally {
                    // These checks sit in finally, so the first-run setup and the move to
                    // MainActivity still happen if the sleep is interrupted.
                    if (settings.getBoolean("isFirstTime", true)) { //Run on first time
                        // commit() writes synchronously, which is acceptable here because this
                        // runs off the UI thread.
                        settings.edit().putBoolean("isFirstTime", false).commit();
                        if (settings.getBoolean("newDb", true)){ //Checks for no records database
                            PushUpDatabase db=new PushUpDatabase(Splash.this);
                            db.insertRecord(0, 0, 0, "0", "0", 2018, 1, 1);
                            db.insertRecord(0, 0, 0, "0", "0", 2018, 1, 1);
                            db.close();
                            settings.edit().putBoolean("newDb", false).commit();
                        }
                    }
                    Intent intent = new Intent(Splash.this, MainActivity.class); //Go to the first activity
                    startActivity(intent);
                    // finish() removes the splash from the back stack, so pressing back in
                    // MainActivity does not return here.
                    finish();
                }
            }
        }.start();
    }
}
