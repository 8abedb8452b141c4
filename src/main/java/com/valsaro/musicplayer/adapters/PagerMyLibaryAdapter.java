/*
 * Pages through a fixed list of fragments, each titled by the entry with the same index in a
 * string array resource.
 */
package com.valsaro.musicplayer.adapters;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.valsaro.musicplayer.R;

import java.util.ArrayList;

public class PagerMyLibaryAdapter extends FragmentStatePagerAdapter {
    private Context mContext;
    private ArrayList<Fragment> frmList;
    private String[] title;

    public PagerMyLibaryAdapter(FragmentManager fm, ArrayList<Fragment> fragmentArrayList, Context mContext) {
        super(fm);
        this.mContext = mContext;
        frmList = fragmentArrayList;
        // Titles are loaded once here. The array needs at least as many entries as frmList, or
        // getPageTitle throws ArrayIndexOutOfBoundsException for the extra pages.
        title = mContext.getResources().getStringArray(R.array.fragments_title);

    }

    @Override
    public Fragment getItem(int position) {
        return frmList.get(position);
    }

    public void addTab() {
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return title[position];
    }

    @Override
    public int getCount() {
        // The page count follows the fragment list, not the title array.
        return frmList.size();
    }
}
