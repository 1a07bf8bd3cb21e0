/*
 * Adapts a list of ChallengeItem objects to rows of a ListView-style widget, each with a title,
 * remaining-count text, two images and a progress bar. getView inflates the row layout only when
 * no recycled view is given and caches the row's child views in a ViewHolder stored as the view's
 * tag. Reused rows skip the lookups and just rebind the item's data.
 */
package app.fragments;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.renreto.pushups.R;

import java.util.ArrayList;
import java.util.List;

public class ChallengeAdapter extends ArrayAdapter<ChallengeItem> {
    private Context context;
    private List<ChallengeItem> challenges;

    public ChallengeAdapter(Context context, ArrayList<ChallengeItem> challenges) {
        // Resource 0 is passed because getView inflates its own layout and never uses
        // ArrayAdapter's default row.
        super(context, 0, challenges);
        this.context = context;
        this.challenges = challenges;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;

        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.challenge_list_item, parent, false);

            holder.tvTitle = convertView.findViewById(R.id.tvChallenges1);
            holder.tvToGo = convertView.findViewById(R.id.tvChallenges2);
            holder.ivFlag = convertView.findViewById(R.id.ivChallenges1);
            holder.ivCheck = convertView.findViewById(R.id.ivChallenges2);
            holder.pbGoal = convertView.findViewById(R.id.pbChallenges1);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // If getItem returns null, the item is read directly from the list passed to the
        // constructor at the same position.
        ChallengeItem challenge = getItem(position);
        if (challenge == null) {
            challenge = challenges.get(position);
        }

        // Устанавливаем данные
        holder.tvTitle.setText(challenge.getTitle());
        holder.tvToGo.setText(challenge.getToGo());
        holder.ivFlag.setImageDrawable(challenge.getFlagImage());
        holder.ivCheck.setImageDrawable(challenge.getCheckImage());
        // Max is set before progress so the progress value is measured against this item's goal
        // rather than a previous row's.
        holder.pbGoal.setMax(challenge.getGoal());
        holder.pbGoal.setProgress(challenge.getProgress());
        // SRC_IN tints the progress drawable with the fixed colour on every bind, so recycled rows
        // always get the same colour.
        holder.pbGoal.getProgressDrawable().setColorFilter(Color.parseColor("#f42535"), PorterDuff.Mode.SRC_IN); // Фиксированный цвет

        return convertView;
    }

    // ViewHolder для оптимизации
    private static class ViewHolder {
        TextView tvTitle;      // tvChallenges1
        TextView tvToGo;      // tvChallenges2
        ImageView ivFlag;     // ivChallenges1
        ImageView ivCheck;    // ivChallenges2
        ProgressBar pbGoal;   // pbChallenges1
    }
}
