/*
 * Robolectric tests of the app's start and its main screen: Splash seeding the database and
 * handing over to MainActivity, every drawer row, the ad banner and the challenge list.
 * MainActivity keeps flags in static fields that outlive a test, so resetStatics clears them
 * first. tapDrawerRow sends real touch events to the drawer and is package-visible so other tests
 * can use it. Started activities are read back through Robolectric shadows. Splash starts
 * MainActivity from its own thread after a delay, so awaitStartedActivity polls for that start
 * instead of reading it at once.
 */
package com.renreto.pushups;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import app.fragments.BmiFragment;
import app.fragments.ChallengesFragment;
import app.fragments.GraphsFragment;
import app.fragments.MainFragment;
import app.fragments.OverallFragment;
import app.fragments.RecordFragment;

/** Start (Splash), the main screen's drawer, the ad banner and the challenges list. */
@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void resetStatics() {
        // The app keeps these in static fields, which outlive one test in the same sandbox.
        MainActivity.isOpen = false;
        MainActivity.adsStateChanged = false;
    }

    @Test
    public void launcherStartsSplashWhichSeedsOnceOpensMainAndStoresNightMode() throws Exception {
        // The launcher intent of the package must point at Splash.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(Splash.class.getName(), launch.getComponent().getClassName());

        Splash splash = Robolectric.buildActivity(Splash.class, launch).setup().get();
        Intent next = awaitStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
        PushUpDatabase db = new PushUpDatabase(app);
        // The first start inserts two rows, so the totals count two workouts and the highest id is
        // 2.
        assertEquals(2, db.getTotals().getWorkouts());
        assertEquals(2, db.getMaxId());
        // Row 1 comes back with id 1, and row 2 is a zero row dated 2018.
        assertEquals(1, db.getRecordById(1).getId());
        assertEquals(0, db.getRecordById(2).getPushUps());
        assertEquals(2018, db.getRecordById(2).getYear());
        // The read defaults to true, so a false result proves that Splash wrote the flag itself,
        // from the day configuration.
        assertFalse(prefs().getBoolean("isDarkModeOn", true));

        // A second launch while the main screen is open closes at once and opens nothing.
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class, next).setup();
        // With MainActivity set up, this second Splash finishes during its own setup.
        Splash second = Robolectric.buildActivity(Splash.class, launch).setup().get();
        assertTrue(second.isFinishing());
        // Idling and then finding no started activity shows that nothing was queued on the main
        // looper either.
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(app).getNextStartedActivity());

        // A later launch in night mode stores dark mode and seeds nothing again.
        main.pause().stop().destroy();
        // "+night" switches the configuration to night mode for activities built after this call.
        RuntimeEnvironment.setQualifiers("+night");
        Robolectric.buildActivity(Splash.class, launch).setup();
        assertNotNull(awaitStartedActivity());
        assertTrue(prefs().getBoolean("isDarkModeOn", false));
        // Still two workouts, because seeding happens only on the first start.
        assertEquals(2, db.getTotals().getWorkouts());
        db.close();
    }

    @Test
    public void eachDrawerRowShowsItsScreenOrStartsItsActivity() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        String[] labels = main.getResources().getStringArray(R.array.nav_drawer_labels);
        // Twelve labels: seven fragment rows (0 to 6), then mail, share and three rows that start
        // activities (9 to 11).
        assertEquals(12, labels.length);
        Class<?>[] fragments = {MainFragment.class, GraphsFragment.class, ChallengesFragment.class,
                RecordFragment.class, HistoryFragment.class, OverallFragment.class, BmiFragment.class};
        for (int position = 0; position < fragments.length; position++) {
            tapDrawerRow(main, position);
            Fragment shown = main.getSupportFragmentManager().findFragmentById(R.id.container_body);
            // The label is the assertion message, so a failure names the row that broke.
            assertEquals(labels[position], fragments[position], shown.getClass());
            assertEquals(labels[position], main.getSupportActionBar().getTitle().toString());
            // Row 2 also fills its list with 12 challenges.
            if (position == 2) {
                ListView list = shown.getView().findViewById(R.id.challenge_list);
                assertEquals(12, list.getAdapter().getCount());
            }
        }

        tapDrawerRow(main, 7);
        // Row 7 opens a chooser that wraps a send intent with one mail recipient and a subject.
        Intent mail = chosen(main);
        assertEquals(Intent.ACTION_SEND, mail.getAction());
        assertEquals(1, mail.getStringArrayExtra(Intent.EXTRA_EMAIL).length);
        assertNotNull(mail.getStringExtra(Intent.EXTRA_SUBJECT));

        tapDrawerRow(main, 8);
        Intent share = chosen(main);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("text/plain", share.getType());
        // The shared text contains the app's package name as an id= parameter.
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("id=com.renreto.pushups"));

        Class<?>[] screens = {MoreApps.class, AppSettings.class, Subs.class};
        // Rows 9, 10 and 11 start MoreApps, AppSettings and Subs, in that order.
        for (int i = 0; i < screens.length; i++) {
            tapDrawerRow(main, 9 + i);
            Intent started = shadowOf(main).getNextStartedActivity();
            assertEquals(screens[i].getName(), started.getComponent().getClassName());
        }
        // Rows that start another screen leave the shown screen as it was.
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.container_body) instanceof BmiFragment);
    }

    @Test
    public void bannerHidesAfterPurchaseAndStartsHiddenWhenAdsAreOff() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        View banner = controller.get().findViewById(R.id.adView);
        // The banner is visible by default, and a plain pause/resume keeps it visible while
        // adsStateChanged is false.
        assertEquals(View.VISIBLE, banner.getVisibility());
        controller.pause().resume();
        assertEquals(View.VISIBLE, banner.getVisibility());

        // With the flag set, the next resume hides the banner and resets the flag to false.
        MainActivity.adsStateChanged = true;
        controller.pause().resume();
        assertEquals(View.GONE, banner.getVisibility());
        assertFalse(MainActivity.adsStateChanged);
        controller.pause().stop().destroy();

        // commit writes synchronously, so the MainActivity created next reads showAds as false and
        // starts with the banner gone.
        prefs().edit().putBoolean("showAds", false).commit();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals(View.GONE, main.findViewById(R.id.adView).getVisibility());
    }

    @Test
    public void challengesShowProgressOfTheLifetimeTotals() {
        PushUpDatabase db = new PushUpDatabase(app);
        // Robolectric starts with an empty database, so the only totals are these two workouts:
        // 150 push-ups, 25 minutes and 60 kcal.
        db.insertRecord(100, 40, 15 * 60000, "10:00", "10:15", 2024, 3, 1);
        db.insertRecord(50, 20, 10 * 60000, "11:00", "11:10", 2024, 3, 2);
        db.close();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        tapDrawerRow(main, 2);
        ListView list = main.findViewById(R.id.challenge_list);

        // There are three groups of four goals: push-ups, minutes (15 + 10 = 25) and kcal (40 + 20
        // = 60). A reached goal shows goal/goal, so 150 push-ups shows as 100/100, 25 minutes as
        // 20/20 and 60 kcal as 50/50. Unreached minute and kcal goals show the total with two
        // decimals.
        String[] expected = {"100/100", "150/500", "150/2000", "150/5000", "20/20", "25.00/50",
                "25.00/200", "25.00/500", "50/50", "60.00/100", "60.00/500", "60.00/1000"};
        boolean[] done = {true, false, false, false, true, false, false, false, true, false, false, false};
        assertEquals(expected.length, list.getAdapter().getCount());
        for (int i = 0; i < expected.length; i++) {
            View row = list.getAdapter().getView(i, null, list);
            assertEquals(expected[i], ((TextView) row.findViewById(R.id.tvChallenges2)).getText().toString());
            ImageView check = row.findViewById(R.id.ivChallenges2);
            // The check icon is compared by the mipmap it was created from: ok for a reached goal,
            // no otherwise.
            assertEquals(expected[i], done[i] ? R.mipmap.ok : R.mipmap.no,
                    shadowOf(check.getDrawable()).getCreatedFromResId());
        }
    }

    /**
     * Taps drawer row position as a finger does: a down/up pair over the row on the list, scrolled
     * into view first.
     */
    static void tapDrawerRow(Activity activity, int position) {
        RecyclerView list = activity.findViewById(R.id.drawerList);
        // Rows outside the visible area have no view until scrolled to, and findViewByPosition
        // would return null for them.
        list.scrollToPosition(position);
        shadowOf(Looper.getMainLooper()).idle();
        View row = list.getLayoutManager().findViewByPosition(position);
        float x = row.getLeft() + row.getWidth() / 2f;
        float y = row.getTop() + row.getHeight() / 2f;
        // Both events share the down time, and the up comes 50 ms later, short enough to count as
        // a tap.
        long down = SystemClock.uptimeMillis();
        MotionEvent press = MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0);
        MotionEvent release = MotionEvent.obtain(down, down + 50, MotionEvent.ACTION_UP, x, y, 0);
        list.dispatchTouchEvent(press);
        list.dispatchTouchEvent(release);
        // MotionEvent objects come from a pool and are returned to it after dispatch.
        press.recycle();
        release.recycle();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The intent a chooser started by the activity offers. */
    private static Intent chosen(Activity activity) {
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        // The assertion fails unless the started intent is a chooser, and the intent it offers is
        // read from EXTRA_INTENT.
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        return chooser.getParcelableExtra(Intent.EXTRA_INTENT);
    }

    /** Splash hands over from its own thread after 700 ms: wait up to 10 s for the start. */
    private Intent awaitStartedActivity() throws InterruptedException {
        Intent next = null;
        // 200 rounds of 50 ms give the 10 s limit. Each round idles the main looper so that a
        // hand-over posted there can run.
        for (int i = 0; i < 200 && next == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
            next = shadowOf(app).getNextStartedActivity();
        }
        assertNotNull("Splash opened nothing", next);
        return next;
    }

    private SharedPreferences prefs() {
        // This is the same preferences file from which WindowUtils reads the dark-mode flag.
        return app.getSharedPreferences("qA1sa2", Context.MODE_PRIVATE);
    }
}
