package unnamed;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Common base of the History, Overall, Record, Graphs and WorkoutPlan screens.
 */
public class BaseActivity extends AppCompatActivity {
}
