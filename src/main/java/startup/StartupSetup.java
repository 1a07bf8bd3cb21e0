/*
 * Reads the night-mode bits of the current configuration and saves them as one boolean flag.
 */
package startup;

import android.content.Context;
import android.content.res.Configuration;

/**
 * Start-up step run by Splash: stores in "qA1sa2" whether the device's UI is in night mode, as
 * the "isDarkModeOn" flag every screen reads.
 */
public class StartupSetup {
    public static void init(Context context) {
        // UI_MODE_NIGHT_NO and UI_MODE_NIGHT_UNDEFINED both store false.
        int nightMode = context.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK;
        context.getSharedPreferences("qA1sa2", Context.MODE_PRIVATE).edit()
                .putBoolean("isDarkModeOn", nightMode == Configuration.UI_MODE_NIGHT_YES).apply();
    }
}
