package com.valsaro.musicplayer.adapters;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.ArrayList;

/**
 * The player's two pages, the queue and the now-playing page, in the order given.
 */
public class PagerPlayerAdapter extends FragmentPagerAdapter {
    private ArrayList<Fragment> fragments;

    public PagerPlayerAdapter(FragmentManager fm, ArrayList<Fragment> fragments) {
        super(fm);
        this.fragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }
}
