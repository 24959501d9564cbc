/*
 * Serves a list of fragments supplied by the caller to a ViewPager by position, so page order and
 * count follow that list.
 */
package com.ixdanex.vest_bag.adapter;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.ArrayList;

/**
 * 首页各标签页
 */
public class MainPagerAdapter extends FragmentPagerAdapter {

    private final ArrayList<Fragment> pages;

    public MainPagerAdapter(@NonNull FragmentManager fm, int behavior, ArrayList<Fragment> pages) {
        super(fm, behavior);
        // The list reference is kept as passed, so later changes to it show in getCount and
        // getItem once the pager is told with notifyDataSetChanged.
        this.pages = pages;
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        return pages.get(position);
    }

    @Override
    public int getCount() {
        return pages.size();
    }
}
