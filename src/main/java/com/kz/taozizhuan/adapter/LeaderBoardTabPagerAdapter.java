/*
 * Pages fragments with one page per LeaderBoardTabBean. Each bean's title is used as the page
 * title, and its res drawable as the custom tab's background. destroyItem is overridden to do
 * nothing, so this adapter never detaches the fragments it shows.
 */
package com.kz.taozizhuan.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.kz.taozizhuan.R;
import com.kz.taozizhuan.home.model.LeaderBoardTabBean;

import java.util.List;

public class LeaderBoardTabPagerAdapter extends FragmentPagerAdapter {

    private List<Fragment> fragmentList;
    private List<LeaderBoardTabBean> leaderBoardTabBeans;
    private Context context;


    public LeaderBoardTabPagerAdapter(FragmentManager fm, int behavior, List<Fragment> fragmentList, List<LeaderBoardTabBean> leaderBoardTabBeans, Context context) {
        super(fm, behavior);
        this.fragmentList = fragmentList;
        this.leaderBoardTabBeans = leaderBoardTabBeans;
        this.context = context;
    }

    @Override
    public Fragment getItem(int position) {
        return fragmentList.get(position);
    }

    @Override
    public int getCount() {
        // The count follows the tab beans, so fragmentList must have at least as many entries.
        return leaderBoardTabBeans.size();
    }


    @Override
    public CharSequence getPageTitle(int position) {
        return leaderBoardTabBeans.get(position).title;
    }

    public View getTabView(int position) {
        View view = LayoutInflater.from(context).inflate(R.layout.layout_leader_board_tab, null);
        TextView text_tab = view.findViewById(R.id.tv_tab);
        // The TextView's existing params are changed in place to fill the tab's width and wrap its
        // height. This takes effect without setLayoutParams because the view has not been laid out
        // yet.
        ViewGroup.LayoutParams layoutParams = text_tab.getLayoutParams();
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        text_tab.setText(leaderBoardTabBeans.get(position).title);
        text_tab.setBackgroundResource(leaderBoardTabBeans.get(position).res);
        return view;
    }


    /**
     * Not calling super skips FragmentPagerAdapter's detach step. So pages scrolled beyond the
     * offscreen limit keep their fragments attached, along with their views.
     */
    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {

    }
}
