/*
 * Shows a thirty-row day list and lets a tap on any row choose the stored day index, kept as an
 * int under "trainingNumber" in a private SharedPreferences file. onCreate binds the layout, looks
 * up the thirty icon views into fields and the thirty row layouts into locals, then wires each row
 * to saveTrainingNumber with a fixed index. saveTrainingNumber writes the index and calls
 * updateDayIcons, which reads the same key back and repaints every icon from it. The prefs field
 * and icon fields are shared state, so onCreate must assign them before its closing updateDayIcons
 * call. Index k marks icons 1..k ok, icon k+1 current and the rest no.
 */
package com.renreto.pushups;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Keeps no day state of its own beyond view references and the preferences handle, so the selected
 * day lives only in the preferences file and is rebuilt from it each time onCreate runs, for
 * example after a rotation or a process restart.
 */
public class TrainingDayList extends AppCompatActivity{

    /**
     * Icon fields are numbered from 1 while the stored index starts at 0: dayIconN reflects stored
     * index N-1, so dayIcon1 is the icon marked current when the stored value is 0, and dayIcon30
     * is marked current at 29.
     */
    private ImageView dayIcon1, dayIcon2, dayIcon3, dayIcon4, dayIcon5, dayIcon6, dayIcon7, dayIcon8, dayIcon9, dayIcon10;
    /**
     * These are fields rather than locals because updateDayIcons, run from click handlers long
     * after onCreate returns, has to reach them; they stay null until onCreate assigns them, so
     * updateDayIcons must not run earlier.
     */
    private ImageView dayIcon11, dayIcon12, dayIcon13, dayIcon14, dayIcon15, dayIcon16, dayIcon17, dayIcon18, dayIcon19, dayIcon20;
    /**
     * Every case in updateDayIcons names all thirty fields one by one, so adding or removing a day
     * means editing these declarations, the lookups in onCreate, each case, and the row listeners
     * together.
     */
    private ImageView dayIcon21, dayIcon22, dayIcon23, dayIcon24, dayIcon25, dayIcon26, dayIcon27, dayIcon28, dayIcon29, dayIcon30;

    /**
     * Handle on the preferences file opened in onCreate; both the day index and the dark-mode flag
     * are read through it, and any use before onCreate assigns it would throw
     * NullPointerException.
     */
    private SharedPreferences prefs;

    /**
     * Repaints the thirty day icons from the stored index alone; every case from 0 to 30 sets all
     * thirty images, so the result does not depend on what the icons showed before. Called once at
     * the end of onCreate and again after each row tap through saveTrainingNumber, both on the
     * main thread, which view updates require.
     */
    private void updateDayIcons() {
        // The default 0 applies when the key has never been written, so a fresh install shows icon
        // 1 as current and the others as no. getInt throws ClassCastException if the key holds a
        // value of another type.
        int dayIndex = prefs.getInt("trainingNumber", 0);
        // The switch has no default branch: a stored value below 0 or above 30 matches no case and
        // the icons keep the images they already have, which on the first call are whatever the
        // layout assigns them.
        switch (dayIndex) {
            // Reached on a first launch, where getInt falls back to 0, or after a tap on row 1:
            // icon 1 gets current, icons 2 to 30, twenty-nine in all, get no, and no icon gets ok.
            case 0:
                // Первый день
                dayIcon1.setImageResource(R.mipmap.current);
                dayIcon2.setImageResource(R.mipmap.no);
                dayIcon3.setImageResource(R.mipmap.no);
                dayIcon4.setImageResource(R.mipmap.no);
                dayIcon5.setImageResource(R.mipmap.no);
                dayIcon6.setImageResource(R.mipmap.no);
                dayIcon7.setImageResource(R.mipmap.no);
                dayIcon8.setImageResource(R.mipmap.no);
                dayIcon9.setImageResource(R.mipmap.no);
                dayIcon10.setImageResource(R.mipmap.no);
                dayIcon11.setImageResource(R.mipmap.no);
                dayIcon12.setImageResource(R.mipmap.no);
                dayIcon13.setImageResource(R.mipmap.no);
                dayIcon14.setImageResource(R.mipmap.no);
                dayIcon15.setImageResource(R.mipmap.no);
                dayIcon16.setImageResource(R.mipmap.no);
                dayIcon17.setImageResource(R.mipmap.no);
                dayIcon18.setImageResource(R.mipmap.no);
                dayIcon19.setImageResource(R.mipmap.no);
                dayIcon20.setImageResource(R.mipmap.no);
                dayIcon21.setImageResource(R.mipmap.no);
                dayIcon22.setImageResource(R.mipmap.no);
                dayIcon23.setImageResource(R.mipmap.no);
                dayIcon24.setImageResource(R.mipmap.no);
                dayIcon25.setImageResource(R.mipmap.no);
                dayIcon26.setImageResource(R.mipmap.no);
                dayIcon27.setImageResource(R.mipmap.no);
                dayIcon28.setImageResource(R.mipmap.no);
                dayIcon29.setImageResource(R.mipmap.no);
                dayIcon30.setImageResource(R.mipmap.no);
                break;
            // Stored 1, written by a tap on row 2: icon 1 becomes ok, icon 2 current, and the
            // twenty-eight icons 3 to 30 show no. In general index k gives k ok icons, one
            // current, and 29 minus k no icons.
            case 1:
                // Второй день
                dayIcon1.setImageResource(R.mipmap.ok);
                // Icon 2 is current because its index is one above the single completed entry;
                // changing this mapping requires matching the shift in the row listeners, which
                // store row number minus one.
                dayIcon2.setImageResource(R.mipmap.current);
                dayIcon3.setImageResource(R.mipmap.no);
                dayIcon4.setImageResource(R.mipmap.no);
                dayIcon5.setImageResource(R.mipmap.no);
                dayIcon6.setImageResource(R.mipmap.no);
                dayIcon7.setImageResource(R.mipmap.no);
                dayIcon8.setImageResource(R.mipmap.no);
                dayIcon9.setImageResource(R.mipmap.no);
                dayIcon10.setImageResource(R.mipmap.no);
                dayIcon11.setImageResource(R.mipmap.no);
                dayIcon12.setImageResource(R.mipmap.no);
                dayIcon13.setImageResource(R.mipmap.no);
                dayIcon14.setImageResource(R.mipmap.no);
                dayIcon15.setImageResource(R.mipmap.no);
                dayIcon16.setImageResource(R.mipmap.no);
                dayIcon17.setImageResource(R.mipmap.no);
                dayIcon18.setImageResource(R.mipmap.no);
                dayIcon19.setImageResource(R.mipmap.no);
                dayIcon20.setImageResource(R.mipmap.no);
                dayIcon21.setImageResource(R.mipmap.no);
                dayIcon22.setImageResource(R.mipmap.no);
                dayIcon23.setImageResource(R.mipmap.no);
                dayIcon24.setImageResource(R.mipmap.no);
                dayIcon25.setImageResource(R.mipmap.no);
                dayIcon26.setImageResource(R.mipmap.no);
                dayIcon27.setImageResource(R.mipmap.no);
                dayIcon28.setImageResource(R.mipmap.no);
                dayIcon29.setImageResource(R.mipmap.no);
                dayIcon30.setImageResource(R.mipmap.no);
                break;
            // Stored 2, written by row 3: icons 1 and 2 ok, icon 3 current, icons 4 to 30 no. By
            // the rule 29 minus k, that is 27 no icons.
            case 2:
                // Третий день
                dayIcon1.setImageResource(R.mipmap.ok);
                dayIcon2.setImageResource(R.mipmap.ok);
                dayIcon3.setImageResource(R.mipmap.current);
                dayIcon4.setImageResource(R.mipmap.no);
                dayIcon5.setImageResource(R.mipmap.no);
                dayIcon6.setImageResource(R.mipmap.no);
                dayIcon7.setImageResource(R.mipmap.no);
                dayIcon8.setImageResource(R.mipmap.no);
                dayIcon9.setImageResource(R.mipmap.no);
                dayIcon10.setImageResource(R.mipmap.no);
                dayIcon11.setImageResource(R.mipmap.no);
                dayIcon12.setImageResource(R.mipmap.no);
                dayIcon13.setImageResource(R.mipmap.no);
                dayIcon14.setImageResource(R.mipmap.no);
                dayIcon15.setImageResource(R.mipmap.no);
                dayIcon16.setImageResource(R.mipmap.no);
                dayIcon17.setImageResource(R.mipmap.no);
                dayIcon18.setImageResource(R.mipmap.no);
                dayIcon19.setImageResource(R.mipmap.no);
                dayIcon20.setImageResource(R.mipmap.no);
                dayIcon21.setImageResource(R.mipmap.no);
                dayIcon22.setImageResource(R.mipmap.no);
                dayIcon23.setImageResource(R.mipmap.no);
                dayIcon24.setImageResource(R.mipmap.no);
                dayIcon25.setImageResource(R.mipmap.no);
                dayIcon26.setImageResource(R.mipmap.no);
                dayIcon27.setImageResource(R.mipmap.no);
                dayIcon28.setImageResource(R.mipmap.no);
                dayIcon29.setImageResource(R.mipmap.no);
                dayIcon30.setImageResource(R.mipmap.no);
                break;
            // Stored 3, from a tap on row 4: three ok icons, icon 4 current, and twenty-six no
            // icons from 5 to 30.
            case 3:
                // Четвертый день
                dayIcon1.setImageResource(R.mipmap.ok);
                dayIcon2.setImageResource(R.mipmap.ok);
                dayIcon3.setImageResource(R.mipmap.ok);
                dayIcon4.setImageResource(R.mipmap.current);
                dayIcon5.setImageResource(R.mipmap.no);
                dayIcon6.setImageResource(R.mipmap.no);
                dayIcon7.setImageResource(R.mipmap.no);
                dayIcon8.setImageResource(R.mipmap.no);
                dayIcon9.setImageResource(R.mipmap.no);
                dayIcon10.setImageResource(R.mipmap.no);
                dayIcon11.setImageResource(R.mipmap.no);
                dayIcon12.setImageResource(R.mipmap.no);
                dayIcon13.setImageResource(R.mipmap.no);
                dayIcon14.setImageResource(R.mipmap.no);
                dayIcon15.setImageResource(R.mipmap.no);
                dayIcon16.setImageResource(R.mipmap.no);
                dayIcon17.setImageResource(R.mipmap.no);
                dayIcon18.setImageResource(R.mipmap.no);
                dayIcon19.setImageResource(R.mipmap.no);
                dayIcon20.setImageResource(R.mipmap.no);
                dayIcon21.setImageResource(R.mipmap.no);
                dayIcon22.setImageResource(R.mipmap.no);
                dayIcon23.setImageResource(R.mipmap.no);
                dayIcon24.setImageResource(R.mipmap.no);
                dayIcon25.setImageResource(R.mipmap.no);
                dayIcon26.setImageResource(R.mipmap.no);
                dayIcon27.setImageResource(R.mipmap.no);
                dayIcon28.setImageResource(R.mipmap.no);
                dayIcon29.setImageResource(R.mipmap.no);
                dayIcon30.setImageResource(R.mipmap.no);
                break;
            // Stored 4, from row 5: icons 1 to 4 ok, icon 5 current, icons 6 to 30 no, which is 25
            // of them.
            case 4:
                // Пятый день
                dayIcon1.setImageResource(R.mipmap.ok);
                dayIcon2.setImageResource(R.mipmap.ok);
                dayIcon3.setImageResource(R.mipmap.ok);
                dayIcon4.setImageResource(R.mipmap.ok);
                dayIcon5.setImageResource(R.mipmap.current);
                dayIcon6.setImageResource(R.mipmap.no);
                dayIcon7.setImageResource(R.mipmap.no);
                dayIcon8.setImageResource(R.mipmap.no);
                dayIcon9.setImageResource(R.mipmap.no);
                dayIcon10.setImageResource(R.mipmap.no);
                dayIcon11.setImageResource(R.mipmap.no);
                dayIcon12.setImageResource(R.mipmap.no);
                dayIcon13.setImageResource(R.mipmap.no);
                dayIcon14.setImageResource(R.mipmap.no);
                dayIcon15.setImageResource(R.mipmap.no);
                dayIcon16.setImageResource(R.mipmap.no);
                dayIcon17.setImageResource(R.mipmap.no);
                dayIcon18.setImageResource(R.mipmap.no);
                dayIcon19.setImageResource(R.mipmap.no);
                dayIcon20.setImageResource(R.mipmap.no);
                dayIcon21.setImageResource(R.mipmap.no);
                dayIcon22.setImageResource(R.mipmap.no);
                dayIcon23.setImageResource(R.mipmap.no);
                dayIcon24.setImageResource(R.mipmap.no);
                dayIcon25.setImageResource(R.mipmap.no);
                dayIcon26.setImageResource(R.mipmap.no);
                dayIcon27.setImageResource(R.mipmap.no);
                dayIcon28.setImageResource(R.mipmap.no);
                dayIcon29.setImageResource(R.mipmap.no);
                dayIcon30.setImageResource(R.mipmap.no);
                break;
            // Stored 5, from row 6: five ok icons, icon 6 current, twenty-four no icons. Tapping
            // row 6 again rewrites 5 and repaints the same picture.
            case 5:
                // Шестой день
                dayIcon1.setImageResource(R.mipmap.ok);
                dayIcon2.setImageResource(R.mipmap.ok);
                dayIcon3.setImageResource(R.mipmap.ok);
                dayIcon4.setImageResource(R.mipmap.ok);
                dayIcon5.setImageResource(R.mipmap.ok);
                dayIcon6.setImageResource(R.mipmap.current);
                dayIcon7.setImageResource(R.mipmap.no);
                dayIcon8.setImageResource(R.mipmap.no);
                dayIcon9.setImageResource(R.mipmap.no);
                dayIcon10.setImageResource(R.mipmap.no);
                dayIcon11.setImageResource(R.mipmap.no);
                dayIcon12.setImageResource(R.mipmap.no);
                dayIcon13.setImageResource(R.mipmap.no);
                dayIcon14.setImageResource(R.mipmap.no);
                dayIcon15.setImageResource(R.mipmap.no);
                dayIcon16.setImageResource(R.mipmap.no);
                dayIcon17.setImageResource(R.mipmap.no);
                dayIcon18.setImageResource(R.mipmap.no);
                dayIcon19.setImageResource(R.mipmap.no);
                dayIcon20.setImageResource(R.mipmap.no);
                dayIcon21.setImageResource(R.mipmap.no);
                dayIcon22.setImageResource(R.mipmap.no);
                dayIcon23.setImageResource(R.mipmap.no);
                dayIcon24.setImageResource(R.mipmap.no);
                dayIcon25.setImageResource(R.mipmap.no);
                dayIcon26.setImageResource(R.mipmap.no);
                dayIcon27.setImageResource(R.mipmap.no);
                dayIcon28.setImageResource(R.mipmap.no);
                dayIcon29.setImageResource(R.mipmap.no);
                dayIcon30.setImageResource(R.mipmap.no);
                break;
            // Stored 6, from row 7: icons 1 to 6 ok, icon 7 current, and 23 no icons from 8 to 30.
            case 6:
                // Седьмой день
                dayIcon1.setImageResource(R.mipmap.ok);
                dayIcon2.setImageResource(R.mipmap.ok);
                dayIcon3.setImageResource(R.mipmap.ok);
                dayIcon4.setImageResource(R.mipmap.ok);
                dayIcon5.setImageResource(R.mipmap.ok);
                dayIcon6.setImageResource(R.mipmap.ok);
                dayIcon7.setImageResource(R.mipmap.current);
                dayIcon8.setImageResource(R.mipmap.no);
                dayIcon9.setImageResource(R.mipmap.no);
                dayIcon10.setImageResource(R.mipmap.no);
                dayIcon11.setImageResource(R.mipmap.no);
                dayIcon12.setImageResource(R.mipmap.no);
                dayIcon13.setImageResource(R.mipmap.no);
                dayIcon14.setImageResource(R.mipmap.no);
                dayIcon15.setImageResource(R.mipmap.no);
                dayIcon16.setImageResource(R.mipmap.no);
                dayIcon17.setImageResource(R.mipmap.no);
                dayIcon18.setImageResource(R.mipmap.no);
                dayIcon19.setImageResource(R.mipmap.no);
                dayIcon20.setImageResource(R.mipmap.no);
                dayIcon21.setImageResource(R.mipmap.no);
                dayIcon22.setImageResource(R.mipmap.no);
                dayIcon23.setImageResource(R.mipmap.no);
                dayIcon24.setImageResource(R.mipmap.no);
                dayIcon25.setImageResource(R.mipmap.no);
                dayIcon26.setImageResource(R.mipmap.no);
                dayIcon27.setImageResource(R.mipmap.no);
                dayIcon28.setImageResource(R.mipmap.no);
                dayIcon29.setImageResource(R.mipmap.no);
                dayIcon30.setImageResource(R.mipmap.no);
                break;
            // Stored 7, from row 8: seven ok icons, icon 8 current, 22 no icons; this is the
            // example traced in saveTrainingNumber.
            case 7:
                // Восьмой день
                dayIcon1.setImageResource(R.mipmap.ok);
                dayIcon2.setImageResource(R.mipmap.ok);
                dayIcon3.setImageResource(R.mipmap.ok);
                dayIcon4.setImageResource(R.mipmap.ok);
                dayIcon5.setImageResource(R.mipmap.ok);
                dayIcon6.setImageResource(R.mipmap.ok);
                dayIcon7.setImageResource(R.mipmap.ok);
                dayIcon8.setImageResource(R.mipmap.current);
                dayIcon9.setImageResource(R.mipmap.no);
                dayIcon10.setImageResource(R.mipmap.no);
                dayIcon11.setImageResource(R.mipmap.no);
                dayIcon12.setImageResource(R.mipmap.no);
                dayIcon13.setImageResource(R.mipmap.no);
                dayIcon14.setImageResource(R.mipmap.no);
                dayIcon15.setImageResource(R.mipmap.no);
                dayIcon16.setImageResource(R.mipmap.no);
                dayIcon17.setImageResource(R.mipmap.no);
                dayIcon18.setImageResource(R.mipmap.no);
                dayIcon19.setImageResource(R.mipmap.no);
                dayIcon20.setImageResource(R.mipmap.no);
                dayIcon21.setImageResource(R.mipmap.no);
                dayIcon22.setImageResource(R.mipmap.no);
                dayIcon23.setImageResource(R.mipmap.no);
                dayIcon24.setImageResource(R.mipmap.no);
                dayIcon25.setImageResource(R.mipmap.no);
                dayIcon26.setImageResource(R.mipmap.no);
                dayIcon27.setImageResource(R.mipmap.no);
                dayIcon28.setImageResource(R.mipmap.no);
                dayIcon29.setImageResource(R.mipmap.no);
                dayIcon30.setImageResource(R.mipmap.no);
                break;
            // Stored 8, from row 9: icons 1 to 8 ok, icon 9 current, icons 10 to 30 no, 21 in all.
            case 8:
                // Девятый день
                dayIcon1.setImageResource(R.mipmap.ok);
                dayIcon2.setImageResource(R.mipmap.ok);
                dayIcon3.setImageResource(R.mipmap.ok);
                dayIcon4.setImageResource(R.mipmap.ok);
                dayIcon5.setImageResource(R.mipmap.ok);
                dayIcon6.setImageResource(R.mipmap.ok);
                dayIcon7.setImageResource(R.mipmap.ok);
                dayIcon8.setImageResource(R.mipmap.ok);
                dayIcon9.setImageResource(R.mipmap.current);
                dayIcon10.setImageResource(R.mipmap.no);
                dayIcon11.setImageResource(R.mipmap.no);
                dayIcon12.setImageResource(R.mipmap.no);
                dayIcon13.setImageResource(R.mipmap.no);
                dayIcon14.setImageResource(R.mipmap.no);
                dayIcon15.setImageResource(R.mipmap.no);
                dayIcon16.setImageResource(R.mipmap.no);
                dayIcon17.setImageResource(R.mipmap.no);
                dayIcon18.setImageResource(R.mipmap.no);
                dayIcon19.setImageResource(R.mipmap.no);
                dayIcon20.setImageResource(R.mipmap.no);
                dayIcon21.setImageResource(R.mipmap.no);
                dayIcon22.setImageResource(R.mipmap.no);
                dayIcon23.setImageResource(R.mipmap.no);
                dayIcon24.setImageResource(R.mipmap.no);
                dayIcon25.setImageResource(R.mipmap.no);
                dayIcon26.setImageResource(R.mipmap.no);
                dayIcon27.setImageResource(R.mipmap.no);
                dayIcon28.setImageResource(R.mipmap.no);
                dayIcon29.setImageResource(R.mipmap.no);
                dayIcon30.setImageResource(R.mipmap.no);
                break;
            // Stored 9, from row 10: nine ok icons, icon 10 current, twenty no icons from 11 to
            // 30.
            case 9:
                // Десятый день
                dayIcon1.setImageResource(R.mipmap.ok);
                dayIcon2.setImageResource(R.mipmap.ok);
                dayIcon3.setImageResource(R.mipmap.ok);
                dayIcon4.setImageResource(R.mipmap.ok);
                dayIcon5.setImageResource(R.mipmap.ok);
                dayIcon6.setImageResource(R.mipmap.ok);
                dayIcon7.setImageResource(R.mipmap.ok);
                dayIcon8.setImageResource(R.mipmap.ok);
                dayIcon9.setImageResource(R.mipmap.ok);
                dayIcon10.setImageResource(R.mipmap.current);
                dayIcon11.setImageResource(R.mipmap.no);
                dayIcon12.setImageResource(R.mipmap.no);
                dayIcon13.setImageResource(R.mipmap.no);
                dayIcon14.setImageResource(R.mipmap.no);
                dayIcon15.setImageResource(R.mipmap.no);
                dayIcon16.setImageResource(R.mipmap.no);
                dayIcon17.setImageResource(R.mipmap.no);
                dayIcon18.setImageResource(R.mipmap.no);
                dayIcon19.setImageResource(R.mipmap.no);
                dayIcon20.setImageResource(R.mipmap.no);
                dayIcon21.setImageResource(R.mipmap.no);
                dayIcon22.setImageResource(R.mipmap.no);
                dayIcon23.setImageResource(R.mipmap.no);
                dayIcon24.setImageResource(R.mipmap.no);
                dayIcon25.setImageResource(R.mipmap.no);
                dayIcon26.setImageResource(R.mipmap.no);
                dayIcon27.setImageResource(R.mipmap.no);
                dayIcon28.setImageResource(R.mipmap.no);
                dayIcon29.setImageResource(R.mipmap.no);
                dayIcon30.setImageResource(R.mipmap.no);
                break;
            // Stored 10, from row 11: icons 1 to 10 ok, icon 11 current, 19 no icons. Note case
            // labels and the Russian day comments count differently: case 10 is labelled as the
            // eleventh day.
            case 10:
                // Одиннадцатый день
                dayIcon1.setImageResource(R.mipmap.ok);
                dayIcon2.setImageResource(R.mipmap.ok);
                dayIcon3.setImageResource(R.mipmap.ok);
                dayIcon4.setImageResource(R.mipmap.ok);
                dayIcon5.setImageResource(R.mipmap.ok);
                dayIcon6.setImageResource(R.mipmap.ok);
                dayIcon7.setImageResource(R.mipmap.ok);
                dayIcon8.setImageResource(R.mipmap.ok);
                dayIcon9.setImageResource(R.mipmap.ok);
                dayIcon10.setImageResource(R.mipmap.ok);
                dayIcon11.setImageResource(R.mipmap.current);
                dayIcon12.setImageResource(R.mipmap.no);
                dayIcon13.setImageResource(R.mipmap.no);
                dayIcon14.setImageResource(R.mipmap.no);
                dayIcon15.setImageResource(R.mipmap.no);
                dayIcon16.setImageResource(R.mipmap.no);
                dayIcon17.setImageResource(R.mipmap.no);
                dayIcon18.setImageResource(R.mipmap.no);
                dayIcon19.setImageResource(R.mipmap.no);
                dayIcon20.setImageResource(R.mipmap.no);
                dayIcon21.setImageResource(R.mipmap.no);
                dayIcon22.setImageResource(R.mipmap.no);
                dayIcon23.setImageResource(R.mipmap.no);
                dayIcon24.setImageResource(R.mipmap.no);
                dayIcon25.setImageResource(R.mipmap.no);
                dayIcon26.setImageResource(R.mipmap.no);
                dayIcon27.setImageResource(R.mipmap.no);
                dayIcon28.setImageResource(R.mipmap.no);
                dayIcon29.setImageResource(R.mipmap.no);
                dayIcon30.setImageResource(R.mipmap.no);
                break;
            // Stored 11, from row 12: eleven ok icons, icon 12 current, 18 no icons from 13 to 30.
            case 11:
                // Двенадцатый день
                dayIcon1.setImageResource(R.mipmap.ok);
                dayIcon2.setImageResource(R.mipmap.ok);
                dayIcon3.setImageResource(R.mipmap.ok);
                dayIcon4.setImageResource(R.mipmap.ok);
                dayIcon5.setImageResource(R.mipmap.ok);
                dayIcon6.setImageResource(R.mipmap.ok);
                dayIcon7.setImageResource(R.mipmap.ok);
                dayIcon8.setImageResource(R.mipmap.ok);
                dayIcon9.setImageResource(R.mipmap.ok);
                dayIcon10.setImageResource(R.mipmap.ok);
                dayIcon11.setImageResource(R.mipmap.ok);
                dayIcon12.setImageResource(R.mipmap.current);
                dayIcon13.setImageResource(R.mipmap.no);
                dayIcon14.setImageResource(R.mipmap.no);
                dayIcon15.setImageResource(R.mipmap.no);
                dayIcon16.setImageResource(R.mipmap.no);
                dayIcon17.setImageResource(R.mipmap.no);
                dayIcon18.setImageResource(R.mipmap.no);
                dayIcon19.setImageResource(R.mipmap.no);
                dayIcon20.setImageResource(R.mipmap.no);
                dayIcon21.setImageResource(R.mipmap.no);
                dayIcon22.setImageResource(R.mipmap.no);
                dayIcon23.setImageResource(R.mipmap.no);
                dayIcon24.setImageResource(R.mipmap.no);
                dayIcon25.setImageResource(R.mipmap.no);
                dayIcon26.setImageResource(R.mipmap.no);
                dayIcon27.setImageResource(R.mipmap.no);
                dayIcon28.setImageResource(R.mipmap.no);
                dayIcon29.setImageResource(R.mipmap.no);
                dayIcon30.setImageResource(R.mipmap.no);
                break;
            // Stored 12, from row 13: icons 1 to 12 ok, icon 13 current, icons 14 to 30 no, 17 of
            // them.
            case 12:
                // Тринадцатый день
                dayIcon1.setImageResource(R.mipmap.ok);
                dayIcon2.setImageResource(R.mipmap.ok);
                dayIcon3.setImageResource(R.mipmap.ok);
                dayIcon4.setImageResource(R.mipmap.ok);
                dayIcon5.setImageResource(R.mipmap.ok);
                dayIcon6.setImageResource(R.mipmap.ok);
                dayIcon7.setImageResource(R.mipmap.ok);
                dayIcon8.setImageResource(R.mipmap.ok);
                dayIcon9.setImageResource(R.mipmap.ok);
                dayIcon10.setImageResource(R.mipmap.ok);
                dayIcon11.setImageResource(R.mipmap.ok);
                dayIcon12.setImageResource(R.mipmap.ok);
                dayIcon13.setImageResource(R.mipmap.current);
                dayIcon14.setImageResource(R.mipmap.no);
                dayIcon15.setImageResource(R.mipmap.no);
                dayIcon16.setImageResource(R.mipmap.no);
                dayIcon17.setImageResource(R.mipmap.no);
                dayIcon18.setImageResource(R.mipmap.no);
                dayIcon19.setImageResource(R.mipmap.no);
                dayIcon20.setImageResource(R.mipmap.no);
                dayIcon21.setImageResource(R.mipmap.no);
                dayIcon22.setImageResource(R.mipmap.no);
                dayIcon23.setImageResource(R.mipmap.no);
                dayIcon24.setImageResource(R.mipmap.no);
                dayIcon25.setImageResource(R.mipmap.no);
                dayIcon26.setImageResource(R.mipmap.no);
                dayIcon27.setImageResource(R.mipmap.no);
                dayIcon28.setImageResource(R.mipmap.no);
                dayIcon29.setImageResource(R.mipmap.no);
                dayIcon30.setImageResource(R.mipmap.no);
                break;
            // Stored 13, from row 14: thirteen ok icons, icon 14 current, sixteen no icons.
            case 13:
                // Четырнадцатый день
                dayIcon1.setImageResource(R.mipmap.ok);
                dayIcon2.setImageResource(R.mipmap.ok);
                dayIcon3.setImageResource(R.mipmap.ok);
                dayIcon4.setImageResource(R.mipmap.ok);
                dayIcon5.setImageResource(R.mipmap.ok);
                dayIcon6.setImageResource(R.mipmap.ok);
                dayIcon7.setImageResource(R.mipmap.ok);
                dayIcon8.setImageResource(R.mipmap.ok);
                dayIcon9.setImageResource(R.mipmap.ok);
                dayIcon10.setImageResource(R.mipmap.ok);
                dayIcon11.setImageResource(R.mipmap.ok);
                dayIcon12.setImageResource(R.mipmap.ok);
                dayIcon13.setImageResource(R.mipmap.ok);
                dayIcon14.setImageResource(R.mipmap.current);
                dayIcon15.setImageResource(R.mipmap.no);
                dayIcon16.setImageResource(R.mipmap.no);
                dayIcon17.setImageResource(R.mipmap.no);
                dayIcon18.setImageResource(R.mipmap.no);
                dayIcon19.setImageResource(R.mipmap.no);
                dayIcon20.setImageResource(R.mipmap.no);
                dayIcon21.setImageResource(R.mipmap.no);
                dayIcon22.setImageResource(R.mipmap.no);
                dayIcon23.setImageResource(R.mipmap.no);
                dayIcon24.setImageResource(R.mipmap.no);
                dayIcon25.setImageResource(R.mipmap.no);
                dayIcon26.setImageResource(R.mipmap.no);
                dayIcon27.setImageResource(R.mipmap.no);
                dayIcon28.setImageResource(R.mipmap.no);
                dayIcon29.setImageResource(R.mipmap.no);
                dayIcon30.setImageResource(R.mipmap.no);
                break;
            // Stored 14, from row 15: icons 1 to 14 ok, icon 15 current, and fifteen no icons from
            // 16 to 30, the midpoint where ok and no counts are equal.
            case 14:
                // Пятнадцатый день
                dayIcon1.setImageResource(R.mipmap.ok);
                dayIcon2.setImageResource(R.mipmap.ok);
                dayIcon3.setImageResource(R.mipmap.ok);
                dayIcon4.setImageResource(R.mipmap.ok);
                dayIcon5.setImageResource(R.mipmap.ok);
                dayIcon6.setImageResource(R.mipmap.ok);
                dayIcon7.setImageResource(R.mipmap.ok);
                dayIcon8.setImageResource(R.mipmap.ok);
                dayIcon9.setImageResource(R.mipmap.ok);
                dayIcon10.setImageResource(R.mipmap.ok);
                dayIcon11.setImageResource(R.mipmap.ok);
                dayIcon12.setImageResource(R.mipmap.ok);
                dayIcon13.setImageResource(R.mipmap.ok);
                dayIcon14.setImageResource(R.mipmap.ok);
                dayIcon15.setImageResource(R.mipmap.current);
                dayIcon16.setImageResource(R.mipmap.no);
                dayIcon17.setImageResource(R.mipmap.no);
                dayIcon18.setImageResource(R.mipmap.no);
                dayIcon19.setImageResource(R.mipmap.no);
                dayIcon20.setImageResource(R.mipmap.no);
                dayIcon21.setImageResource(R.mipmap.no);
                dayIcon22.setImageResource(R.mipmap.no);
                dayIcon23.setImageResource(R.mipmap.no);
                dayIcon24.setImageResource(R.mipmap.no);
                dayIcon25.setImageResource(R.mipmap.no);
                dayIcon26.setImageResource(R.mipmap.no);
                dayIcon27.setImageResource(R.mipmap.no);
                dayIcon28.setImageResource(R.mipmap.no);
                dayIcon29.setImageResource(R.mipmap.no);
                dayIcon30.setImageResource(R.mipmap.no);
                break;
            // Stored 15, from row 16: fifteen ok icons, icon 16 current, fourteen no icons from 17
            // to 30.
            case 15:
                // Шестнадцатый день
                dayIcon1.setImageResource(R.mipmap.ok);
                dayIcon2.setImageResource(R.mipmap.ok);
                dayIcon3.setImageResource(R.mipmap.ok);
                dayIcon4.setImageResource(R.mipmap.ok);
                dayIcon5.setImageResource(R.mipmap.ok);
                dayIcon6.setImageResource(R.mipmap.ok);
                dayIcon7.setImageResource(R.mipmap.ok);
                dayIcon8.setImageResource(R.mipmap.ok);
                dayIcon9.setImageResource(R.mipmap.ok);
                dayIcon10.setImageResource(R.mipmap.ok);
                dayIcon11.setImageResource(R.mipmap.ok);
                dayIcon12.setImageResource(R.mipmap.ok);
                dayIcon13.setImageResource(R.mipmap.ok);
                dayIcon14.setImageResource(R.mipmap.ok);
                dayIcon15.setImageResource(R.mipmap.ok);
                dayIcon16.setImageResource(R.mipmap.current);
                dayIcon17.setImageResource(R.mipmap.no);
                dayIcon18.setImageResource(R.mipmap.no);
                dayIcon19.setImageResource(R.mipmap.no);
                dayIcon20.setImageResource(R.mipmap.no);
                dayIcon21.setImageResource(R.mipmap.no);
                dayIcon22.setImageResource(R.mipmap.no);
                dayIcon23.setImageResource(R.mipmap.no);
                dayIcon24.setImageResource(R.mipmap.no);
                dayIcon25.setImageResource(R.mipmap.no);
                dayIcon26.setImageResource(R.mipmap.no);
                dayIcon27.setImageResource(R.mipmap.no);
                dayIcon28.setImageResource(R.mipmap.no);
                dayIcon29.setImageResource(R.mipmap.no);
                dayIcon30.setImageResource(R.mipmap.no);
                break;
            // Stored 16, from row 17: icons 1 to 16 ok, icon 17 current, 13 no icons.
            case 16:
                // Семнадцатый день
                dayIcon1.setImageResource(R.mipmap.ok);
                dayIcon2.setImageResource(R.mipmap.ok);
                dayIcon3.setImageResource(R.mipmap.ok);
                dayIcon4.setImageResource(R.mipmap.ok);
                dayIcon5.setImageResource(R.mipmap.ok);
                dayIcon6.setImageResource(R.mipmap.ok);
                dayIcon7.setImageResource(R.mipmap.ok);
                dayIcon8.setImageResource(R.mipmap.ok);
                dayIcon9.setImageResource(R.mipmap.ok);
                dayIcon10.setImageResource(R.mipmap.ok);
                dayIcon11.setImageResource(R.mipmap.ok);
                dayIcon12.setImageResource(R.mipmap.ok);
                dayIcon13.setImageResource(R.mipmap.ok);
                dayIcon14.setImageResource(R.mipmap.ok);
                dayIcon15.setImageResource(R.mipmap.ok);
                dayIcon16.setImageResource(R.mipmap.ok);
                dayIcon17.setImageResource(R.mipmap.current);
                dayIcon18.setImageResource(R.mipmap.no);
                dayIcon19.setImageResource(R.mipmap.no);
                dayIcon20.setImageResource(R.mipmap.no);
                dayIcon21.setImageResource(R.mipmap.no);
                dayIcon22.setImageResource(R.mipmap.no);
                dayIcon23.setImageResource(R.mipmap.no);
                dayIcon24.setImageResource(R.mipmap.no);
                dayIcon25.setImageResource(R.mipmap.no);
                dayIcon26.setImageResource(R.mipmap.no);
                dayIcon27.setImageResource(R.mipmap.no);
                dayIcon28.setImageResource(R.mipmap.no);
                dayIcon29.setImageResource(R.mipmap.no);
                dayIcon30.setImageResource(R.mipmap.no);
                break;
            // Stored 17, from row 18: seventeen ok icons, icon 18 current, twelve no icons from 19
            // to 30.
            case 17:
                // Восемнадцатый день
                dayIcon1.setImageResource(R.mipmap.ok);
                dayIcon2.setImageResource(R.mipmap.ok);
                dayIcon3.setImageResource(R.mipmap.ok);
                dayIcon4.setImageResource(R.mipmap.ok);
                dayIcon5.setImageResource(R.mipmap.ok);
                dayIcon6.setImageResource(R.mipmap.ok);
                dayIcon7.setImageResource(R.mipmap.ok);
                dayIcon8.setImageResource(R.mipmap.ok);
                dayIcon9.setImageResource(R.mipmap.ok);
                dayIcon10.setImageResource(R.mipmap.ok);
                dayIcon11.setImageResource(R.mipmap.ok);
                dayIcon12.setImageResource(R.mipmap.ok);
                dayIcon13.setImageResource(R.mipmap.ok);
                dayIcon14.setImageResource(R.mipmap.ok);
                dayIcon15.setImageResource(R.mipmap.ok);
                dayIcon16.setImageResource(R.mipmap.ok);
                dayIcon17.setImageResource(R.mipmap.ok);
                dayIcon18.setImageResource(R.mipmap.current);
                dayIcon19.setImageResource(R.mipmap.no);
                dayIcon20.setImageResource(R.mipmap.no);
                dayIcon21.setImageResource(R.mipmap.no);
                dayIcon22.setImageResource(R.mipmap.no);
                dayIcon23.setImageResource(R.mipmap.no);
                dayIcon24.setImageResource(R.mipmap.no);
                dayIcon25.setImageResource(R.mipmap.no);
                dayIcon26.setImageResource(R.mipmap.no);
                dayIcon27.setImageResource(R.mipmap.no);
                dayIcon28.setImageResource(R.mipmap.no);
                dayIcon29.setImageResource(R.mipmap.no);
                dayIcon30.setImageResource(R.mipmap.no);
                break;
            // Stored 18, from row 19: icons 1 to 18 ok, icon 19 current, icons 20 to 30 no, 11 of
            // them.
            case 18:
                // Девятнадцатый день
                dayIcon1.setImageResource(R.mipmap.ok);
                dayIcon2.setImageResource(R.mipmap.ok);
                dayIcon3.setImageResource(R.mipmap.ok);
                dayIcon4.setImageResource(R.mipmap.ok);
                dayIcon5.setImageResource(R.mipmap.ok);
                dayIcon6.setImageResource(R.mipmap.ok);
                dayIcon7.setImageResource(R.mipmap.ok);
                dayIcon8.setImageResource(R.mipmap.ok);
                dayIcon9.setImageResource(R.mipmap.ok);
                dayIcon10.setImageResource(R.mipmap.ok);
                dayIcon11.setImageResource(R.mipmap.ok);
                dayIcon12.setImageResource(R.mipmap.ok);
                dayIcon13.setImageResource(R.mipmap.ok);
                dayIcon14.setImageResource(R.mipmap.ok);
                dayIcon15.setImageResource(R.mipmap.ok);
                dayIcon16.setImageResource(R.mipmap.ok);
                dayIcon17.setImageResource(R.mipmap.ok);
                dayIcon18.setImageResource(R.mipmap.ok);
                dayIcon19.setImageResource(R.mipmap.current);
                dayIcon20.setImageResource(R.mipmap.no);
                dayIcon21.setImageResource(R.mipmap.no);
                dayIcon22.setImageResource(R.mipmap.no);
                dayIcon23.setImageResource(R.mipmap.no);
                dayIcon24.setImageResource(R.mipmap.no);
                dayIcon25.setImageResource(R.mipmap.no);
                dayIcon26.setImageResource(R.mipmap.no);
                dayIcon27.setImageResource(R.mipmap.no);
                dayIcon28.setImageResource(R.mipmap.no);
                dayIcon29.setImageResource(R.mipmap.no);
                dayIcon30.setImageResource(R.mipmap.no);
                break;
            // Stored 19, from row 20: nineteen ok icons, icon 20 current, ten no icons.
            case 19:
                // Двадцатый день
                dayIcon1.setImageResource(R.mipmap.ok);
                dayIcon2.setImageResource(R.mipmap.ok);
                dayIcon3.setImageResource(R.mipmap.ok);
                dayIcon4.setImageResource(R.mipmap.ok);
                dayIcon5.setImageResource(R.mipmap.ok);
                dayIcon6.setImageResource(R.mipmap.ok);
                dayIcon7.setImageResource(R.mipmap.ok);
                dayIcon8.setImageResource(R.mipmap.ok);
                dayIcon9.setImageResource(R.mipmap.ok);
                dayIcon10.setImageResource(R.mipmap.ok);
                dayIcon11.setImageResource(R.mipmap.ok);
                dayIcon12.setImageResource(R.mipmap.ok);
                dayIcon13.setImageResource(R.mipmap.ok);
                dayIcon14.setImageResource(R.mipmap.ok);
                dayIcon15.setImageResource(R.mipmap.ok);
                dayIcon16.setImageResource(R.mipmap.ok);
                dayIcon17.setImageResource(R.mipmap.ok);
                dayIcon18.setImageResource(R.mipmap.ok);
                dayIcon19.setImageResource(R.mipmap.ok);
                dayIcon20.setImageResource(R.mipmap.current);
                dayIcon21.setImageResource(R.mipmap.no);
                dayIcon22.setImageResource(R.mipmap.no);
                dayIcon23.setImageResource(R.mipmap.no);
                dayIcon24.setImageResource(R.mipmap.no);
                dayIcon25.setImageResource(R.mipmap.no);
                dayIcon26.setImageResource(R.mipmap.no);
                dayIcon27.setImageResource(R.mipmap.no);
                dayIcon28.setImageResource(R.mipmap.no);
                dayIcon29.setImageResource(R.mipmap.no);
                dayIcon30.setImageResource(R.mipmap.no);
                break;
            // Stored 20, from row 21: icons 1 to 20 ok, icon 21 current, nine no icons from 22 to
            // 30.
            case 20:
                // Двадцать первый день
                dayIcon1.setImageResource(R.mipmap.ok);
                dayIcon2.setImageResource(R.mipmap.ok);
                dayIcon3.setImageResource(R.mipmap.ok);
                dayIcon4.setImageResource(R.mipmap.ok);
                dayIcon5.setImageResource(R.mipmap.ok);
                dayIcon6.setImageResource(R.mipmap.ok);
                dayIcon7.setImageResource(R.mipmap.ok);
                dayIcon8.setImageResource(R.mipmap.ok);
                dayIcon9.setImageResource(R.mipmap.ok);
                dayIcon10.setImageResource(R.mipmap.ok);
                dayIcon11.setImageResource(R.mipmap.ok);
                dayIcon12.setImageResource(R.mipmap.ok);
                dayIcon13.setImageResource(R.mipmap.ok);
                dayIcon14.setImageResource(R.mipmap.ok);
                dayIcon15.setImageResource(R.mipmap.ok);
                dayIcon16.setImageResource(R.mipmap.ok);
                dayIcon17.setImageResource(R.mipmap.ok);
                dayIcon18.setImageResource(R.mipmap.ok);
                dayIcon19.setImageResource(R.mipmap.ok);
                dayIcon20.setImageResource(R.mipmap.ok);
                dayIcon21.setImageResource(R.mipmap.current);
                dayIcon22.setImageResource(R.mipmap.no);
                dayIcon23.setImageResource(R.mipmap.no);
                dayIcon24.setImageResource(R.mipmap.no);
                dayIcon25.setImageResource(R.mipmap.no);
                dayIcon26.setImageResource(R.mipmap.no);
                dayIcon27.setImageResource(R.mipmap.no);
                dayIcon28.setImageResource(R.mipmap.no);
                dayIcon29.setImageResource(R.mipmap.no);
                dayIcon30.setImageResource(R.mipmap.no);
                break;
            // Stored 21, from row 22: twenty-one ok icons, icon 22 current, eight no icons.
            case 21:
                // Двадцать второй день
                dayIcon1.setImageResource(R.mipmap.ok);
                dayIcon2.setImageResource(R.mipmap.ok);
                dayIcon3.setImageResource(R.mipmap.ok);
                dayIcon4.setImageResource(R.mipmap.ok);
                dayIcon5.setImageResource(R.mipmap.ok);
                dayIcon6.setImageResource(R.mipmap.ok);
                dayIcon7.setImageResource(R.mipmap.ok);
                dayIcon8.setImageResource(R.mipmap.ok);
                dayIcon9.setImageResource(R.mipmap.ok);
                dayIcon10.setImageResource(R.mipmap.ok);
                dayIcon11.setImageResource(R.mipmap.ok);
                dayIcon12.setImageResource(R.mipmap.ok);
                dayIcon13.setImageResource(R.mipmap.ok);
                dayIcon14.setImageResource(R.mipmap.ok);
                dayIcon15.setImageResource(R.mipmap.ok);
                dayIcon16.setImageResource(R.mipmap.ok);
                dayIcon17.setImageResource(R.mipmap.ok);
                dayIcon18.setImageResource(R.mipmap.ok);
                dayIcon19.setImageResource(R.mipmap.ok);
                dayIcon20.setImageResource(R.mipmap.ok);
                dayIcon21.setImageResource(R.mipmap.ok);
                dayIcon22.setImageResource(R.mipmap.current);
                dayIcon23.setImageResource(R.mipmap.no);
                dayIcon24.setImageResource(R.mipmap.no);
                dayIcon25.setImageResource(R.mipmap.no);
                dayIcon26.setImageResource(R.mipmap.no);
                dayIcon27.setImageResource(R.mipmap.no);
                dayIcon28.setImageResource(R.mipmap.no);
                dayIcon29.setImageResource(R.mipmap.no);
                dayIcon30.setImageResource(R.mipmap.no);
                break;
            // Stored 22, from row 23: icons 1 to 22 ok, icon 23 current, icons 24 to 30 no, seven
            // of them.
            case 22:
                // Двадцать третий день
                dayIcon1.setImageResource(R.mipmap.ok);
                dayIcon2.setImageResource(R.mipmap.ok);
                dayIcon3.setImageResource(R.mipmap.ok);
                dayIcon4.setImageResource(R.mipmap.ok);
                dayIcon5.setImageResource(R.mipmap.ok);
                dayIcon6.setImageResource(R.mipmap.ok);
                dayIcon7.setImageResource(R.mipmap.ok);
                dayIcon8.setImageResource(R.mipmap.ok);
                dayIcon9.setImageResource(R.mipmap.ok);
                dayIcon10.setImageResource(R.mipmap.ok);
                dayIcon11.setImageResource(R.mipmap.ok);
                dayIcon12.setImageResource(R.mipmap.ok);
                dayIcon13.setImageResource(R.mipmap.ok);
                dayIcon14.setImageResource(R.mipmap.ok);
                dayIcon15.setImageResource(R.mipmap.ok);
                dayIcon16.setImageResource(R.mipmap.ok);
                dayIcon17.setImageResource(R.mipmap.ok);
                dayIcon18.setImageResource(R.mipmap.ok);
                dayIcon19.setImageResource(R.mipmap.ok);
                dayIcon20.setImageResource(R.mipmap.ok);
                dayIcon21.setImageResource(R.mipmap.ok);
                dayIcon22.setImageResource(R.mipmap.ok);
                dayIcon23.setImageResource(R.mipmap.current);
                dayIcon24.setImageResource(R.mipmap.no);
                dayIcon25.setImageResource(R.mipmap.no);
                dayIcon26.setImageResource(R.mipmap.no);
                dayIcon27.setImageResource(R.mipmap.no);
                dayIcon28.setImageResource(R.mipmap.no);
                dayIcon29.setImageResource(R.mipmap.no);
                dayIcon30.setImageResource(R.mipmap.no);
                break;
            // Stored 23, from row 24: twenty-three ok icons, icon 24 current, six no icons.
            case 23:
                // Двадцать четвертый день
                dayIcon1.setImageResource(R.mipmap.ok);
                dayIcon2.setImageResource(R.mipmap.ok);
                dayIcon3.setImageResource(R.mipmap.ok);
                dayIcon4.setImageResource(R.mipmap.ok);
                dayIcon5.setImageResource(R.mipmap.ok);
                dayIcon6.setImageResource(R.mipmap.ok);
                dayIcon7.setImageResource(R.mipmap.ok);
                dayIcon8.setImageResource(R.mipmap.ok);
                dayIcon9.setImageResource(R.mipmap.ok);
                dayIcon10.setImageResource(R.mipmap.ok);
                dayIcon11.setImageResource(R.mipmap.ok);
                dayIcon12.setImageResource(R.mipmap.ok);
                dayIcon13.setImageResource(R.mipmap.ok);
                dayIcon14.setImageResource(R.mipmap.ok);
                dayIcon15.setImageResource(R.mipmap.ok);
                dayIcon16.setImageResource(R.mipmap.ok);
                dayIcon17.setImageResource(R.mipmap.ok);
                dayIcon18.setImageResource(R.mipmap.ok);
                dayIcon19.setImageResource(R.mipmap.ok);
                dayIcon20.setImageResource(R.mipmap.ok);
                dayIcon21.setImageResource(R.mipmap.ok);
                dayIcon22.setImageResource(R.mipmap.ok);
                dayIcon23.setImageResource(R.mipmap.ok);
                dayIcon24.setImageResource(R.mipmap.current);
                dayIcon25.setImageResource(R.mipmap.no);
                dayIcon26.setImageResource(R.mipmap.no);
                dayIcon27.setImageResource(R.mipmap.no);
                dayIcon28.setImageResource(R.mipmap.no);
                dayIcon29.setImageResource(R.mipmap.no);
                dayIcon30.setImageResource(R.mipmap.no);
                break;
            // Stored 24, from row 25: icons 1 to 24 ok, icon 25 current, five no icons from 26 to
            // 30.
            case 24:
                // Двадцать пятый день
                dayIcon1.setImageResource(R.mipmap.ok);
                dayIcon2.setImageResource(R.mipmap.ok);
                dayIcon3.setImageResource(R.mipmap.ok);
                dayIcon4.setImageResource(R.mipmap.ok);
                dayIcon5.setImageResource(R.mipmap.ok);
                dayIcon6.setImageResource(R.mipmap.ok);
                dayIcon7.setImageResource(R.mipmap.ok);
                dayIcon8.setImageResource(R.mipmap.ok);
                dayIcon9.setImageResource(R.mipmap.ok);
                dayIcon10.setImageResource(R.mipmap.ok);
                dayIcon11.setImageResource(R.mipmap.ok);
                dayIcon12.setImageResource(R.mipmap.ok);
                dayIcon13.setImageResource(R.mipmap.ok);
                dayIcon14.setImageResource(R.mipmap.ok);
                dayIcon15.setImageResource(R.mipmap.ok);
                dayIcon16.setImageResource(R.mipmap.ok);
                dayIcon17.setImageResource(R.mipmap.ok);
                dayIcon18.setImageResource(R.mipmap.ok);
                dayIcon19.setImageResource(R.mipmap.ok);
                dayIcon20.setImageResource(R.mipmap.ok);
                dayIcon21.setImageResource(R.mipmap.ok);
                dayIcon22.setImageResource(R.mipmap.ok);
                dayIcon23.setImageResource(R.mipmap.ok);
                dayIcon24.setImageResource(R.mipmap.ok);
                dayIcon25.setImageResource(R.mipmap.current);
                dayIcon26.setImageResource(R.mipmap.no);
                dayIcon27.setImageResource(R.mipmap.no);
                dayIcon28.setImageResource(R.mipmap.no);
                dayIcon29.setImageResource(R.mipmap.no);
                dayIcon30.setImageResource(R.mipmap.no);
                break;
            // Stored 25, from row 26: twenty-five ok icons, icon 26 current, four no icons.
            case 25:
                // Двадцать шестой день
                dayIcon1.setImageResource(R.mipmap.ok);
                dayIcon2.setImageResource(R.mipmap.ok);
                dayIcon3.setImageResource(R.mipmap.ok);
                dayIcon4.setImageResource(R.mipmap.ok);
                dayIcon5.setImageResource(R.mipmap.ok);
                dayIcon6.setImageResource(R.mipmap.ok);
                dayIcon7.setImageResource(R.mipmap.ok);
                dayIcon8.setImageResource(R.mipmap.ok);
                dayIcon9.setImageResource(R.mipmap.ok);
                dayIcon10.setImageResource(R.mipmap.ok);
                dayIcon11.setImageResource(R.mipmap.ok);
                dayIcon12.setImageResource(R.mipmap.ok);
                dayIcon13.setImageResource(R.mipmap.ok);
                dayIcon14.setImageResource(R.mipmap.ok);
                dayIcon15.setImageResource(R.mipmap.ok);
                dayIcon16.setImageResource(R.mipmap.ok);
                dayIcon17.setImageResource(R.mipmap.ok);
                dayIcon18.setImageResource(R.mipmap.ok);
                dayIcon19.setImageResource(R.mipmap.ok);
                dayIcon20.setImageResource(R.mipmap.ok);
                dayIcon21.setImageResource(R.mipmap.ok);
                dayIcon22.setImageResource(R.mipmap.ok);
                dayIcon23.setImageResource(R.mipmap.ok);
                dayIcon24.setImageResource(R.mipmap.ok);
                dayIcon25.setImageResource(R.mipmap.ok);
                dayIcon26.setImageResource(R.mipmap.current);
                dayIcon27.setImageResource(R.mipmap.no);
                dayIcon28.setImageResource(R.mipmap.no);
                dayIcon29.setImageResource(R.mipmap.no);
                dayIcon30.setImageResource(R.mipmap.no);
                break;
            // Stored 26, from row 27: icons 1 to 26 ok, icon 27 current, icons 28 to 30 no, three
            // of them.
            case 26:
                // Двадцать седьмой день
                dayIcon1.setImageResource(R.mipmap.ok);
                dayIcon2.setImageResource(R.mipmap.ok);
                dayIcon3.setImageResource(R.mipmap.ok);
                dayIcon4.setImageResource(R.mipmap.ok);
                dayIcon5.setImageResource(R.mipmap.ok);
                dayIcon6.setImageResource(R.mipmap.ok);
                dayIcon7.setImageResource(R.mipmap.ok);
                dayIcon8.setImageResource(R.mipmap.ok);
                dayIcon9.setImageResource(R.mipmap.ok);
                dayIcon10.setImageResource(R.mipmap.ok);
                dayIcon11.setImageResource(R.mipmap.ok);
                dayIcon12.setImageResource(R.mipmap.ok);
                dayIcon13.setImageResource(R.mipmap.ok);
                dayIcon14.setImageResource(R.mipmap.ok);
                dayIcon15.setImageResource(R.mipmap.ok);
                dayIcon16.setImageResource(R.mipmap.ok);
                dayIcon17.setImageResource(R.mipmap.ok);
                dayIcon18.setImageResource(R.mipmap.ok);
                dayIcon19.setImageResource(R.mipmap.ok);
                dayIcon20.setImageResource(R.mipmap.ok);
                dayIcon21.setImageResource(R.mipmap.ok);
                dayIcon22.setImageResource(R.mipmap.ok);
                dayIcon23.setImageResource(R.mipmap.ok);
                dayIcon24.setImageResource(R.mipmap.ok);
                dayIcon25.setImageResource(R.mipmap.ok);
                dayIcon26.setImageResource(R.mipmap.ok);
                dayIcon27.setImageResource(R.mipmap.current);
                dayIcon28.setImageResource(R.mipmap.no);
                dayIcon29.setImageResource(R.mipmap.no);
                dayIcon30.setImageResource(R.mipmap.no);
                break;
            // Stored 27, from row 28: twenty-seven ok icons, icon 28 current, and two no icons, 29
            // and 30.
            case 27:
                // Двадцать восьмой день
                dayIcon1.setImageResource(R.mipmap.ok);
                dayIcon2.setImageResource(R.mipmap.ok);
                dayIcon3.setImageResource(R.mipmap.ok);
                dayIcon4.setImageResource(R.mipmap.ok);
                dayIcon5.setImageResource(R.mipmap.ok);
                dayIcon6.setImageResource(R.mipmap.ok);
                dayIcon7.setImageResource(R.mipmap.ok);
                dayIcon8.setImageResource(R.mipmap.ok);
                dayIcon9.setImageResource(R.mipmap.ok);
                dayIcon10.setImageResource(R.mipmap.ok);
                dayIcon11.setImageResource(R.mipmap.ok);
                dayIcon12.setImageResource(R.mipmap.ok);
                dayIcon13.setImageResource(R.mipmap.ok);
                dayIcon14.setImageResource(R.mipmap.ok);
                dayIcon15.setImageResource(R.mipmap.ok);
                dayIcon16.setImageResource(R.mipmap.ok);
                dayIcon17.setImageResource(R.mipmap.ok);
                dayIcon18.setImageResource(R.mipmap.ok);
                dayIcon19.setImageResource(R.mipmap.ok);
                dayIcon20.setImageResource(R.mipmap.ok);
                dayIcon21.setImageResource(R.mipmap.ok);
                dayIcon22.setImageResource(R.mipmap.ok);
                dayIcon23.setImageResource(R.mipmap.ok);
                dayIcon24.setImageResource(R.mipmap.ok);
                dayIcon25.setImageResource(R.mipmap.ok);
                dayIcon26.setImageResource(R.mipmap.ok);
                dayIcon27.setImageResource(R.mipmap.ok);
                dayIcon28.setImageResource(R.mipmap.current);
                dayIcon29.setImageResource(R.mipmap.no);
                dayIcon30.setImageResource(R.mipmap.no);
                break;

            // Stored 28, from row 29: icons 1 to 28 ok, icon 29 current, and icon 30 the only no
            // icon.
            case 28:
                // Двадцать девятый день
                dayIcon1.setImageResource(R.mipmap.ok);
                dayIcon2.setImageResource(R.mipmap.ok);
                dayIcon3.setImageResource(R.mipmap.ok);
                dayIcon4.setImageResource(R.mipmap.ok);
                dayIcon5.setImageResource(R.mipmap.ok);
                dayIcon6.setImageResource(R.mipmap.ok);
                dayIcon7.setImageResource(R.mipmap.ok);
                dayIcon8.setImageResource(R.mipmap.ok);
                dayIcon9.setImageResource(R.mipmap.ok);
                dayIcon10.setImageResource(R.mipmap.ok);
                dayIcon11.setImageResource(R.mipmap.ok);
                dayIcon12.setImageResource(R.mipmap.ok);
                dayIcon13.setImageResource(R.mipmap.ok);
                dayIcon14.setImageResource(R.mipmap.ok);
                dayIcon15.setImageResource(R.mipmap.ok);
                dayIcon16.setImageResource(R.mipmap.ok);
                dayIcon17.setImageResource(R.mipmap.ok);
                dayIcon18.setImageResource(R.mipmap.ok);
                dayIcon19.setImageResource(R.mipmap.ok);
                dayIcon20.setImageResource(R.mipmap.ok);
                dayIcon21.setImageResource(R.mipmap.ok);
                dayIcon22.setImageResource(R.mipmap.ok);
                dayIcon23.setImageResource(R.mipmap.ok);
                dayIcon24.setImageResource(R.mipmap.ok);
                dayIcon25.setImageResource(R.mipmap.ok);
                dayIcon26.setImageResource(R.mipmap.ok);
                dayIcon27.setImageResource(R.mipmap.ok);
                dayIcon28.setImageResource(R.mipmap.ok);
                dayIcon29.setImageResource(R.mipmap.current);
                dayIcon30.setImageResource(R.mipmap.no);
                break;

            // Stored 29, from row 30, the highest index any row in this screen writes: icons 1 to
            // 29 ok and icon 30 current, with no icon left showing no.
            case 29:
                // Тридцатый день
                dayIcon1.setImageResource(R.mipmap.ok);
                dayIcon2.setImageResource(R.mipmap.ok);
                dayIcon3.setImageResource(R.mipmap.ok);
                dayIcon4.setImageResource(R.mipmap.ok);
                dayIcon5.setImageResource(R.mipmap.ok);
                dayIcon6.setImageResource(R.mipmap.ok);
                dayIcon7.setImageResource(R.mipmap.ok);
                dayIcon8.setImageResource(R.mipmap.ok);
                dayIcon9.setImageResource(R.mipmap.ok);
                dayIcon10.setImageResource(R.mipmap.ok);
                dayIcon11.setImageResource(R.mipmap.ok);
                dayIcon12.setImageResource(R.mipmap.ok);
                dayIcon13.setImageResource(R.mipmap.ok);
                dayIcon14.setImageResource(R.mipmap.ok);
                dayIcon15.setImageResource(R.mipmap.ok);
                dayIcon16.setImageResource(R.mipmap.ok);
                dayIcon17.setImageResource(R.mipmap.ok);
                dayIcon18.setImageResource(R.mipmap.ok);
                dayIcon19.setImageResource(R.mipmap.ok);
                dayIcon20.setImageResource(R.mipmap.ok);
                dayIcon21.setImageResource(R.mipmap.ok);
                dayIcon22.setImageResource(R.mipmap.ok);
                dayIcon23.setImageResource(R.mipmap.ok);
                dayIcon24.setImageResource(R.mipmap.ok);
                dayIcon25.setImageResource(R.mipmap.ok);
                dayIcon26.setImageResource(R.mipmap.ok);
                dayIcon27.setImageResource(R.mipmap.ok);
                dayIcon28.setImageResource(R.mipmap.ok);
                dayIcon29.setImageResource(R.mipmap.ok);
                dayIcon30.setImageResource(R.mipmap.current);
                break;

            // None of the row listeners here stores 30, so this case is reached only when the key
            // already holds 30; it sets all thirty icons to ok and marks none as current.
            case 30:
                // Все дни отмечены как пройденные
                dayIcon1.setImageResource(R.mipmap.ok);
                dayIcon2.setImageResource(R.mipmap.ok);
                dayIcon3.setImageResource(R.mipmap.ok);
                dayIcon4.setImageResource(R.mipmap.ok);
                dayIcon5.setImageResource(R.mipmap.ok);
                dayIcon6.setImageResource(R.mipmap.ok);
                dayIcon7.setImageResource(R.mipmap.ok);
                dayIcon8.setImageResource(R.mipmap.ok);
                dayIcon9.setImageResource(R.mipmap.ok);
                dayIcon10.setImageResource(R.mipmap.ok);
                dayIcon11.setImageResource(R.mipmap.ok);
                dayIcon12.setImageResource(R.mipmap.ok);
                dayIcon13.setImageResource(R.mipmap.ok);
                dayIcon14.setImageResource(R.mipmap.ok);
                dayIcon15.setImageResource(R.mipmap.ok);
                dayIcon16.setImageResource(R.mipmap.ok);
                dayIcon17.setImageResource(R.mipmap.ok);
                dayIcon18.setImageResource(R.mipmap.ok);
                dayIcon19.setImageResource(R.mipmap.ok);
                dayIcon20.setImageResource(R.mipmap.ok);
                dayIcon21.setImageResource(R.mipmap.ok);
                dayIcon22.setImageResource(R.mipmap.ok);
                dayIcon23.setImageResource(R.mipmap.ok);
                dayIcon24.setImageResource(R.mipmap.ok);
                dayIcon25.setImageResource(R.mipmap.ok);
                dayIcon26.setImageResource(R.mipmap.ok);
                dayIcon27.setImageResource(R.mipmap.ok);
                dayIcon28.setImageResource(R.mipmap.ok);
                dayIcon29.setImageResource(R.mipmap.ok);
                dayIcon30.setImageResource(R.mipmap.ok);
                break;
        }
    }


    /**
     * Persists the chosen index, then repaints. apply() updates the in-memory preferences before
     * returning and writes to disk in the background, so the getInt inside updateDayIcons already
     * sees the new value; a failed disk write is not reported. Example: a tap on row 8 passes 7,
     * the key becomes 7, and icons 1 to 7 turn ok with icon 8 current. Tapping an earlier row
     * moves the index backward and turns later ok icons back to no.
     */
    private void saveTrainingNumber(int dayNumber) {
        prefs.edit().putInt("trainingNumber", dayNumber).apply();
        // The repaint has to follow the write; called before it, updateDayIcons would read and
        // show the previous index.
        updateDayIcons();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The superclass call comes first so the activity base class finishes its own setup before
        // views are created or looked up.
        super.onCreate(savedInstanceState);
        // Must precede every findViewById below; without a content view each lookup returns null
        // and the first setImageResource or setOnClickListener call throws NullPointerException.
        setContentView(R.layout.activity_training_day_list);

        // Assigned here, before updateDayIcons runs at the end of this method and before any tap
        // can call saveTrainingNumber. Other code sees the day index only if it opens the same
        // file name and reads the same key.
        prefs = getSharedPreferences("qA1sa2", Context.MODE_PRIVATE);
        // Светлая строка состояния, если тёмная тема выключена
        boolean isDarkModeOn = prefs.getBoolean("isDarkModeOn", false);
        // The flag defaults to false, so a missing key requests the light status bar.
        // SYSTEM_UI_FLAG_LIGHT_STATUS_BAR asks for dark status bar icons and takes effect from API
        // 23; setSystemUiVisibility sets the whole flag set to this one value.
        if (!isDarkModeOn) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }

        // Each lookup is cast to ImageView; a ClassCastException results if the view with that id
        // is another type, and a missing id leaves the field null until updateDayIcons
        // dereferences it. ivTrainingListN is the icon inside row RelLayListN.
        dayIcon1 = (ImageView)findViewById(R.id.ivTrainingList1);
        dayIcon2 = (ImageView)findViewById(R.id.ivTrainingList2);
        dayIcon3 = (ImageView)findViewById(R.id.ivTrainingList3);
        dayIcon4 = (ImageView)findViewById(R.id.ivTrainingList4);
        dayIcon5 = (ImageView)findViewById(R.id.ivTrainingList5);
        dayIcon6 = (ImageView)findViewById(R.id.ivTrainingList6);
        dayIcon7 = (ImageView)findViewById(R.id.ivTrainingList7);
        dayIcon8 = (ImageView)findViewById(R.id.ivTrainingList8);
        dayIcon9 = (ImageView)findViewById(R.id.ivTrainingList9);
        // dayIcon10 pairs with stored index 9 and row 10; the pairing between field number, id
        // suffix and row is by matching numbers only, so a mismatch would paint the wrong row.
        dayIcon10 = (ImageView)findViewById(R.id.ivTrainingList10);
        dayIcon11 = (ImageView)findViewById(R.id.ivTrainingList11);
        dayIcon12 = (ImageView)findViewById(R.id.ivTrainingList12);
        dayIcon13 = (ImageView)findViewById(R.id.ivTrainingList13);
        dayIcon14 = (ImageView)findViewById(R.id.ivTrainingList14);
        dayIcon15 = (ImageView)findViewById(R.id.ivTrainingList15);
        dayIcon16 = (ImageView)findViewById(R.id.ivTrainingList16);
        dayIcon17 = (ImageView)findViewById(R.id.ivTrainingList17);
        dayIcon18 = (ImageView)findViewById(R.id.ivTrainingList18);
        dayIcon19 = (ImageView)findViewById(R.id.ivTrainingList19);
        // Lookups continue in order through icon 20; the order itself does not matter, only that
        // all thirty finish before updateDayIcons is called.
        dayIcon20 = (ImageView)findViewById(R.id.ivTrainingList20);
        dayIcon21 = (ImageView)findViewById(R.id.ivTrainingList21);
        dayIcon22 = (ImageView)findViewById(R.id.ivTrainingList22);
        dayIcon23 = (ImageView)findViewById(R.id.ivTrainingList23);
        dayIcon24 = (ImageView)findViewById(R.id.ivTrainingList24);
        dayIcon25 = (ImageView)findViewById(R.id.ivTrainingList25);
        dayIcon26 = (ImageView)findViewById(R.id.ivTrainingList26);
        dayIcon27 = (ImageView)findViewById(R.id.ivTrainingList27);
        dayIcon28 = (ImageView)findViewById(R.id.ivTrainingList28);
        dayIcon29 = (ImageView)findViewById(R.id.ivTrainingList29);
        // Last icon lookup; after this every icon field is set and updateDayIcons can safely touch
        // all thirty.
        dayIcon30 = (ImageView)findViewById(R.id.ivTrainingList30);

        // Row containers are locals because they are needed only to attach listeners; the
        // listeners reach the icons and preferences through the enclosing activity, not through
        // these references.
        RelativeLayout dayLayout1 = (RelativeLayout)findViewById(R.id.RelLayList1);
        RelativeLayout dayLayout2 = (RelativeLayout)findViewById(R.id.RelLayList2);
        RelativeLayout dayLayout3 = (RelativeLayout)findViewById(R.id.RelLayList3);
        RelativeLayout dayLayout4 = (RelativeLayout)findViewById(R.id.RelLayList4);
        RelativeLayout dayLayout5 = (RelativeLayout)findViewById(R.id.RelLayList5);
        RelativeLayout dayLayout6 = (RelativeLayout)findViewById(R.id.RelLayList6);
        RelativeLayout dayLayout7 = (RelativeLayout)findViewById(R.id.RelLayList7);
        RelativeLayout dayLayout8 = (RelativeLayout)findViewById(R.id.RelLayList8);
        RelativeLayout dayLayout9 = (RelativeLayout)findViewById(R.id.RelLayList9);
        RelativeLayout dayLayout10 = (RelativeLayout)findViewById(R.id.RelLayList10);
        RelativeLayout dayLayout11 = (RelativeLayout)findViewById(R.id.RelLayList11);
        RelativeLayout dayLayout12 = (RelativeLayout)findViewById(R.id.RelLayList12);
        RelativeLayout dayLayout13 = (RelativeLayout)findViewById(R.id.RelLayList13);
        RelativeLayout dayLayout14 = (RelativeLayout)findViewById(R.id.RelLayList14);
        RelativeLayout dayLayout15 = (RelativeLayout)findViewById(R.id.RelLayList15);
        RelativeLayout dayLayout16 = (RelativeLayout)findViewById(R.id.RelLayList16);
        RelativeLayout dayLayout17 = (RelativeLayout)findViewById(R.id.RelLayList17);
        RelativeLayout dayLayout18 = (RelativeLayout)findViewById(R.id.RelLayList18);
        RelativeLayout dayLayout19 = (RelativeLayout)findViewById(R.id.RelLayList19);
        RelativeLayout dayLayout20 = (RelativeLayout)findViewById(R.id.RelLayList20);
        RelativeLayout dayLayout21 = (RelativeLayout)findViewById(R.id.RelLayList21);
        RelativeLayout dayLayout22 = (RelativeLayout)findViewById(R.id.RelLayList22);
        RelativeLayout dayLayout23 = (RelativeLayout)findViewById(R.id.RelLayList23);
        RelativeLayout dayLayout24 = (RelativeLayout)findViewById(R.id.RelLayList24);
        RelativeLayout dayLayout25 = (RelativeLayout)findViewById(R.id.RelLayList25);
        RelativeLayout dayLayout26 = (RelativeLayout)findViewById(R.id.RelLayList26);
        RelativeLayout dayLayout27 = (RelativeLayout)findViewById(R.id.RelLayList27);
        RelativeLayout dayLayout28 = (RelativeLayout)findViewById(R.id.RelLayList28);
        RelativeLayout dayLayout29 = (RelativeLayout)findViewById(R.id.RelLayList29);
        // A null lookup for any row makes its setOnClickListener call throw during onCreate,
        // before the first repaint.
        RelativeLayout dayLayout30 = (RelativeLayout)findViewById(R.id.RelLayList30);

        // Header views from the shared layout: the title, a back icon and a share icon; none of
        // them are kept in fields, since nothing outside onCreate uses them.
        TextView tvTitle = (TextView) findViewById(R.id.tvTitle);
        ImageView ivBack = (ImageView) findViewById(R.id.ivBack);
        ImageView ivShare = (ImageView) findViewById(R.id.ivShare);

        // getText returns a CharSequence, so any styling in the string resource is kept in the
        // title.
        tvTitle.setText(getResources().getText(R.string.day_selection));
        // GONE rather than INVISIBLE, so the share icon takes no space in the header.
        ivShare.setVisibility(View.GONE); // Кнопка шаринга здесь скрыта

        // Кнопка "Назад" закрывает текущее окно
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // finish() closes the screen without touching the preferences; the index was
                // already saved at the moment a row was tapped, so leaving loses nothing.
                finish();
            }
        });

        // Обработчики событий кликов
        dayLayout1.setOnClickListener(new View.OnClickListener() {
            // Each row listener is an anonymous class holding a reference to this activity and
            // calling saveTrainingNumber with a fixed index equal to the row number minus one.
            @Override
            public void onClick(View v) {
                // Row 1 stores 0, the same value getInt returns when nothing is stored, so on a
                // fresh install the tap changes no icon but does create the key.
                saveTrainingNumber(0);
            }
        });
        // Row 2 stores 1; updateDayIcons then takes case 1, turning icon 1 ok and icon 2 current.
        dayLayout2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                saveTrainingNumber(1);
            }
        });
        // Row 3 stores 2, leading to case 2: two ok icons and icon 3 current.
        dayLayout3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                saveTrainingNumber(2);
            }
        });
        // Row 4 stores 3; tapping it after row 10 moves the index back from 9 to 3 and repaints
        // icons 5 to 10 as no.
        dayLayout4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                saveTrainingNumber(3);
            }
        });
        // Row 5 stores 4, so icons 1 to 4 show ok and icon 5 current.
        dayLayout5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                saveTrainingNumber(4);
            }
        });
        // Row 6 stores 5, case 5: five ok icons and icon 6 current.
        dayLayout6.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                saveTrainingNumber(5);
            }
        });
        // Row 7 stores 6; icons 1 to 6 show ok and icon 7 current.
        dayLayout7.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                saveTrainingNumber(6);
            }
        });

        // Row 8 stores 7, the value traced in saveTrainingNumber: seven ok icons, icon 8 current,
        // 22 no icons.
        dayLayout8.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                saveTrainingNumber(7);
            }
        });
        // Row 9 stores 8, giving case 8 with icon 9 current.
        dayLayout9.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                saveTrainingNumber(8);
            }
        });
        // Row 10 stores 9; icons 1 to 9 show ok and icon 10 current.
        dayLayout10.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                saveTrainingNumber(9);
            }
        });
        // Row 11 stores 10, case 10: ten ok icons and icon 11 current.
        dayLayout11.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                saveTrainingNumber(10);
            }
        });
        // Row 12 stores 11, so icon 12 becomes current and icons 13 to 30 no.
        dayLayout12.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                saveTrainingNumber(11);
            }
        });
        // Row 13 stores 12; twelve ok icons precede current icon 13.
        dayLayout13.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                saveTrainingNumber(12);
            }
        });
        // Row 14 stores 13, case 13: icon 14 current, sixteen no icons after it.
        dayLayout14.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                saveTrainingNumber(13);
            }
        });

        // Row 15 stores 14, the midpoint case with fifteen no icons after current icon 15.
        dayLayout15.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                saveTrainingNumber(14);
            }
        });
        // Row 16 stores 15; icons 1 to 15 show ok and icon 16 current.
        dayLayout16.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                saveTrainingNumber(15);
            }
        });
        // Row 17 stores 16, case 16: icon 17 current.
        dayLayout17.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                saveTrainingNumber(16);
            }
        });
        // Row 18 stores 17, so icons 1 to 17 show ok and icon 18 current.
        dayLayout18.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                saveTrainingNumber(17);
            }
        });
        // Row 19 stores 18; icon 19 becomes current with eleven no icons after it.
        dayLayout19.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                saveTrainingNumber(18);
            }
        });
        // Row 20 stores 19, case 19: icons 1 to 19 ok and icon 20 current.
        dayLayout20.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                saveTrainingNumber(19);
            }
        });
        // Row 21 stores 20; icon 21 current, nine no icons after it.
        dayLayout21.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                saveTrainingNumber(20);
            }
        });

        // Row 22 stores 21, case 21: twenty-one ok icons and icon 22 current.
        dayLayout22.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                saveTrainingNumber(21);
            }
        });
        // Row 23 stores 22; icon 23 becomes current.
        dayLayout23.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                saveTrainingNumber(22);
            }
        });
        // Row 24 stores 23, case 23: icons 1 to 23 ok, icon 24 current, six no icons.
        dayLayout24.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                saveTrainingNumber(23);
            }
        });
        // Row 25 stores 24; icon 25 current, icons 26 to 30 no.
        dayLayout25.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                saveTrainingNumber(24);
            }
        });
        // Row 26 stores 25, case 25: icon 26 current with four no icons after it.
        dayLayout26.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                saveTrainingNumber(25);
            }
        });
        // Row 27 stores 26; icons 1 to 26 ok and icon 27 current.
        dayLayout27.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                saveTrainingNumber(26);
            }
        });
        // Row 28 stores 27, case 27: icon 28 current, icons 29 and 30 no.
        dayLayout28.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                saveTrainingNumber(27);
            }
        });
        // Row 29 stores 28; icon 29 current and only icon 30 left as no.
        dayLayout29.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                saveTrainingNumber(28);
            }
        });
        // Row 30 stores 29, the highest value any row writes; case 29 then shows icons 1 to 29 ok
        // and icon 30 current. The updateDayIcons call right after these registrations paints the
        // stored state once at startup, so the screen is correct before any tap.
        dayLayout30.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Because no row passes 30, the all-ok case in updateDayIcons cannot be reached
                // from a tap on this screen; repeated taps on row 30 keep rewriting 29.
                saveTrainingNumber(29);
            }
        });

        // Вызов метода настройки иконок
        updateDayIcons();
    }

}
