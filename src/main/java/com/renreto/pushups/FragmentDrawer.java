/*
 * Builds the navigation drawer. onCreate loads the menu labels, onCreateView lists them with their
 * icons in a RecyclerView, and setupDrawer wires the host's DrawerLayout and toolbar.
 * RecyclerTouchListener detects a tap on a row, passes it to the ItemClickListener the host
 * registered, and the drawer then closes. The host has to call both setItemClickListener and
 * setupDrawer before the first tap, since the click path uses the listener and the drawer layout
 * they store.
 */
package com.renreto.pushups;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.res.ResourcesCompat;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import app.fragments.NavAdapter;
import app.fragments.NavItem;

public class FragmentDrawer extends Fragment {
    /**
     * Drawer container view, looked up in setupDrawer and closed after a row is tapped.
     */
    private View drawerContainer;
    private DrawerLayout drawerLayout;
    private ActionBarDrawerToggle drawerToggle;
    private ItemClickListener itemClickListener;
    // Titles and Icons of drawer menu item
    private static int[] drawerIcons = new int[]{
            R.mipmap.push_ups2,
            R.mipmap.ic_equalizer_black_24dp,
            R.mipmap.ic_flag_black_24dp,
            R.mipmap.record,
            R.mipmap.ic_history_black_24dp,
            R.mipmap.ic_border_color_black_24dp,
            R.mipmap.calculator,
            R.mipmap.ic_email_black_24dp,
            R.mipmap.ic_share_black_24dp,
            R.mipmap.ic_widgets_black_24dp,
            R.mipmap.ic_settings_black_24dp,
            R.mipmap.ic_cancel_black_24dp};
    /**
     * This field is static, so all instances share it, and it holds the labels from the latest
     * onCreate call. Labels pair with drawerIcons by index.
     */
    private static String[] drawerLabels;


    /**
     * Pairs label i with icon i. onCreate must have loaded drawerLabels first, and there must be
     * no more labels than the twelve icons, or the loop fails.
     */
    public static List<NavItem> buildDrawerItems() {
        List<NavItem> data = new ArrayList<>();
        for (int i = 0; i < drawerLabels.length; i++) { //save titles and Icons to data list array
            NavItem navItem = new NavItem();
            navItem.setTitle(drawerLabels[i]);
            navItem.setIconResId(drawerIcons[i]);
            data.add(navItem);
        }
        return data;
    }

    /**
     * Implemented by the host to react to a chosen position.
     */
    public interface ItemClickListener {
        void onItemClick(View view, int position);
    }

    public void setItemClickListener(ItemClickListener listener) {
        this.itemClickListener = listener;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before onCreateView, which builds the list from these labels; the fragment
        // lifecycle calls onCreate first.
        drawerLabels = getActivity().getResources().getStringArray(R.array.nav_drawer_labels);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View layout = inflater.inflate(R.layout.fragment_navigation_drawer, container, false);
        RecyclerView recyclerView = layout.findViewById(R.id.drawerList);
        recyclerView.setAdapter(new NavAdapter(getActivity(),buildDrawerItems()));
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // Only taps act; long presses reach the callback below but do nothing.
        recyclerView.addOnItemTouchListener(new RecyclerTouchListener(getActivity(), recyclerView, new ClickListener() {
            @Override
            public void onClick(View view, final int position) {
                        // Forwards the adapter position, then closes the drawer container stored
                        // by setupDrawer.
                        itemClickListener.onItemClick(view, position);
                        drawerLayout.closeDrawer(drawerContainer);
            }

            @Override
            public void onLongClick(View view, int position) {
            }
        }));

        return layout;
    }


    /**
     * Takes the id of the fragment's container view in the host layout. Registers the toggle as
     * the drawer listener, replaces the hamburger indicator with a custom home icon, and makes the
     * toolbar's navigation button open or close the start drawer.
     */
    public void setupDrawer(int fragmentId, DrawerLayout drawerLayout, final Toolbar toolbar) { //sets up the drawer toggle for the toolbar
        drawerContainer = getActivity().findViewById(fragmentId); // find the drawer container view
        this.drawerLayout = drawerLayout;
        drawerToggle = new ActionBarDrawerToggle(getActivity(), drawerLayout, toolbar, R.string.drawer_open, R.string.drawer_close) {
            @Override
            public void onDrawerOpened(View drawerView) {
                super.onDrawerOpened(drawerView);
                // The null check and the catch keep a callback that arrives while getActivity()
                // returns null from throwing.
                try {
                    if (FragmentDrawer.this.getActivity() != null)
                        FragmentDrawer.this.getActivity().invalidateOptionsMenu();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onDrawerClosed(View drawerView) {
                super.onDrawerClosed(drawerView);
                try {
                    if (FragmentDrawer.this.getActivity() != null)
                        FragmentDrawer.this.getActivity().invalidateOptionsMenu();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            //fade the toolbar while the drawer slides
            @Override
            public void onDrawerSlide(View drawerView, float slideOffset) {
                super.onDrawerSlide(drawerView, slideOffset);
                // Alpha goes from 1 when the drawer is closed to 0.5 when it is fully open; at
                // slideOffset 0.4 it is 0.8.
                toolbar.setAlpha(1 - slideOffset / 2);
            }
        };

        this.drawerLayout.addDrawerListener(drawerToggle);
        // Posting defers syncState until the current setup has finished, so it reads the drawer's
        // actual open state.
        this.drawerLayout.post(new Runnable() {
            @Override
            public void run() {
                drawerToggle.syncState();
            }
        });
        // With the indicator off, the toggle shows the home-as-up icon set below and leaves
        // navigation clicks to the listener set after it.
        drawerToggle.setDrawerIndicatorEnabled(false);
        Drawable homeIcon;

        // Get home icon which will be drawn on toolbar

                homeIcon = ResourcesCompat.getDrawable(getResources(), R.mipmap.manu, getActivity().getTheme());

        drawerToggle.setHomeAsUpIndicator(homeIcon);
        drawerToggle.setToolbarNavigationClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Toggles the start-edge drawer from its current state.
                if (drawerLayout.isDrawerOpen(GravityCompat.START))
                    drawerLayout.closeDrawer(GravityCompat.START);
                else
                    drawerLayout.openDrawer(GravityCompat.START);
            }
        });
    }


    /**
     * Turns touches on RecyclerView children into onClick and onLongClick callbacks for the child
     * under the finger.
     */
    static class RecyclerTouchListener implements RecyclerView.OnItemTouchListener {
        /**
         * Classifies raw touch events; only its single-tap-up result and its long-press callback
         * are used.
         */
        private GestureDetector gestureDetector;
        private ClickListener clickListener;

        public RecyclerTouchListener(Context context, final RecyclerView recyclerView, final ClickListener listener) {
            clickListener = listener;
            gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
                @Override
                public boolean onSingleTapUp(MotionEvent e) {
                    return true;
                }

                @Override
                public void onLongPress(MotionEvent e) {
                    // Long presses are reported from the detector callback with the child under
                    // the press, regardless of what onInterceptTouchEvent returns.
                    View child = recyclerView.findChildViewUnder(e.getX(), e.getY());
                    if (child != null && listener != null) {
                        listener.onLongClick(child, recyclerView.getChildAdapterPosition(child));
                    }
                }
            });
        }

        @Override
        public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
            // Because of the short-circuit order, the detector is fed only while the finger is
            // over a child and a listener exists; a click fires when it reports a single tap up.
            View child = rv.findChildViewUnder(e.getX(), e.getY());
            if (child != null && clickListener != null && gestureDetector.onTouchEvent(e)) {
                clickListener.onClick(child, rv.getChildAdapterPosition(child));
            }
            // Returning false never claims the gesture, so scrolling and the children's own touch
            // handling still work.
            return false;
        }
        @Override
        public void onTouchEvent(RecyclerView rv, MotionEvent e) {
        }

        @Override
        public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
        }
    }

    /**
     * Receives the touched child view and its adapter position.
     */
    interface ClickListener {
        void onClick(View view, int position);
        void onLongClick(View view, int position);
    }
}
