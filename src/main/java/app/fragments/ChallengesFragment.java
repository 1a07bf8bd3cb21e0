/*
 * Builds a list of twelve fixed milestone challenges from the user's lifetime push-up totals and
 * shows them in a ListView. onCreateView reads the push-up count, time and calories once from
 * PushUpDatabase and closes it. For each milestone it then compares the matching total against a
 * fixed target and adds either an in-progress or a completed ChallengeItem, which ChallengeAdapter
 * renders.
 */
package app.fragments;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.renreto.pushups.PushUpDatabase;
import com.renreto.pushups.R;

import java.util.ArrayList;

public class ChallengesFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the Fragment machinery adds the returned view to the
        // container itself; passing the container still lets the layout's root parameters resolve.
        View view = inflater.inflate(R.layout.activity_challenges, container, false);
        FragmentActivity context = getActivity();
        // All three totals are read before close, so the database is open only for these reads and
        // every later step works on the local copies.
        PushUpDatabase pushUpDatabase = new PushUpDatabase(getActivity());
        int count = pushUpDatabase.getTotalPushUps();
        double time = pushUpDatabase.getTotalTime();
        double calories = pushUpDatabase.getTotalCalories();
        pushUpDatabase.close();

        ListView listView = (ListView) view.findViewById(R.id.challenge_list);

        ArrayList<ChallengeItem> challengeArray = new ArrayList<>();
        //Total time is stored in milliseconds
        double timeInMinutes = time / 60000;

        // The three drawables are loaded once and shared by many items; challengeImage is later
        // reassigned for the time and calorie groups, which does not change the image references
        // already handed to earlier items.
        Drawable challengeImage = ContextCompat.getDrawable(context, R.mipmap.push_ups);
        Drawable challengeNotCompletedIndicator = ContextCompat.getDrawable(context, R.mipmap.no);
        Drawable challengeCompletedIndicator = ContextCompat.getDrawable(context, R.mipmap.ok);

        // Every milestone follows one pattern: below the target the item gets the no indicator,
        // the raw count as its value, the target as its maximum and a "count/target" label; at or
        // above it the item gets the ok indicator, 1 and 1 as its two numbers and a fixed
        // "target/target" label. With count 350, the 100 challenge shows "100/100" as completed
        // and the 500 challenge shows "350/500".
        if (count < 100)
            challengeArray.add(new ChallengeItem(challengeImage,challengeNotCompletedIndicator , count, 100, getResources().getString(R.string.Make_100_push_ups), (count + "/100")));
        else
            challengeArray.add(new ChallengeItem(challengeImage,challengeCompletedIndicator , 1, 1, getResources().getString(R.string.Make_100_push_ups), "100/100"));

        if(count < 500)
            challengeArray.add(new ChallengeItem(challengeImage,challengeNotCompletedIndicator , count, 500, getResources().getString(R.string.Make_500_push_ups), (count + "/500")));
        else
            challengeArray.add(new ChallengeItem(challengeImage,challengeCompletedIndicator , 1, 1, getResources().getString(R.string.Make_500_push_ups), "500/500"));

        if(count < 2000)
            challengeArray.add(new ChallengeItem(challengeImage,challengeNotCompletedIndicator , count, 2000, getResources().getString(R.string.Make_2k_push_ups), (count + "/2000")));
        else
            challengeArray.add(new ChallengeItem(challengeImage,challengeCompletedIndicator , 1, 1, getResources().getString(R.string.Make_2k_push_ups), "2000/2000"));

        if(count < 5000)
            challengeArray.add(new ChallengeItem(challengeImage,challengeNotCompletedIndicator , count, 5000, getResources().getString(R.string.Make_5k_push_ups), (count + "/5000")));
        else
            challengeArray.add(new ChallengeItem(challengeImage,challengeCompletedIndicator , 1, 1, getResources().getString(R.string.Make_5k_push_ups), "5000/5000"));

        challengeImage = ContextCompat.getDrawable(context, R.mipmap.time);

        // Time items pass truncated whole minutes as the value but a two-decimal label from
        // String.format, which uses the default locale's decimal separator. For example, 1,800,000
        // ms gives 30.0 minutes: the 20-minute challenge is completed and the 50-minute one shows
        // "30.00/50" with value 30.
        if(timeInMinutes < 20.0)
            challengeArray.add(new ChallengeItem(challengeImage,challengeNotCompletedIndicator , (int)timeInMinutes, 20, getResources().getString(R.string.Do_Push_Ups_total_20_minutes), (String.format("%.2f", timeInMinutes) + "/20")));
        else
            challengeArray.add(new ChallengeItem(challengeImage,challengeCompletedIndicator , 1, 1, getResources().getString(R.string.Do_Push_Ups_total_20_minutes),"20/20" ));

        if(timeInMinutes < 50.0)
            challengeArray.add(new ChallengeItem(challengeImage,challengeNotCompletedIndicator , (int)timeInMinutes, 50, getResources().getString(R.string.Do_Push_Ups_total_50_minutes), String.format("%.2f", timeInMinutes) + "/50"));
        else
            challengeArray.add(new ChallengeItem(challengeImage,challengeCompletedIndicator , 1, 1, getResources().getString(R.string.Do_Push_Ups_total_50_minutes), "50/50"));

        if(timeInMinutes < 200.0)
            challengeArray.add(new ChallengeItem(challengeImage,challengeNotCompletedIndicator , (int)timeInMinutes, 200, getResources().getString(R.string.Do_Push_Ups_total_200_minutes), String.format("%.2f", timeInMinutes) + "/200"));
        else
            challengeArray.add(new ChallengeItem(challengeImage,challengeCompletedIndicator , 1, 1, getResources().getString(R.string.Do_Push_Ups_total_200_minutes), "200/200"));

        if(timeInMinutes < 500.0)
            challengeArray.add(new ChallengeItem(challengeImage,challengeNotCompletedIndicator , (int)timeInMinutes, 500, getResources().getString(R.string.Do_Push_Ups_total_500_minutes), String.format("%.2f", timeInMinutes) + "/500"));
        else
            challengeArray.add(new ChallengeItem(challengeImage,challengeCompletedIndicator , 1, 1, getResources().getString(R.string.Do_Push_Ups_total_500_minutes), "500/500"));

        challengeImage = ContextCompat.getDrawable(context, R.mipmap.calories);

        // Calories use the same rule with no unit conversion; a total of 49.9 is still under 50,
        // so the item gets value 49 from the cast and the label "49.90/50".
        if(calories < 50.0)
            challengeArray.add(new ChallengeItem(challengeImage,challengeNotCompletedIndicator , (int)calories, 50, getResources().getString(R.string.Spend_total_50_kcal), String.format("%.2f", calories) + "/50"));
        else
            challengeArray.add(new ChallengeItem(challengeImage,challengeCompletedIndicator , 1, 1, getResources().getString(R.string.Spend_total_50_kcal), "50/50"));

        if(calories < 100.0)
            challengeArray.add(new ChallengeItem(challengeImage,challengeNotCompletedIndicator , (int)calories, 100, getResources().getString(R.string.Spend_total_100_kcal), String.format("%.2f", calories) + "/100"));
        else
            challengeArray.add(new ChallengeItem(challengeImage,challengeCompletedIndicator , 1, 1, getResources().getString(R.string.Spend_total_100_kcal), "100/100"));

        if(calories < 500.0)
            challengeArray.add(new ChallengeItem(challengeImage,challengeNotCompletedIndicator , (int)calories, 500, getResources().getString(R.string.Spend_total_500_kcal), String.format("%.2f", calories) + "/500"));
        else
            challengeArray.add(new ChallengeItem(challengeImage,challengeCompletedIndicator , 1, 1, getResources().getString(R.string.Spend_total_500_kcal), "500/500"));

        if(calories < 1000.0)
            challengeArray.add(new ChallengeItem(challengeImage,challengeNotCompletedIndicator , (int)calories, 1000, getResources().getString(R.string.Spend_total_1k_kcal), String.format("%.2f", calories) + "/1000"));
        else
            challengeArray.add(new ChallengeItem(challengeImage,challengeCompletedIndicator , 1, 1, getResources().getString(R.string.Spend_total_1k_kcal), "1000/1000"));

        // The list shows items in insertion order: four push-up counts, four time totals, then
        // four calorie totals, each group in rising target order.
        ChallengeAdapter challengeAdapter = new ChallengeAdapter(view.getContext(), challengeArray);
        listView.setAdapter(challengeAdapter);
        return view;
    }

    /**
     * These lifecycle overrides only call the superclass, so the list is built only when the view
     * is created and is not rebuilt in onResume.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
