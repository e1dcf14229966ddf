/*
 * Feeds a ViewPager a fixed number of pages, asking the listener for each page's fragment and
 * taking each title from the list at the same index. The count is fixed at construction, so titles
 * needs at least count entries. setListener must be called before the pager asks for its first
 * page, and the context argument is not kept.
 */
package com.dravovel.xlyt.module.single.test;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/** Pages whose fragments the listener supplies, titled from the list. */
public class CommonTabPagerAdapter extends FragmentPagerAdapter {
    public interface TabPagerListener {
        Fragment getFragment(int position);
    }

    private final int count;
    private final List<String> titles;
    private TabPagerListener listener;

    public CommonTabPagerAdapter(FragmentManager fm, int count, List<String> titles, Context context) {
        super(fm);
        this.count = count;
        this.titles = titles;
    }

    public void setListener(TabPagerListener listener) {
        this.listener = listener;
    }

    @Override
    public Fragment getItem(int position) {
        return listener.getFragment(position);
    }

    @Override
    public int getCount() {
        return count;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles.get(position);
    }
}
