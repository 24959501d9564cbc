/*
 * Shows a list of tasks that the presenter loads, each opening its detail screen when tapped.
 * initData builds the list and adapter and then asks the presenter for the list. loadDataShow and
 * a RefreshEvent request it again. The event is handled only while isShow is set. The presenter
 * answers through getCprListSuccess, which either fills the adapter or shows the empty view.
 */
package com.kz.taozizhuan.home.ui;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.kz.base.mvp.BaseFragment;
import com.kz.taozizhuan.R;
import com.kz.taozizhuan.adapter.RewardMakeMoneyAdapter;
import com.kz.taozizhuan.cpr.model.CprListBean;
import com.kz.taozizhuan.event.RefreshEvent;
import com.kz.taozizhuan.home.presenter.RewordMakeMoneyPresenter;
import com.kz.taozizhuan.manager.ARouterManager;
import com.kz.taozizhuan.manager.RecyclerManager;
import com.kz.taozizhuan.view.EmptyView;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class RewordMakeMoneyFragment extends BaseFragment<RewordMakeMoneyPresenter> implements BaseQuickAdapter.OnItemClickListener {
    public static RewordMakeMoneyFragment newInstance() {
        return new RewordMakeMoneyFragment();
    }

    /**
     * Created in initRecycler, so getCprListSuccess depends on initRecycler having run before any
     * result arrives.
     */
    private RewardMakeMoneyAdapter rewardMakeMoneyAdapter;

    @Override
    public void loadDataShow() {
        // Requests the list again every time the base class calls this, not only on first
        // creation.
        getP().getCprList();
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // The adapter must exist before the request goes out, because the callback writes into it.
        initRecycler();
        getP().getCprList();

    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_reward_make_money;
    }

    private void initRecycler() {
        RecyclerView recyclerRewardMakeMoney = bindView(R.id.recycler_reward_make_money);
        RecyclerManager.getInstance().setLinearLayoutManager(mActivity, recyclerRewardMakeMoney);
        rewardMakeMoneyAdapter = new RewardMakeMoneyAdapter();
        recyclerRewardMakeMoney.setAdapter(rewardMakeMoneyAdapter);
        rewardMakeMoneyAdapter.setOnItemClickListener(this);
        // Registers the empty-state text that EmptyView.showEmptyView uses later when a fetch
        // returns no rows.
        EmptyView.setEmptyView(mActivity,rewardMakeMoneyAdapter,"这类任务已经做完了,看下其他的吧~");
    }

    @Override
    public RewordMakeMoneyPresenter newP() {
        return new RewordMakeMoneyPresenter();
    }

    @Override
    public boolean useEventBus() {
        return true;
    }

    /**
     * Delivery works only because useEventBus returns true; ThreadMode.MAIN runs the handler on
     * the main thread, so it can touch the adapter.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(RefreshEvent event) {
        // A fragment that is not showing ignores the refresh and requests nothing.
        if (isShow){
            getP().getCprList();
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // The cast assumes every adapter item is a CprListBean; only its id is passed on to the
        // detail route.
        CprListBean bean = (CprListBean) adapter.getItem(position);
        ARouterManager.getInstance().jumpCprTaskDetail(bean.getId());
    }

    public void getCprListSuccess(List<CprListBean> list) {
        // A zero-length list does not call setNewData; it switches the adapter to the empty view
        // registered in initRecycler.
        if (list.size() == 0) {
            EmptyView.showEmptyView(rewardMakeMoneyAdapter);
        } else {
            rewardMakeMoneyAdapter.setNewData(list);
        }
    }


}
