/*
 * Builds the side navigation menu as a fixed list of entries shown in a RecyclerView and passes
 * taps on to a listener supplied from outside. The favorite entry shows a subtitle with the count
 * of favorites read from the app database. A local "favorite.change" broadcast rereads that count
 * and redraws only that row. Taps made before setNavItemSelectedListener is called are dropped.
 */
package com.valsaro.musicplayer.fragments;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.valsaro.musicplayer.MyApplication;
import com.valsaro.musicplayer.R;
import com.valsaro.musicplayer.adapters.NavAdapter;
import com.valsaro.musicplayer.interfaces.OnRecyclerViewItemSelectedListener;
import com.valsaro.musicplayer.models.NavItem;

import java.util.ArrayList;

public class NavFragment extends Fragment implements OnRecyclerViewItemSelectedListener {
    /**
     * These constants are entry ids. Because of the add order in initData, the list position
     * equals the id for each entry added except the divider. NAV_FAVORITE is also used directly as
     * a list index.
     */
    public static final int NAV_MY_LIBRARY = 0;
    public static final int NAV_PLAYLIST = 1;
    public static final int NAV_FAVORITE = 2;
    public static final int NAV_RECENT = 3;
    public static final int NAV_SETTING = 4;
    public static final int NAV_RATING = 5;
    public static final int NAV_FEEDBACK = 6;
    public static final int NAV_GIFT = 7;
    public static final String ACTION_CHANGE_FAVORITE = "favorite.change";

    @BindView(R.id.rcv_navigation)
    RecyclerView rcv_navigation;
    private NavAdapter navAdapter;
    private ArrayList<NavItem> navItemArrayList;
    private OnNavigationItemSelectedListener navItemSelectedListener;

    public NavFragment() {
    }

    /**
     * Creates the fragment with an empty argument bundle.
     */
    public static NavFragment newInstance() {
        NavFragment fragment = new NavFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View inflate = inflater.inflate(R.layout.fragment_nav, container, false);
        ButterKnife.bind(this, inflate);
        initData();
        IntentFilter filter = new IntentFilter();
        filter.addAction(ACTION_CHANGE_FAVORITE);
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(broadcastReceiver, filter);
        return inflate;
    }

    private void initData() {
        navItemArrayList = new ArrayList<>();
        navItemArrayList.add(new NavItem(NAV_MY_LIBRARY, R.drawable.ic_btn_slidemenu_mylibrary, getString(R.string.nav_my_library), "", 0));
        navItemArrayList.add(new NavItem(NAV_PLAYLIST, R.drawable.ic_btn_slidemenu_playlist, getString(R.string.nav_playlist), "", 0));
        // The subtitle is the favorite count, a space and the "song" string, for example "3 " plus
        // that string. Only this entry gets a non-zero color.
        navItemArrayList.add(new NavItem(NAV_FAVORITE, R.drawable.ic_btn_slidemenu_favorite, getString(R.string.nav_favorite), (MyApplication.getInstance().db.favoriteDao().countFavorite()) + " " + getString(R.string.song), Color.parseColor("#673AB7")));
        navItemArrayList.add(new NavItem(NAV_RECENT, R.drawable.ic_btn_slidemenu_recent, getString(R.string.nav_recent), "", 0));
        // Marker entry with id and icon -1 and text "DIVIDER_MORE". It takes index 4, which keeps
        // rating and feedback at positions 5 and 6.
        navItemArrayList.add(new NavItem(-1, -1, "DIVIDER_MORE", "DIVIDER_MORE", 0));
        navItemArrayList.add(new NavItem(NAV_RATING, R.drawable.ic_btn_slidemenu_rating, getString(R.string.nav_rating), "", 0));
        navItemArrayList.add(new NavItem(NAV_FEEDBACK, R.drawable.ic_btn_slidemenu_feedback, getString(R.string.nav_feedback), "", 0));
        navAdapter = new NavAdapter(getActivity(), navItemArrayList, this);
        LinearLayoutManager manager = new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false);
        rcv_navigation.setLayoutManager(manager);
        rcv_navigation.setAdapter(navAdapter);
    }

    public void setNavItemSelectedListener(OnNavigationItemSelectedListener navItemSelectedListener) {
        this.navItemSelectedListener = navItemSelectedListener;
    }

    @Override
    public void onRecyclerViewItemClick(int position) {
        // The position is used as an index into the same list the adapter shows, so any tapped
        // entry, including the divider, is forwarded as is.
        NavItem nav = navItemArrayList.get(position);
        if (navItemSelectedListener != null) {
            navItemSelectedListener.onNavigationItemSelected(nav);
        }
    }

    @Override
    public void onRecyclerViewItemLongClick(int position) {

    }

    /**
     * Implemented by the host to react to a chosen entry.
     */
    public interface OnNavigationItemSelectedListener {
        void onNavigationItemSelected(NavItem navItem);
    }

    BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            switch (intent.getAction()) {
                case ACTION_CHANGE_FAVORITE:
                    int item_count = MyApplication.getInstance().db.favoriteDao().countFavorite();
                    // This relies on the favorite entry staying third in initData. Inserting an
                    // entry before it would make this update a different row.
                    NavItem item = navItemArrayList.get(NAV_FAVORITE);
                    item.setSubName(item_count + " "+ getString(R.string.song));
                    navAdapter.notifyItemChanged(NAV_FAVORITE);
                    break;
            }

        }
    };

    @Override
    public void onDestroy() {
        // Pairs with the registration in onCreateView so the receiver stops getting updates once
        // the fragment is destroyed.
        if (broadcastReceiver != null) {
            LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(broadcastReceiver);
        }
        super.onDestroy();
    }
}
