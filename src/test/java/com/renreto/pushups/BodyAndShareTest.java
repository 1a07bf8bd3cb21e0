/*
 * Robolectric tests for the Share card opened from a workout's Report and for the BMI/BMR screen
 * at drawer row 6. Each share test seeds the database through StatisticsTest and inserts one
 * workout. It then opens that workout's Report by id, taps share, and builds Share from the intent
 * Report started. The BMI tests drive the form through calculate, which fills the fields and
 * spinners, taps Calculate and idles the main looper. They then reopen the screen to check which
 * inputs it restores.
 */
package com.renreto.pushups;

import static com.renreto.pushups.StatisticsTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;

import java.io.ByteArrayInputStream;
import java.util.GregorianCalendar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class BodyAndShareTest {

    @Test
    public void shareCardShowsTheWorkoutOfItsReportAndSharesItAsJpeg() throws Exception {
        Activity share = openShareOfWorkout();
        // The expected date uses the device date format, so it holds in any locale.
        // GregorianCalendar months are 0-based, so (2026, 0, 2) is the same day as the inserted
        // 2026, 1, 2.
        assertEquals(android.text.format.DateFormat.getDateFormat(share)
                .format(new GregorianCalendar(2026, 0, 2).getTime()), text(share, R.id.tvDate));
        assertEquals("42", text(share, R.id.tvPushUps));
        // 305000 ms is 5 min 5 s, hence 00:05:05.
        assertEquals("00:05:05", text(share, R.id.tvDuration));
        // 12.345 kcal is shown with one decimal as 12.3.
        assertEquals("12.3", text(share, R.id.tvCalories));

        StatisticsTest.shareAndAssertJpeg(share, R.id.ivShare);
    }

    @Test
    public void pickedImageBecomesTheSquareBackgroundUnlessTooLargeOrMissing() throws Exception {
        Activity share = openShareOfWorkout();
        Uri small = Uri.parse("content://media/external/images/media/1");
        Uri large = Uri.parse("content://media/external/images/media/2");
        // The shadow content resolver serves these content URIs as streams of known length, so the
        // picker results can point at images just at and just over the size limit.
        shadowOf(share.getContentResolver()).registerInputStream(small, new ByteArrayInputStream(new byte[6 * 1024 * 1024]));
        shadowOf(share.getContentResolver()).registerInputStream(large, new ByteArrayInputStream(new byte[6 * 1024 * 1024 + 1]));

        // 6 MB exactly is allowed; the host decodes every picked image as 100 x 100.
        pick(share, new Intent().setData(small));
        Bitmap background = ((BitmapDrawable) ((ImageView) share.findViewById(R.id.ivBackgroundImage)).getDrawable()).getBitmap();
        // Only squareness is asserted, and no dialog may have opened for the allowed image.
        assertEquals(background.getWidth(), background.getHeight());
        assertNull(ShadowAlertDialog.getLatestAlertDialog());

        // One byte past the limit brings up the too-large dialog instead of setting a background.
        pick(share, new Intent().setData(large));
        assertEquals(share.getString(R.string.tooLargeImageTitle), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle());
        // A null result intent brings up the loading-error dialog.
        pick(share, null);
        assertEquals(share.getString(R.string.errorLoadingImageTitle), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle());
    }

    @Test
    public void bmiAndBmrOfMetricInputsShowTheNormalBandAndTheInputsComeBack() {
        // Drawer row 6 is the BmiFragment row, as the fragment order in MainScreenTest shows.
        Activity main = StatisticsTest.openDrawer(6).get();
        // BMI is 70 / 1.75² = 22.857. BMR is 10 · 70 + 6.25 · 175 − 5 · 25 + 5 = 1673.75, with the
        // +5 applying to gender position 0.
        calculate(main, "175", "70", 0, 25);
        // String.format uses the default locale, so the decimal separator matches what the screen
        // prints.
        assertEquals("BMI = " + String.format("%.2f", 22.857), text(main, R.id.tvBMI));
        assertEquals("BMR = " + String.format("%.1f", 1673.75) + " kcal / Day", text(main, R.id.tvBMR));
        assertEquals(main.getString(R.string.Normal_weight), text(main, R.id.tvBMIMessage));

        // Reopened inputs show as doubles, hence "175.0", and both unit spinners are back at
        // position 0 (metric).
        assertInputs(StatisticsTest.openDrawer(6).get(), "175.0", 0, "70.0", 0, 0, 25);
    }

    @Test
    public void imperialInputsAreConvertedAndComeBackInTheirUnits() {
        Activity main = StatisticsTest.openDrawer(6).get();
        spinner(main, R.id.spHeight).setSelection(1);
        spinner(main, R.id.spWeight).setSelection(1);
        calculate(main, "70", "154", 1, 30);
        // 177.8 cm and 69.853 kg; the female formula subtracts 161.
        assertEquals("BMI = " + String.format("%.2f", 22.096), text(main, R.id.tvBMI));
        // The BMR is 10 · 69.853 + 6.25 · 177.8 − 5 · 30 − 161 = 1498.78.
        assertEquals("BMR = " + String.format("%.1f", 1498.78) + " kcal / Day", text(main, R.id.tvBMR));

        main = StatisticsTest.openDrawer(6).get();
        // The inputs come back in the units they were typed in, not converted to metric.
        assertInputs(main, "70.0", 1, "154.0", 1, 1, 30);
        // Back to metric units: the metric inputs come back the next time.
        spinner(main, R.id.spHeight).setSelection(0);
        spinner(main, R.id.spWeight).setSelection(0);
        calculate(main, "180", "80", 1, 30);
        assertInputs(StatisticsTest.openDrawer(6).get(), "180.0", 0, "80.0", 0, 1, 30);
    }

    @Test
    public void emptyFieldsToastAndEachBandStartsAtItsLimit() {
        Activity main = StatisticsTest.openDrawer(6).get();
        // A height made only of a space is treated as not entered.
        calculate(main, " ", "70", 0, 25);
        assertEquals(main.getString(R.string.not_entered_height), ShadowToast.getTextOfLatestToast());
        calculate(main, "175", "", 0, 25);
        assertEquals(main.getString(R.string.not_entered_weight), ShadowToast.getTextOfLatestToast());
        // A height that does not parse calculates and stores nothing.
        calculate(main, "1.2.3", "70", 0, 25);
        assertEquals(main.getString(R.string.Error_in_calc), ShadowToast.getTextOfLatestToast());
        // The band message stays empty because no calculation on this fresh screen has succeeded
        // yet.
        assertEquals("", text(main, R.id.tvBMIMessage));
        // Robolectric starts each test with empty preferences, so the absent key shows the failed
        // calculation stored nothing.
        assertFalse(main.getSharedPreferences("qA1sa2", 0).contains("weightKg"));

        // At 100 cm the BMI equals the weight.
        String[] weights = {"16.9", "17", "18.5", "25", "30", "35", "40"};
        // Each weight sits on a band's lower edge, except 16.9, which lies below the first limit.
        // The loop therefore checks that each limit falls into the higher band: 17 gives
        // Underweight, 18.5 Normal, 25 Overweight, and so on.
        int[] bands = {R.string.severelyUnderweight, R.string.Underweight, R.string.Normal_weight,
                R.string.Overweight, R.string.Obesity, R.string.Obesity2, R.string.Obesity3};
        for (int i = 0; i < bands.length; i++) {
            calculate(main, "100", weights[i], 0, 25);
            // The weight string is the assertion message, so a failure names the limit that broke.
            assertEquals(weights[i], main.getString(bands[i]), text(main, R.id.tvBMIMessage));
        }
    }

    // --- helpers ---

    /** A workout's report, opened as the history opens it, and the card its share button opens. */
    private static Activity openShareOfWorkout() {
        // seed writes the two first-start rows, so the workout inserted next gets id 3, which is
        // the id the Report intent asks for.
        StatisticsTest.seed();
        // Inserts 42 push-ups, 12.345 kcal and 305000 ms on 2026-01-02, with a 1-based month.
        StatisticsTest.insert(42, 12.345, 305000, 2026, 1, 2);
        Intent open = new Intent(RuntimeEnvironment.getApplication(), Report.class).putExtra("id", 3);
        Activity report = Robolectric.buildActivity(Report.class, open).setup().get();
        report.findViewById(R.id.ivShare).performClick();
        // Share is built from the intent Report actually started, so the extras under test are the
        // ones Report put into it.
        return Robolectric.buildActivity(Share.class, shadowOf(report).getNextStartedActivity()).setup().get();
    }

    /** Taps the add-image button and answers the picker it opens with data. */
    private static void pick(Activity share, Intent data) {
        // The picker is started for a result. Answering it through the shadow with RESULT_OK
        // delivers data to the activity, and idling then lets any dialog it posts appear before
        // the assertions.
        share.findViewById(R.id.ibAddImage).performClick();
        Intent picker = shadowOf(share).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, picker.getAction());
        shadowOf(share).receiveResult(picker, Activity.RESULT_OK, data);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void calculate(Activity main, String height, String weight, int gender, int age) {
        ((EditText) main.findViewById(R.id.etHeightBMI)).setText(height);
        ((EditText) main.findViewById(R.id.etWeightBMI)).setText(weight);
        spinner(main, R.id.spGender).setSelection(gender);
        // Age spinner positions start at age 7, so age 25 is position 18.
        spinner(main, R.id.spAge).setSelection(age - 7);
        main.findViewById(R.id.btnCalculate).performClick();
        // Idling runs posted work such as toasts and text updates before the caller asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void assertInputs(Activity main, String height, int heightUnit, String weight, int weightUnit,
                                     int gender, int age) {
        assertEquals(height, text(main, R.id.etHeightBMI));
        assertEquals(heightUnit, spinner(main, R.id.spHeight).getSelectedItemPosition());
        assertEquals(weight, text(main, R.id.etWeightBMI));
        assertEquals(weightUnit, spinner(main, R.id.spWeight).getSelectedItemPosition());
        assertEquals(gender, spinner(main, R.id.spGender).getSelectedItemPosition());
        assertEquals(age - 7, spinner(main, R.id.spAge).getSelectedItemPosition());
    }

    private static Spinner spinner(Activity activity, int id) {
        return activity.findViewById(id);
    }
}
