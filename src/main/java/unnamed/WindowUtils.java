/*
 * Holds static helpers that an activity calls while it sets itself up. setupWindow reads the
 * dark-mode flag from the "qA1sa2" preferences and uses it to choose the status-bar icon style.
 * applyInsets keeps the root view clear of the system bars. setupLayout only forwards to
 * applyInsets.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;

import androidx.core.graphics.Insets;
import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

/**
 * Window set-up shared by the BaseActivity screens.
 */
public class WindowUtils {

    /**
     * Requests dark status-bar icons unless dark mode is on, as the other screens do in their
     * onCreate.
     */
    public static void setupWindow(Activity activity) {
        SharedPreferences prefs = activity.getSharedPreferences("qA1sa2", Context.MODE_PRIVATE);
        boolean isDarkModeOn = prefs.getBoolean("isDarkModeOn", false);
        // A missing flag reads as false, so dark icons are requested until dark mode is stored as
        // on.
        if (!isDarkModeOn) {
            // setSystemUiVisibility replaces the whole set of system UI flags, so any flag set
            // earlier on the decor view is cleared here.
            activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
    }

    /**
     * Pads the root view by the system bars' insets, on top of the padding it already has.
     */
    public static void applyInsets(Activity activity, View root) {
        // The padding is captured once, before the listener exists, so each inset pass adds the
        // bars to the original padding instead of stacking onto the padding of the previous pass.
        final int left = root.getPaddingLeft();
        final int top = root.getPaddingTop();
        final int right = root.getPaddingRight();
        final int bottom = root.getPaddingBottom();
        ViewCompat.setOnApplyWindowInsetsListener(root, new OnApplyWindowInsetsListener() {
            @Override
            public WindowInsetsCompat onApplyWindowInsets(View v, WindowInsetsCompat insets) {
                // Example: a top padding of 16 and a 24 px status bar give a top padding of 40, on
                // every pass.
                Insets bars = insets.getInsets(WindowInsetsCompat.Type.systemBars());
                v.setPadding(left + bars.left, top + bars.top, right + bars.right, bottom + bars.bottom);
                // The insets are passed on unchanged, so child views still receive them.
                return insets;
            }
        });
    }

    public static void setupLayout(Activity activity, View root) {
        applyInsets(activity, root);
    }
}
