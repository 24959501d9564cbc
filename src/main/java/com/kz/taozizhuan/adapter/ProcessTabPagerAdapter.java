/*
 * Pager adapter that serves a fixed list of fragments under a matching array of tab titles, and
 * builds a custom tab view for each title. The page count comes from the titles array while pages
 * come from the fragment list, so the list must hold at least as many fragments as there are
 * titles. It also remembers the page the pager last made primary, returned by getCurrentFragment.
 */
package com.kz.taozizhuan.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.kz.taozizhuan.R;

import java.util.List;

public class ProcessTabPagerAdapter extends FragmentPagerAdapter {

    private List<Fragment> fragmentList;
    private String[] tabs;
    private Context context;
    private Fragment mCurrentFragment;

    public ProcessTabPagerAdapter(FragmentManager fm, int behavior, List<Fragment> fragmentList, String[] tabs, Context context) {
        super(fm, behavior);
        this.fragmentList = fragmentList;
        this.tabs = tabs;
        this.context = context;
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        return fragmentList.get(position);
    }

    @Override
    public int getCount() {
        return tabs.length;
    }

    @Nullable
    @Override
    public CharSequence getPageTitle(int position) {
        return tabs[position];
    }

    public View getTabView(int position) {
        // Inflated without a parent, so the caller must attach the returned view itself, for
        // example as a custom tab.
        View view = LayoutInflater.from(context).inflate(R.layout.layout_tab_process, null);
        TextView tvType = view.findViewById(R.id.tv_type_name);
        tvType.setText(tabs[position]);
        return view;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        // Pages are kept alive; nothing is destroyed
    }

    @Override
    public void setPrimaryItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        // Recorded before the superclass call; stays null until the pager first sets a primary
        // page.
        mCurrentFragment = (Fragment) object;
        super.setPrimaryItem(container, position, object);
    }

    public Fragment getCurrentFragment() {
        return mCurrentFragment;
    }
}
