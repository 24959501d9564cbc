/*
 * Pages a fixed list of fragments under string tab titles. It also builds a custom tab view per
 * position from layout_tab_process.
 */
package com.kz.taozizhuan.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.kz.taozizhuan.R;

import java.util.List;

public class InviteFriendDetailTabPagerAdapter extends FragmentPagerAdapter {

    private List<Fragment> fragmentList;
    private String[] tabs;
    private Context context;


    public InviteFriendDetailTabPagerAdapter(FragmentManager fm, int behavior, List<Fragment> fragmentList, String[] tabs, Context context) {
        super(fm, behavior);
        this.fragmentList = fragmentList;
        this.tabs = tabs;
        this.context = context;
    }

    @Override
    public Fragment getItem(int position) {
        return fragmentList.get(position);
    }

    @Override
    public int getCount() {
        // The page count comes from tabs, not fragmentList. So fragmentList must hold at least
        // tabs.length fragments, or getItem fails with an index error.
        return tabs.length;
    }


    @Override
    public CharSequence getPageTitle(int position) {
        return tabs[position];
    }

    public View getTabView(int position) {
        // Inflating with a null parent means the root's layout attributes are not applied until
        // the caller attaches the view.
        View view = LayoutInflater.from(context).inflate(R.layout.layout_tab_process, null);
        TextView text_tab = view.findViewById(R.id.tv_type_name);
        text_tab.setText(tabs[position]);
        return view;
    }


}
