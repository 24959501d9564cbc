/*
 * Hosts four fragment pages in a view pager, with a bottom bar of four text-and-icon tab pairs.
 * Clicking either view of a pair moves the pager and then calls setTabSelect, so the pair's
 * selected state matches the page. A new intent carrying a "position" extra does the same.
 * onCreate builds the views before the pager because initViewPager ends by updating those tab
 * views. A back press exits the process only when it comes within two seconds of the previous one.
 */
package com.ixdanex.vest_bag.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.launcher.ARouter;
import com.ixdanex.vest_bag.R;
import com.ixdanex.vest_bag.adapter.MainPagerAdapter;
import com.ixdanex.vest_bag.fragment.AboutFragment;
import com.ixdanex.vest_bag.fragment.PhotoFragment;
import com.ixdanex.vest_bag.fragment.SignFragment;
import com.ixdanex.vest_bag.fragment.WalkFragment;
import com.ixdanex.vest_bag.widget.NoVestAnimStaticViewPager;

import java.util.ArrayList;

public class VestMainActivity extends AppCompatActivity implements View.OnClickListener {
    private NoVestAnimStaticViewPager mainViewpager;//ViewPager
    private TextView tvNews, tvPic, tvWalk,tvMine ;
    private ImageView ivNews, ivPic, ivWalk,ivMine;
    private ArrayList<Fragment> pageViews =new ArrayList<>();

    @Autowired(name = "position")
    int position ;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vest_main);
        initView();
        initViewPager();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent must come first because inject reads getIntent(); without it the old intent's
        // extra would be read again.
        setIntent(intent);
        // Without a "position" extra, position keeps its last value, so the pager returns to that
        // page.
        ARouter.getInstance().inject(this);
        mainViewpager.setCurrentItem(position);
        setTabSelect(position);
    }

    private void initView() {
        mainViewpager = findViewById(R.id.vest_main_viewpager);

        tvNews = findViewById(R.id.tv_news);
        tvPic = findViewById(R.id.tv_pic);
        tvWalk = findViewById(R.id.tv_walk);
        tvMine = findViewById(R.id.tv_mine);

        ivNews = findViewById(R.id.iv_news);
        ivPic = findViewById(R.id.iv_pic);
        ivWalk = findViewById(R.id.iv_walk);
        ivMine = findViewById(R.id.iv_mine);

        tvNews.setOnClickListener(this);
        tvPic.setOnClickListener(this);
        tvWalk.setOnClickListener(this);
        tvMine.setOnClickListener(this);

        ivNews.setOnClickListener(this);
        ivPic.setOnClickListener(this);
        ivWalk.setOnClickListener(this);
        ivMine.setOnClickListener(this);
    }

    private void initViewPager() {
        // The order of adds fixes the tab indexes: 0 sign, 1 photo, 2 walk, 3 about.
        pageViews.add(new SignFragment());
        pageViews.add(new PhotoFragment());
        pageViews.add(new WalkFragment());
        pageViews.add(new AboutFragment());

        MainPagerAdapter mainPagerAdapter =
                new MainPagerAdapter(
                        getSupportFragmentManager(), FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT, pageViews);
        mainViewpager.setAdapter(mainPagerAdapter);
        // With a limit of 4 and only four pages, every page stays attached, while the resume-only
        // behavior still resumes just the visible one.
        mainViewpager.setOffscreenPageLimit(4);
        mainViewpager.setCurrentItem(0);
        setTabSelect(0);
    }

    /**
     * Exactly one text/icon pair is selected for index 0 to 3; any other index deselects all four
     * pairs.
     */
    private void setTabSelect(int index) {
        tvNews.setSelected(index == 0);
        ivNews.setSelected(index == 0);

        tvPic.setSelected(index == 1);
        ivPic.setSelected(index == 1);

        tvWalk.setSelected(index == 2);
        ivWalk.setSelected(index == 2);

        tvMine.setSelected(index == 3);
        ivMine.setSelected(index == 3);
    }
    @Override
    public void onClick(View v) {
        // A tab's text and icon share one branch, so clicking either one opens the same page.
        int id = v.getId();
        if (id == R.id.tv_news || id == R.id.iv_news) {
            mainViewpager.setCurrentItem(0);
            setTabSelect(0);
        } else if (id == R.id.tv_pic || id == R.id.iv_pic) {
            mainViewpager.setCurrentItem(1);
            setTabSelect(1);
        } else if (id == R.id.tv_walk || id == R.id.iv_walk) {
            mainViewpager.setCurrentItem(2);
            setTabSelect(2);
        } else if (id == R.id.tv_mine || id == R.id.iv_mine) {
            mainViewpager.setCurrentItem(3);
            setTabSelect(3);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results with any other code are ignored.
        if (resultCode == 789) {
            Bundle bundle = data.getExtras();
            int tabPosition = bundle.getInt("NewTabPostion");

        }
    }

    /**
     * 按两次退出程序
     */
    private long mExitTime;

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // mExitTime starts at 0, so the first press always shows the prompt. For example,
            // presses at 10000 and 11500 ms differ by 1500, which exits, while presses at 10000
            // and 12500 differ by 2500, which prompts again and resets the time.
            if ((System.currentTimeMillis() - mExitTime) > 2000) {
                Toast.makeText(this, "再按一次退出程序", Toast.LENGTH_SHORT).show();
                mExitTime = System.currentTimeMillis();
            } else {
                System.exit(0);
            }
            // Returning true consumes the key, so the default back handling does not also finish
            // the activity.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
