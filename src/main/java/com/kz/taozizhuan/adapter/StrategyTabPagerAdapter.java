/*
 * Supplies fragments and titles to a ViewPager by position, and builds custom tab views from
 * layout_tab_strategy using the same titles. The page count comes from tabs, so fragmentList needs
 * at least as many entries as tabs has titles, matched index by index.
 */
package com.kz.taozizhuan.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.kz.taozizhuan.R;

import java.util.List;

public class StrategyTabPagerAdapter extends FragmentPagerAdapter {

    private List<Fragment> fragmentList;
    private String[] tabs;
    private Context context;

    public StrategyTabPagerAdapter(@NonNull FragmentManager fm, int behavior,List<Fragment> fragmentList,String[] tabs,Context context) {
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
        // Count follows tabs, not fragmentList, while getItem indexes fragmentList with the same
        // positions.
        return tabs.length;
    }

    @Nullable
    @Override
    public CharSequence getPageTitle(int position) {
        return tabs[position];
    }

    public View getTabView(int position) {
        // Inflated without a parent, so the caller attaches the returned view to its tab.
        View v = LayoutInflater.from(context).inflate(R.layout.layout_tab_strategy, null);
        TextView tv = v.findViewById(R.id.tv_type_name);
        tv.setText(tabs[position]);
        return v;
    }
}
