/*
 * Supplies navigation drawer rows to a RecyclerView. Each position's NavItem title and icon
 * resource are bound into a row inflated from nav_drawer_row. The list passed to the constructor
 * is stored as given, so its size is the item count.
 */
package app.fragments;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.renreto.pushups.R;

import java.util.Collections;
import java.util.List;

public class NavAdapter extends RecyclerView.Adapter<NavAdapter.NavViewHolder> {
	
	private LayoutInflater inflater; 
	/**
	 * The constructor replaces this empty default with its argument.
	 */
	List<NavItem> items = Collections.emptyList();
	private Context context;
	
	public NavAdapter(Context context, 
            List<NavItem> items ) {
		this.context = context;
		this.inflater = LayoutInflater.from( context );
		this.items = items;
}

	@Override
	public int getItemCount() {
		return items.size();
	}

	@Override
	public void onBindViewHolder(NavViewHolder viewHolder, final int position) {
		NavItem current = items.get( position );
		viewHolder.titleView.setText( current.getTitle() );
	    viewHolder.iconView.setImageResource( current.getIconResId() );
	}

	@Override
	public NavViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		 // attachToRoot is false because the RecyclerView attaches the row itself.
		 View view = inflater.inflate( R.layout.nav_drawer_row, parent, false);
		 NavViewHolder viewHolder = new NavViewHolder( view );
		 return viewHolder;
	}
	
	/**
	 * Looks up the title and icon views once per row, so binding does not search the layout again.
	 */
	static class NavViewHolder extends RecyclerView.ViewHolder {
		TextView titleView;
	    ImageView iconView;

	    public NavViewHolder(View view) {
	        super(view);
	        titleView = (TextView) view.findViewById(R.id.title);
	        iconView = (ImageView) view.findViewById(R.id.ivImage);
	    }
	}
}
