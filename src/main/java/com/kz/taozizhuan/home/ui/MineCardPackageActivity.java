/*
 * Shows the "my card package" screen with two tabs, reward cards and sign cards, each a label with
 * an underline view whose selected state marks the active tab. No data request is made in this
 * class.
 */
package com.kz.taozizhuan.home.ui;

import android.os.Bundle;
import android.view.View;

import com.kz.base.mvp.BaseActivity;
import com.kz.taozizhuan.R;
import com.kz.taozizhuan.home.presenter.MineCardPackagePresenter;

public class MineCardPackageActivity extends BaseActivity<MineCardPackagePresenter> implements View.OnClickListener {


    @Override
    public int getLayoutId() {
        return R.layout.activity_mine_card_package;
    }

    @Override
    public MineCardPackagePresenter newP() {
        return new MineCardPackagePresenter();
    }

    @Override
    public void initData(Bundle bundle) {
        setTitleBarVisiable();
        setTitleText("我的卡包");
        initView();
    }

    /**
     * The reward tab starts selected, both its label and its underline.
     */
    private void initView() {
        bindView(R.id.tv_reward_card,this);
        bindView(R.id.tv_sign_card,this);
        bindView(R.id.tv_reward_card).setSelected(true);
        bindView(R.id.view_reward_card).setSelected(true);
    }

    /**
     * Each branch sets all four views, so only one label and underline pair reads as selected
     * after any click.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.tv_reward_card:
                bindView(R.id.tv_reward_card).setSelected(true);
                bindView(R.id.tv_sign_card).setSelected(false);
                bindView(R.id.view_reward_card).setSelected(true);
                bindView(R.id.view_sign_card).setSelected(false);
                break;
            case R.id.tv_sign_card:
                bindView(R.id.tv_reward_card).setSelected(false);
                bindView(R.id.tv_sign_card).setSelected(true);
                bindView(R.id.view_reward_card).setSelected(false);
                bindView(R.id.view_sign_card).setSelected(true);
                break;
        }
    }
}
