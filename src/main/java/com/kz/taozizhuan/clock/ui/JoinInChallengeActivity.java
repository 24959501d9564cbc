/*
 * Sign-up screen for the challenge, reached by route from ClockInActivity. After the balance
 * arrives, it offers the fixed stakes 1, 5, 10 and 20 in a four-column grid with one item
 * selected. It labels the action button by comparing the balance with the selected stake. A tap on
 * the button either submits the stake through JoinInChallengePresenter or, when funds are short,
 * goes to the main screen. A successful sign-up opens the success screen and closes this one.
 */
package com.kz.taozizhuan.clock.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.hjq.toast.ToastUtils;
import com.kz.base.mvp.BaseActivity;
import com.kz.taozizhuan.R;
import com.kz.taozizhuan.adapter.ChallSelectBalanceAdapter;
import com.kz.taozizhuan.clock.model.ClockInBalanceBean;
import com.kz.taozizhuan.clock.model.JoinInChallengeItemBean;
import com.kz.taozizhuan.clock.presenter.JoinInChallengePresenter;
import com.kz.taozizhuan.manager.RecyclerManager;

import java.util.ArrayList;
import java.util.List;

@Route(path = "/app/main/clock_in_challenge")
public class JoinInChallengeActivity extends BaseActivity<JoinInChallengePresenter> implements View.OnClickListener, BaseQuickAdapter.OnItemClickListener {

    private TextView tvJoinIn;
    private ChallSelectBalanceAdapter challSelectBalanceAdapter;
    /**
     * Stake items shown by the adapter; this list starts empty and is filled only when the balance
     * reply arrives.
     */
    private List<JoinInChallengeItemBean> list = new ArrayList<>();
    /**
     * Starts at "1" so that it matches the first item, which is preselected, if the user signs up
     * without tapping an item.
     */
    private String selectAmount = "1";

    /**
     * Stays null until the balance reply arrives, and compareBalance does nothing while it is
     * null.
     */
    private ClockInBalanceBean balanceBean;

    @Override
    public int getLayoutId() {
        return R.layout.activity_join_in_challenge;
    }

    @Override
    public JoinInChallengePresenter newP() {
        return new JoinInChallengePresenter();
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        setTitleBarVisiable();
        setTitleText("参与挑战");
        initView();
        initRecycler();
        getP().getUserBalance();
    }

    private void initView() {
        tvJoinIn = bindView(R.id.tv_join_in, this);
    }

    private void initRecycler() {
        RecyclerView recyclerSelectBalance = bindView(R.id.recycler_select_balance);
        RecyclerManager.getInstance().setGridLayoutManager(mActivity, 4, recyclerSelectBalance);
        challSelectBalanceAdapter = new ChallSelectBalanceAdapter();
        challSelectBalanceAdapter.setOnItemClickListener(this);
        recyclerSelectBalance.setAdapter(challSelectBalanceAdapter);
    }

    @Override
    public void onClick(View v) {
        int i = v.getId();
        if (i == R.id.tv_join_in) {
            // The button's own text records whether the balance covers the stake, because
            // compareBalance writes one of two labels; only the sign-up label submits, any other
            // text sends the user to the main screen.
            if ("立即报名".equals(tvJoinIn.getText().toString())) {
                getP().enterClockIn(selectAmount);
            } else {
                ARouter.getInstance().build("/app/main/view").navigation();
                finish();
            }
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Selects exactly one item: the tapped position is marked and its amount stored, every
        // other item is cleared.
        for (int i = 0; i < list.size(); i++) {
            if (i == position) {
                list.get(i).setSelect(true);
                selectAmount = list.get(i).getAmount();
            } else {
                list.get(i).setSelect(false);
            }
        }
        // The whole list is redrawn so that the previous selection loses its highlight.
        adapter.notifyDataSetChanged();
        compareBalance(list.get(position).getAmount());
    }

    public void getClockInBalanceSuccess(ClockInBalanceBean balanceBean) {
        this.balanceBean = balanceBean;
        bindText(R.id.tv_account_balance, balanceBean.getBalance());

        list.add(new JoinInChallengeItemBean("1"));
        list.add(new JoinInChallengeItemBean("5"));
        list.add(new JoinInChallengeItemBean("10"));
        list.add(new JoinInChallengeItemBean("20"));
        // Preselects the first stake and sets the button label for it before handing the list to
        // the adapter.
        list.get(0).setSelect(true);
        compareBalance(list.get(0).getAmount());
        challSelectBalanceAdapter.setNewData(list);
    }

    private void compareBalance(String amount) {
        if (balanceBean != null) {
            // Both strings are parsed as doubles; a balance of "3.00" against stake "5" gives 3.0
            // < 5.0, so the short-of-funds label is shown, while stake "1" gives the sign-up
            // label.
            if (Double.parseDouble(balanceBean.getBalance()) >= Double.parseDouble(amount)) {
                bindText(R.id.tv_join_in, "立即报名");
            } else {
                bindText(R.id.tv_join_in, "余额不足,去赚钱");
            }
        }
    }

    public void enterClockInSuccess(Boolean isSuccess) {
        if (isSuccess) {
            // The success screen is opened first and this one is closed after it, so going back
            // from the success screen returns to ClockInActivity, which refreshes on resume.
            ARouter.getInstance().build("/app/main/challenge_success").navigation();
            mActivity.finish();
        } else {
            ToastUtils.show("报名失败,请联系客服");
        }
    }
}
