/*
 * Confirmation screen shown after a successful sign-up, opened by route from
 * JoinInChallengeActivity. It reminds the user of tomorrow's punch window, with part of the text
 * in the highlight colour. The finish button closes the screen and returns to whatever lies below
 * it in the back stack. The presenter is created but never called here.
 */
package com.kz.taozizhuan.clock.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.kz.base.kit.Kits;
import com.kz.base.mvp.BaseActivity;
import com.kz.taozizhuan.R;
import com.kz.taozizhuan.main.presenter.JoinInSuccessPresenter;

@Route(path = "/app/main/challenge_success")
public class JoinInSuccessActivity extends BaseActivity<JoinInSuccessPresenter> implements View.OnClickListener {

    @Override
    public int getLayoutId() {
        return R.layout.activity_join_in_success;
    }

    @Override
    public JoinInSuccessPresenter newP() {
        return new JoinInSuccessPresenter();
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        setTitleBarVisiable();
        setTitleText("参与挑战");

        bindView(R.id.tv_finish, this);

        TextView tvRemind = bindView(R.id.tv_remind);
        // The last two arguments choose the highlighted part of the reminder text.
        Kits.Strings.setTextSpan(tvRemind, "明日14:00-16:00记得来打卡哦", getResources().getColor(R.color.color_ff6538), 2, 13);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_finish) {
            finish();
        }
    }
}
