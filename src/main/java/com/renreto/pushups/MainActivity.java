/*
 * Hosts the main screen and routes drawer taps to it. onCreate connects the drawer fragment from
 * the layout to the toolbar and sends its item clicks to displayView. It then reads the
 * preferences once to decide whether the banner loads or is hidden, and finally shows row 0. The
 * static flags are shared with other screens: isOpen is true from onCreate until onDestroy, and
 * onResume consumes adsStateChanged to hide the banner when ads were removed elsewhere.
 */
package com.renreto.pushups;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import app.fragments.BmiFragment;
import app.fragments.ChallengesFragment;
import app.fragments.GraphsFragment;
import app.fragments.MainFragment;
import app.fragments.OverallFragment;
import app.fragments.RecordFragment;

/**
 * Main screen: the toolbar, the navigation drawer, the screen container and the ad banner. The
 * drawer rows follow nav_drawer_labels; rows 0 to 6 show a fragment, the others open a screen or
 * an intent.
 */
public class MainActivity extends AppCompatActivity {
    // Splash closes itself while this is true; Subs sets the two ads flags after a purchase.
    public static boolean isOpen = false;
    public static boolean adsRemoved = false;
    public static boolean adsStateChanged = false;

    private AdView adView;
    private String[] labels;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Raised before any view is built and lowered only in onDestroy.
        isOpen = true;
        setContentView(R.layout.activity_main);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        labels = getResources().getStringArray(R.array.nav_drawer_labels);

        // The drawer is a fragment declared in the activity layout, so it already exists after
        // setContentView; the cast assumes that layout holds a FragmentDrawer under this id.
        FragmentDrawer drawerFragment = (FragmentDrawer) getSupportFragmentManager().findFragmentById(R.id.fragment_navigation_drawer);
        drawerFragment.setupDrawer(R.id.fragment_navigation_drawer, (DrawerLayout) findViewById(R.id.drawer_layout), toolbar);
        // Registered after setupDrawer, and each tap passes the row position straight to
        // displayView.
        drawerFragment.setItemClickListener(new FragmentDrawer.ItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                displayView(position);
            }
        });

        // Subs stores showAds as false once ads are removed; unset means ads show.
        SharedPreferences prefs = getSharedPreferences("qA1sa2", MODE_PRIVATE);
        // Example: with no stored value getBoolean returns true, so adsRemoved is false and the
        // banner loads. A stored false makes adsRemoved true, and the banner is hidden without any
        // ad request.
        adsRemoved = !prefs.getBoolean("showAds", true);
        adView = findViewById(R.id.adView);
        if (adsRemoved) {
            adView.setVisibility(View.GONE);
        } else {
            adView.loadAd(new AdRequest.Builder().build());
        }

        // Runs on every onCreate, so a recreated activity, for example after rotation, starts
        // again on row 0.
        displayView(0);
    }

    /**
     * Shows the screen of drawer row position: a fragment in the container, titled with its label,
     * or another screen.
     */
    private void displayView(int position) {
        Fragment fragment = null;
        switch (position) {
            case 0:
                fragment = new MainFragment();
                break;
            case 1:
                fragment = new GraphsFragment();
                break;
            case 2:
                fragment = new ChallengesFragment();
                break;
            case 3:
                fragment = new RecordFragment();
                break;
            case 4:
                fragment = new HistoryFragment();
                break;
            case 5:
                fragment = new OverallFragment();
                break;
            case 6:
                fragment = new BmiFragment();
                break;
            // Rows 7 to 11 leave fragment null, so the container and the toolbar title are left
            // unchanged.
            case 7:
                About.sendFeedback(this);
                break;
            case 8:
                About.shareApp(this);
                break;
            case 9:
                startActivity(new Intent(this, MoreApps.class));
                break;
            case 10:
                startActivity(new Intent(this, AppSettings.class));
                break;
            case 11:
                startActivity(new Intent(this, Subs.class));
                break;
        }
        // Positions outside 0 to 11 match no case and also end here with nothing done. labels is
        // indexed only for 0 to 6, so nav_drawer_labels needs at least seven entries.
        if (fragment != null) {
            // replace removes whatever fragment the container held, so only one screen fragment is
            // in it at a time.
            getSupportFragmentManager().beginTransaction().replace(R.id.container_body, fragment).commit();
            getSupportActionBar().setTitle(labels[position]);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Ads were removed in Subs while this screen was in the background.
        if (adsStateChanged) {
            adView.setVisibility(View.GONE);
            // Cleared after use so later resumes do nothing; adsRemoved itself is not changed
            // here.
            adsStateChanged = false;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        isOpen = false;
    }
}
