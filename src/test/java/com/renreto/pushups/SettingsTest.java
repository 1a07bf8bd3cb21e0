/*
 * Exercises the settings screens the way a user reaches them. MainActivity's drawer starts
 * AppSettings or Subs, and each later screen is built by open from the very intent the previous
 * screen started. After each tap on a row or dialog button the main looper is idled, and results
 * are read back from SharedPreferences, started intents, toasts and the workout database. Backup
 * and restore go through document-picker results whose content Uris are backed by files in a
 * temporary folder, so the app writes and reads real bytes. Statics in MainActivity and
 * BillingHooks are reset after each test, and ReminderTest reuses open and fromDrawer.
 */
package com.renreto.pushups;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.TextView;


import com.android.billingclient.api.BillingHooks;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowToast;

import app.fragments.WorkoutStats;

/** Settings (with backup and restore), About and Remove ads, each opened the way the app opens it. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
    /**
     * Drawer row positions handed to StatisticsTest.openDrawer.
     */
    private static final int ROW_SETTINGS = 10;
    private static final int ROW_REMOVE_ADS = 11;

    /**
     * JUnit creates a fresh folder for each test and deletes it afterwards, so backup files never
     * leak between tests.
     */
    @Rule
    public TemporaryFolder picked = new TemporaryFolder();

    private final Application app = RuntimeEnvironment.getApplication();
    private final SharedPreferences prefs = app.getSharedPreferences("qA1sa2", Context.MODE_PRIVATE);

    @After
    public void resetStatics() {
        // These statics outlive a test, so a purchase or drawer state from one test would
        // otherwise change the next.
        BillingHooks.reset();
        MainActivity.adsRemoved = false;
        MainActivity.adsStateChanged = false;
        MainActivity.isOpen = false;
    }

    @Test
    public void switchesResetFirstDayAndRowsOfTheSettings() {
        AppSettings settings = open(AppSettings.class, fromDrawer(ROW_SETTINGS));
        CompoundButton sound = settings.findViewById(R.id.switch1);
        CompoundButton voice = settings.findViewById(R.id.switch2);
        CompoundButton stats = settings.findViewById(R.id.statBarSwitch);
        // Defaults on a fresh install: sound and voice on, stats bar off.
        assertTrue(sound.isChecked() && voice.isChecked() && !stats.isChecked());

        // Tapping the row, not the switch, toggles both the switch and its preference.
        settings.findViewById(R.id.laySound).performClick();
        settings.findViewById(R.id.layVoice).performClick();
        settings.findViewById(R.id.layBarStat).performClick();
        assertFalse(sound.isChecked() || voice.isChecked() || !stats.isChecked());
        assertFalse(prefs.getBoolean("isSoundOn", true));
        assertFalse(prefs.getBoolean("isVoiceOn", true));
        assertTrue(prefs.getBoolean("isStatWithWorkouts", false));
        // Tapping the switch itself writes the preference too.
        sound.performClick();
        assertTrue(prefs.getBoolean("isSoundOn", false));

        prefs.edit().putInt("trainingNumber", 12).commit();
        settings.findViewById(R.id.layResetTraining).performClick();
        // Declining the reset keeps the workout counter unchanged.
        press(DialogInterface.BUTTON_NEGATIVE);
        assertEquals(12, prefs.getInt("trainingNumber", -1));
        settings.findViewById(R.id.layResetTraining).performClick();
        // The reset dialog cannot be dismissed without choosing an answer.
        assertFalse(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).isCancelable());
        press(DialogInterface.BUTTON_POSITIVE);
        // Confirming sets trainingNumber back to 0.
        assertEquals(0, prefs.getInt("trainingNumber", -1));

        settings.findViewById(R.id.layFirstDayWeek).performClick();
        AlertDialog firstDay = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(0, firstDay.getListView().getCheckedItemPosition());
        // Choosing item 1 stores isMondayFirstDay as false and closes the list at once.
        shadowOf(firstDay).clickOnItem(1);
        assertFalse(prefs.getBoolean("isMondayFirstDay", true));
        assertFalse(firstDay.isShowing());
        settings.findViewById(R.id.layFirstDayWeek).performClick();
        // When the list reopens, it shows the stored choice as checked.
        assertEquals(1, ShadowAlertDialog.getLatestAlertDialog().getListView().getCheckedItemPosition());

        ShadowActivity shadow = shadowOf(settings);
        settings.findViewById(R.id.layChooseTraining).performClick();
        // Each row's target is read from the shadow's queue of started intents.
        assertEquals(TrainingDayList.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());
        settings.findViewById(R.id.layRemainder).performClick();
        assertEquals(AppReminder.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());
        settings.findViewById(R.id.layAbout).performClick();
        assertEquals(About.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void backupRestoresWorkoutsAndPreferencesIntoAFreshInstall() throws Exception {
        // Two seeded zero rows, then workouts of 25 and 40.
        saveWorkouts(25, 40);
        prefs.edit().putInt("trainingNumber", 7).commit();
        // Distinct names are required because document() builds the Uri from the file name alone.
        Uri dbCopy = document(picked.newFile("backup.db"));
        File prefsFile = picked.newFile("backup.xml");
        Uri prefsCopy = document(prefsFile);

        AppSettings settings = open(AppSettings.class, fromDrawer(ROW_SETTINGS));
        // Backup asks two questions and then runs two pickers in turn: first the database, then
        // the preferences.
        confirmTwice(settings, R.id.layBackUp);
        Intent dbPicker = answer(settings, Activity.RESULT_OK, dbCopy);
        assertEquals(Intent.ACTION_CREATE_DOCUMENT, dbPicker.getAction());
        assertEquals("Database_Renreto_PushUps.db", dbPicker.getStringExtra(Intent.EXTRA_TITLE));
        Intent prefsPicker = answer(settings, Activity.RESULT_OK, prefsCopy);
        assertEquals(Intent.ACTION_CREATE_DOCUMENT, prefsPicker.getAction());
        assertEquals("Preferences_Renreto_PushUps.xml", prefsPicker.getStringExtra(Intent.EXTRA_TITLE));
        // No third picker follows the preferences copy.
        assertNull(shadowOf(settings).getNextStartedActivityForResult());
        // The preferences are copied as the XML file behind SharedPreferences.
        assertTrue(text(prefsFile).contains("name=\"trainingNumber\" value=\"7\""));

        // A fresh install: no database, empty preferences.
        app.deleteDatabase("Renreto_push_ups.db");
        prefs.edit().clear().commit();
        // After the database is deleted, no records remain.
        assertTrue(pushUps().isEmpty());

        confirmTwice(settings, R.id.layRestore);
        assertEquals(Intent.ACTION_OPEN_DOCUMENT, answer(settings, Activity.RESULT_OK, dbCopy).getAction());
        // Restore uses the same order as backup: the database first, then the preferences.
        assertEquals(Intent.ACTION_OPEN_DOCUMENT, answer(settings, Activity.RESULT_OK, prefsCopy).getAction());

        // Only the two workouts come back, newest first.
        assertEquals(List.of(40, 25), pushUps());
        File restoredPrefs = new File(app.getDataDir(), "shared_prefs/qA1sa2.xml");
        // The restored XML is written into the app's own preferences file.
        assertTrue(text(restoredPrefs).contains("name=\"trainingNumber\" value=\"7\""));
        // The next change made in the app keeps the restored values.
        settings.findViewById(R.id.laySound).performClick();
        // Reading 7 after a write through the same preferences object shows the write did not
        // overwrite the restored file with the cleared values.
        assertEquals(7, prefs.getInt("trainingNumber", -1));
    }

    @Test
    public void cancelledOrUnwritablePickerEndsTheBackupAndRestore() throws Exception {
        saveWorkouts(25);
        AppSettings settings = open(AppSettings.class, fromDrawer(ROW_SETTINGS));

        confirmTwice(settings, R.id.layBackUp);
        answer(settings, Activity.RESULT_CANCELED, null);
        // Cancelling the first picker ends the backup: no second picker and no toast.
        assertNull(shadowOf(settings).getNextStartedActivityForResult());
        assertNull(ShadowToast.getLatestToast());

        confirmTwice(settings, R.id.layBackUp);
        // The parent folder does not exist, so opening the output stream throws, and the app
        // reports FailedBackup and stops before the second picker.
        answer(settings, Activity.RESULT_OK, document(new File(picked.getRoot(), "missing/backup.db")));
        assertNull(shadowOf(settings).getNextStartedActivityForResult());
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith(settings.getString(R.string.FailedBackup)));

        confirmTwice(settings, R.id.layRestore);
        answer(settings, Activity.RESULT_CANCELED, null);
        assertNull(shadowOf(settings).getNextStartedActivityForResult());
        // Cancelling the restore leaves the workouts untouched.
        assertEquals(List.of(25), pushUps());

        // A document that is no database leaves the workouts as they were.
        File notes = picked.newFile("notes.txt");
        Files.write(notes.toPath(), "25 push-ups".getBytes(StandardCharsets.UTF_8));
        confirmTwice(settings, R.id.layRestore);
        answer(settings, Activity.RESULT_OK, document(notes));
        // The existing records stay, and no preferences picker follows.
        assertEquals(List.of(25), pushUps());
        assertNull(shadowOf(settings).getNextStartedActivityForResult());
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith(settings.getString(R.string.FailedRestore)));
    }

    @Test
    public void aboutShowsVersionAndSendsLinksShareAndFeedback() {
        AppSettings settings = open(AppSettings.class, fromDrawer(ROW_SETTINGS));
        settings.findViewById(R.id.layAbout).performClick();
        About about = open(About.class, shadowOf(settings).getNextStartedActivity());
        // The version label is shown with a leading space.
        assertEquals(" 1.0", ((TextView) about.findViewById(R.id.tvAppVersion)).getText().toString());

        about.findViewById(R.id.tvWebSite).performClick();
        Intent web = shadowOf(about).getNextStartedActivity();
        // The website and support rows open their pages with ACTION_VIEW.
        assertEquals(Intent.ACTION_VIEW, web.getAction());
        assertEquals(Uri.parse("https://www.examplesoft.example"), web.getData());
        about.findViewById(R.id.tvSupport).performClick();
        assertEquals(Uri.parse("https://www.examplesoft.example/support.html"),
                shadowOf(about).getNextStartedActivity().getData());

        about.findViewById(R.id.tvShare).performClick();
        Intent share = chosen(shadowOf(about).getNextStartedActivity());
        // Sharing goes through a chooser wrapping a plain-text ACTION_SEND whose text ends with
        // the store link.
        assertEquals("text/plain", share.getType());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT)
                .endsWith(" https://play.google.com/store/apps/details?id=com.renreto.pushups"));

        about.findViewById(R.id.tvFeedback).performClick();
        Intent mail = chosen(shadowOf(about).getNextStartedActivity());
        assertArrayEquals(new String[]{"support@examplesoft.example"}, mail.getStringArrayExtra(Intent.EXTRA_EMAIL));
        assertEquals("Android Feedback", mail.getStringExtra(Intent.EXTRA_SUBJECT));
        // Feedback is a chooser-wrapped mail with a fixed recipient and subject, and a body that
        // includes the app version.
        assertTrue(mail.getStringExtra(Intent.EXTRA_TEXT).contains("App Version: 1.0\n"));
    }

    @Test
    public void aboutWithoutABrowserShowsTheAddressAndStaysOpen() {
        About about = Robolectric.buildActivity(About.class).setup().get();
        // With activity checks on, a start that no installed activity can resolve throws, as on a
        // device without a browser or mail app.
        shadowOf(app).checkActivities(true);
        about.findViewById(R.id.tvWebSite).performClick();
        assertEquals(about.getString(R.string.errorWebSite) + " https://www.examplesoft.example",
                ShadowToast.getTextOfLatestToast());
        about.findViewById(R.id.tvShare).performClick();
        about.findViewById(R.id.tvFeedback).performClick();
        // Share and feedback must not crash the screen or finish it when nothing can handle them.
        assertFalse(about.isFinishing());
    }

    @Test
    public void removeAdsShowsStatusAndErrorPriceWhenTheStoreOffersNothing() {
        Subs subs = open(Subs.class, fromDrawer(ROW_REMOVE_ADS));
        Button buy = subs.findViewById(R.id.btnBuy);
        assertEquals(subs.getString(R.string.StatusNotRemovedAds),
                ((TextView) subs.findViewById(R.id.tvMessage)).getText().toString());
        assertEquals(View.VISIBLE, buy.getVisibility());

        // Gives the billing set-up three seconds of looper time to finish before the price label
        // is checked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(subs.getString(R.string.Error), buy.getText().toString());
        buy.performClick();
        // With no offer, buying only repeats the error, and ads stay on.
        assertEquals(subs.getString(R.string.Error), ShadowToast.getTextOfLatestToast());
        assertFalse(MainActivity.adsRemoved);
    }

    @Test
    public void purchaseWithAForgedSignatureKeepsTheAds() throws Exception {
        // The store offers a price and reports a purchase whose signature does not verify.
        BillingHooks.offerPrice("€1.99");
        BillingHooks.reportPurchase("{\"productId\":\"remove_ads_1\",\"purchaseState\":0}", "c2lnbmF0dXJl");
        Subs subs = open(Subs.class, fromDrawer(ROW_REMOVE_ADS));
        Button buy = subs.findViewById(R.id.btnBuy);
        String priced = subs.getString(R.string.RemoveAdsTitle) + ": €1.99";
        // The price reaches the button asynchronously, so the loop sleeps in real time and idles
        // the main looper, giving up after 100 rounds of 20 ms (about 2 s).
        for (int i = 0; i < 100 && !priced.contentEquals(buy.getText()); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(priced, buy.getText().toString());

        buy.performClick();
        // The rejected purchase shows an error and changes nothing: showAds stays true, the buy
        // button stays visible and the status text is unchanged.
        assertEquals("Error: Invalid Purchase", ShadowToast.getTextOfLatestToast());
        assertTrue(prefs.getBoolean("showAds", true));
        assertFalse(MainActivity.adsRemoved);
        assertEquals(View.VISIBLE, buy.getVisibility());
        assertEquals(subs.getString(R.string.StatusNotRemovedAds),
                ((TextView) subs.findViewById(R.id.tvMessage)).getText().toString());
    }

    /** Starts MainActivity and taps the drawer row; returns the intent that row started. */
    static Intent fromDrawer(int row) {
        // openDrawer returns the activity controller; the row's effect is the next intent that
        // MainActivity started.
        return shadowOf(StatisticsTest.openDrawer(row).get()).getNextStartedActivity();
    }

    static <T extends Activity> T open(Class<T> type, Intent intent) {
        // Fails early if the intent targets a different screen than the caller expects.
        assertEquals(type.getName(), intent.getComponent().getClassName());
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        // Robolectric also lists every plain start as a start for result; drop those.
        while (shadowOf(activity).getNextStartedActivityForResult() != null) ;
        return activity;
    }

    /** Taps a backup/restore row and answers OK to both of its questions. */
    private static void confirmTwice(AppSettings settings, int row) {
        settings.findViewById(row).performClick();
        press(DialogInterface.BUTTON_POSITIVE);
        press(DialogInterface.BUTTON_POSITIVE);
    }

    private static void press(int button) {
        // Always acts on the latest dialog, so callers must press in the order the dialogs appear.
        ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
        // Runs whatever the button posted, such as the next dialog or a picker start, before the
        // caller continues.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Answers the document picker the screen started with the given result and document. */
    private static Intent answer(Activity activity, int resultCode, Uri document) {
        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        assertNotNull("no document picker was started", started);
        // A null document gives a null result intent, as a cancelled picker returns.
        Intent result = document == null ? null : new Intent().setData(document);
        // Delivers the result to the screen's onActivityResult with the picker's own intent, so
        // the request code matches.
        shadowOf(activity).receiveResult(started.intent, resultCode, result);
        shadowOf(Looper.getMainLooper()).idle();
        // The picker intent is returned so callers can check its action and suggested title.
        return started.intent;
    }

    /** A picked document (content Uri) whose bytes live in the given file. */
    private Uri document(File file) {
        // Only the file name goes into the Uri, so two files with the same name would share one
        // registration.
        Uri uri = Uri.parse("content://com.android.externalstorage.documents/document/" + file.getName());
        ShadowContentResolver resolver = shadowOf(app.getContentResolver());
        // Each open gets a new stream over the file. Checked IOExceptions are wrapped because the
        // supplier cannot throw them.
        resolver.registerInputStreamSupplier(uri, () -> {
            try {
                return new FileInputStream(file);
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        });
        resolver.registerOutputStreamSupplier(uri, () -> {
            try {
                // FileOutputStream truncates the file, so a backup replaces any earlier contents.
                return new FileOutputStream(file);
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        });
        return uri;
    }

    private static Intent chosen(Intent chooser) {
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // Unwraps the chooser and requires an ACTION_SEND inside it.
        Intent inner = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, inner.getAction());
        return inner;
    }

    /** The two zero rows Splash seeds on a first start, then one workout per count, a day apart. */
    private void saveWorkouts(int... counts) {
        PushUpDatabase db = new PushUpDatabase(app);
        // seed() adds the first-start rows before the workouts, so record order matches a real
        // install.
        StatisticsTest.seed();
        for (int i = 0; i < counts.length; i++) {
            // Each workout is one day after the previous one; i picks the day.
            db.insertRecord(counts[i], counts[i] * 0.2, 60000, "08:00", "08:01", 2024, 3, 5 + i);
        }
        db.close();
    }

    private List<Integer> pushUps() {
        PushUpDatabase db = new PushUpDatabase(app);
        List<Integer> values = new ArrayList<>();
        // Values come back in getAllRecords order, which the tests assert as newest first.
        for (WorkoutStats stats : db.getAllRecords()) values.add(stats.getPushUps());
        db.close();
        return values;
    }

    private static String text(File file) throws Exception {
        // Reads the whole file as UTF-8 so the tests can search it for XML snippets.
        return new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
    }
}

