/*
 * Serves pager tabs from two parallel lists held by reference, so the caller edits the lists and
 * then calls notifyDataSetChanged to show the change.
 */
package com.dravovel.xlyt.module.anchor.info;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import java.util.List;

/** Tabs over a list of fragments; a fragment replaced in the list is shown after notifyDataSetChanged. */
public class TabsPagerAdapter extends FragmentStatePagerAdapter {
    /**
     * Needs at least as many entries as fragments, because getPageTitle indexes it with the same
     * position.
     */
    private List<String> titles;
    private List<Fragment> fragments;

    public TabsPagerAdapter(FragmentManager fm, List<String> titles, List<Fragment> fragments) {
        super(fm);
        this.titles = titles;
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

    @Override
    public CharSequence getPageTitle(int position) {
        return titles.get(position);
    }

    /**
     * Returning POSITION_NONE for every object makes the pager drop and rebuild each page on
     * notifyDataSetChanged, so a swapped-in fragment appears.
     */
    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }
}
