/*
 * Shows the daily sign-in calendar as a four-column grid and turns taps on its cells into sign,
 * reissue, reward or gift actions. initData requests the sign details and the winners carousel.
 * getSignDetailsSuccess caches the server flags that onItemClick later reads and hands the cells
 * to the adapter. After every successful reward the first-sign watch count is reset and the
 * details are reloaded, so the cached flags and the cells follow the server.
 */
package com.kz.taozizhuan.main.ui.sign;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.hjq.toast.ToastUtils;
import com.kz.base.kit.Kits;
import com.kz.base.mvp.BaseActivity;
import com.kz.base.view.marquee.Marquee;
import com.kz.base.view.marquee.MarqueeView;
import com.kz.taozizhuan.R;
import com.kz.taozizhuan.adapter.SignEveryDayAdapter;
import com.kz.taozizhuan.dialog.FirstSignDialog;
import com.kz.taozizhuan.main.model.CarouselBean;
import com.kz.taozizhuan.main.model.SignEveryDayBean;
import com.kz.taozizhuan.main.presenter.SignEveryDayPresenter;
import com.kz.taozizhuan.manager.RecyclerManager;
import com.kz.taozizhuan.manager.SPVaulesManager;
import com.kz.taozizhuan.utils.DoubleClickUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 签到
 */
public class SignEveryDayActivity extends BaseActivity<SignEveryDayPresenter> implements View.OnClickListener, BaseQuickAdapter.OnItemClickListener {

    @Override
    public SignEveryDayPresenter newP() {
        return new SignEveryDayPresenter();
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        setBarViewGone();
        Kits.TitleBar.setTitleBarMarginTop(this, bindView(R.id.rl_title_bar));
        initView();
        initRecycler();
        getP().getSignDetails();
        getP().getSignCarouselData();
    }

    private MarqueeView marqueeView;

    private void initView() {
        bindView(R.id.iv_white_back, this);
        marqueeView = bindView(R.id.marquee_view);
    }

    private SignEveryDayAdapter signEveryDayAdapter;

    private void initRecycler() {
        RecyclerView rvSign = bindView(R.id.recycler_sign);
        RecyclerManager.getInstance().setGridLayoutManager(this, 4, rvSign);
        signEveryDayAdapter = new SignEveryDayAdapter();
        rvSign.setAdapter(signEveryDayAdapter);

        signEveryDayAdapter.setOnItemClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_white_back:
                finish();
                break;
        }
    }

    public void getSignCarouselDataSuccess(List<CarouselBean> list) {
        // The centre banner is shown only for a non-empty list; each entry then becomes a marquee
        // item of nickname, avatar and money.
        bindView(R.id.ll_center_bg, list.size() != 0);
        if (list.size() > 0) {
            List<Marquee> topicsList = new ArrayList<>();
            for (CarouselBean car : list) {
                topicsList.add(new Marquee(car.getNickname(), car.getAvatar(), car.getMoney()));
            }
            marqueeView.startWithList(topicsList);
        }
    }

    private int first_watch_videos_num;
    private String first_sign_money;

    /**
     * Cached by getSignDetailsSuccess and read by onItemClick and its helpers.
     */
    private boolean is_first_sign;
    private int today_is_sign;
    private boolean repair_sigin_status;
    private int sign_gift;//1未签满15天  2已签满15天,次日可领取  3可领取

    public void getSignDetailsSuccess(SignEveryDayBean bean) {
        first_watch_videos_num = bean.getFirst_watch_videos_num();
        first_sign_money = bean.getFirst_sign_money();
        is_first_sign = bean.isIs_first_sign();
        today_is_sign = bean.getToday_is_sign();
        repair_sigin_status = bean.isRepair_sigin_status();
        sign_gift = bean.getSign_gift();
        signEveryDayAdapter.setMineNewData(bean.getList());
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

        // Repeated taps inside the double-click window are dropped. While is_first_sign holds,
        // every cell opens the first-sign dialog. Otherwise, for n cells only position n-1 is the
        // gift cell, and every other cell is handled by its status.
        if (DoubleClickUtil.isDoubleClick()) return;
        SignEveryDayBean.ListBean listBean = (SignEveryDayBean.ListBean) adapter.getItem(position);
        if (listBean == null) return;
        if (is_first_sign) {
            showFirstDialog(listBean.getId());
        } else {
            if (position == adapter.getData().size() - 1) {
                receiveGiftByType(listBean);
            } else {
                clickByType(listBean);
            }
        }
    }

    /**
     * Only sign_gift 3 requests the gift with type "3"; 1 and 2 only show a toast, and other
     * values do nothing.
     */
    private void receiveGiftByType(SignEveryDayBean.ListBean listBean) {
        switch (sign_gift) {
            case 1:
                ToastUtils.show("未签满15天,继续加油~");
                break;
            case 2:
                ToastUtils.show("恭喜!已签满15天啦,明日即可领取~");
                break;
            case 3:
                getP().getSignReward("3", listBean.getId());
                break;
        }
    }


    /**
     * Status 1 routes to the sign-in screen and 2 to the reissue screen, both passing the cell id
     * as signId. A reissue needs today_is_sign of 1 or 3 and repair_sigin_status true. Status 3
     * claims with type "1" when the cell's date is today and "2" otherwise. Statuses other than 1,
     * 2, 3 and 5 are ignored.
     */
    private void clickByType(SignEveryDayBean.ListBean listBean) {
        switch (listBean.getStatus()) {
            case 1://签到
                ARouter.getInstance().build("/app/main/sign_in")
                        .withString("signId", listBean.getId())
                        .navigation();
                break;
            case 2://补签
                if (today_is_sign == 1 || today_is_sign == 3) {
                    if (repair_sigin_status) {
                        ARouter.getInstance().build("/app/main/reissue_sign")
                                .withString("signId", listBean.getId())
                                .navigation();
                    } else {
                        ToastUtils.show("一天只能补签两次");
                    }
                } else {
                    ToastUtils.show("请先完成今日签到任务");
                }
                break;
            case 3://领取
                if (Kits.Date.isToday(listBean.getDate())) {
                    getP().getSignReward("1", listBean.getId());
                } else {
                    getP().getSignReward("2", listBean.getId());
                }

                break;
            case 5://未解锁
                ToastUtils.show("尚未解锁,还没到时间哦");
                break;
        }
    }

    /**
     * The dialog's reward callback claims with type "4" for the tapped cell. The dialog is skipped
     * once the activity is finishing, because a dialog on a finishing window can fail to attach.
     */
    private void showFirstDialog(String signId) {
        FirstSignDialog firstSignDialog = new FirstSignDialog(this, first_sign_money, first_watch_videos_num);
        firstSignDialog.setReceiveAwardListener(new FirstSignDialog.ReceiveAwardListener() {
            @Override
            public void getReward() {
                getP().getSignReward("4", signId);
            }
        });
        if (!isFinishing()) firstSignDialog.show();
    }

    public void getSignRewardSuccess(Boolean isSuccess) {
        // A false result changes nothing. On success, resetting the watch count and re-requesting
        // details lets the refreshed flags, such as is_first_sign, replace the cached ones.
        if(isSuccess){
            ToastUtils.show("领取奖励成功");
            SPVaulesManager.getInstance().setFisrtSignWatchCount(0);
            getP().getSignDetails();
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_sign_every_day;
    }
}
