/*
 * Serves a fixed list of fragments as ViewPager pages, with optional titles matched by index.
 * FragmentStatePagerAdapter may destroy off-screen pages and ask getItem again, which returns the
 * same instance from the list.
 */
package com.mimevik.app.mvp.view.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import java.util.List;

public class TabFragmentPagerAdapter extends FragmentStatePagerAdapter {

    private final List<Fragment> fragments;
    /**
     * When not null, it needs an entry for every fragment index, or getPageTitle fails for the
     * extra pages.
     */
    private List<String> titles;

    public TabFragmentPagerAdapter(FragmentManager fm, List<Fragment> fragments, List<String> titles) {
        super(fm);
        this.fragments = fragments;
        this.titles = titles;
    }

    // page count
    @Override
    public int getCount() {
        return fragments.size();
    }

    // fragment for a page
    @Override
    public Fragment getItem(int position) {
        return this.fragments.get(position);
    }

    // page title, or null when no titles were given
    @Override
    public CharSequence getPageTitle(int position) {
        if (titles != null) {
            return titles.get(position);
        }
        return null;
    }
}
