/*
 * Shows a 16-cell daily check-in grid whose state lives in SharedPreferences keys: sign_position
 * (next day to claim), sign_today_time (last claim time), walk_today_steps and walk_total_gold.
 * onViewCreated builds the views and adapter, then bindData works out the current day and fills
 * the beans. onResume makes that day claimable once today's steps exceed 3000. Tapping a claimable
 * cell stores the claim time, advances sign_position and adds 1000 gold. Tapping an unclaimed day
 * offers a dialog that routes to the main view.
 */
package com.ixdanex.vest_bag.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.hjq.toast.ToastUtils;
import com.ixdanex.vest_bag.R;
import com.ixdanex.vest_bag.adapter.SignEveryDayAdapter;
import com.ixdanex.vest_bag.bean.SignBean;
import com.kz.base.kit.Kits;
import com.kz.base.sp.SPUtils;
import com.kz.base.view.PromptDialog;

import java.util.ArrayList;
import java.util.List;

public class SignFragment extends BaseFragment implements BaseQuickAdapter.OnItemClickListener, PromptDialog.CommonOnConfirmListener {

    private SignEveryDayAdapter signEveryDayAdapter;
    private RecyclerView recyclerSign;
    /**
     * One bean per grid cell, where the list index is the day index. The same list is handed to
     * the adapter, so changing a bean's status and notifying redraws that cell.
     */
    private List<SignBean> signBeans = new ArrayList<>();
    private int position;
    /**
     * Copy of position taken in bindData; onResume uses it to pick the cell to update.
     */
    private int currentPosition;
    private int totalGold;
    private View mView;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.fragment_sign, container, false);
        initToolbar(mView, R.id.my_toolbar, R.id.toolbar_title,
                R.string.sign_every_day);
        return mView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Order matters: initRecycler needs recyclerSign from initView, and initListener and
        // bindData both need the adapter it creates.
        initView();
        initRecycler();
        initListener();
        initValidata();
        bindData();

    }

    @Override
    public void initView() {
        recyclerSign = mView.findViewById(R.id.recycler_sign);
    }

    private void initRecycler() {
        // Four columns lay the 16 cells out as four rows.
        recyclerSign.setLayoutManager(new GridLayoutManager(getActivity(), 4));
        signEveryDayAdapter = new SignEveryDayAdapter();
        recyclerSign.setAdapter(signEveryDayAdapter);
    }

    @Override
    public void initListener() {
        signEveryDayAdapter.setOnItemClickListener(this);
    }

    @Override
    public void initValidata() {

    }

    @Override
    public void onResume() {
        super.onResume();
        // signBeans is already filled, since onViewCreated ran bindData before the fragment
        // resumes.
        SignBean signBean = signBeans.get(currentPosition);
        int signPosition = SPUtils.get("sign_position", 0);
        // A match means today's cell is unclaimed. After a claim today, the stored value is one
        // higher: with sign_position 5, currentPosition is 4, so the cell is forced to signed.
        if (signPosition == currentPosition) {
            int todaySteps = SPUtils.get("walk_today_steps", 0);
            if (signBean.status == 1) {
                // The check is strictly above: 3000 steps keeps status 1, while 3001 makes the
                // cell claimable.
                if (todaySteps > 3000) {
                    signBean.status = 2;
                    signEveryDayAdapter.notifyDataSetChanged();
                    ToastUtils.show("恭喜你达成目标,快来领取吧");
                }
            }
        } else {
            signBean.status = 3;
            signEveryDayAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void bindData() {
        totalGold = SPUtils.get("walk_total_gold", 0);
        // Steps counted on an earlier day are cleared; today's steps stay for onResume
        if (!Kits.Date.isToday(SPUtils.get("walk_today_time", 0L))) SPUtils.put("walk_today_steps", 0);
        long signToday = SPUtils.get("sign_today_time", 0L);
        // 0 means nothing has ever been claimed, so the stored position is used as is.
        if (signToday == 0) {
            position = SPUtils.get("sign_position", 0);
        } else {
            // Already signed today: the current day is the one just signed
            if (Kits.Date.isToday(signToday)) {
                // Example: sign_position 5 after claiming today gives position 4, the cell just
                // claimed.
                position = SPUtils.get("sign_position", 0) - 1;

            } else {
                // The last claim was on an earlier day, so the stored value is already the next
                // day to sign.
                position = SPUtils.get("sign_position", 0);

            }
        }
        currentPosition = position;
        parseData(position);
        signEveryDayAdapter.setMineNewData(signBeans);
    }

    private void parseData(int position) {

        // A view rebuilt on this instance starts the grid again instead of appending to it
        signBeans.clear();
        for (int i = 0; i < 16; i++) {
            SignBean bean = new SignBean();
            // Index 15 gets the final "full" label; every other cell is titled with day number
            // i+1, so i=0 gives day 1.
            bean.title = i == 15 ? "签满15天" : Kits.Strings.append("第").append(i + 1).append("天").toString();
            // Example with position 2: cells 0 and 1 get 3, cell 2 gets 1, and cells 3 to 15 get
            // 4. Status 2 is never set here, only in onResume.
            if (position == i) {
                bean.status = 1;
            } else if (position > i) {
                bean.status = 3;
            } else {
                bean.status = 4;
            }
            signBeans.add(bean);
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        SignBean signBean = (SignBean) adapter.getItem(position);
        // The last cell (index 15) ignores its status and always shows the encouragement toast.
        if (position == signBeans.size() - 1) {
            ToastUtils.show("未签满15天,继续加油~");
            return;
        }
        switch (signBean.status) {
            case 1:
                // The dialog is shown only while the host activity is not finishing; its confirm
                // callback is this fragment.
                PromptDialog dialog = new PromptDialog.Builder().setContent("走路步数达到3000步,即可回来领取红包,去走路?").setConfirm("确定").build(getActivity());
                if (!getActivity().isFinishing())
                    dialog.show();
                dialog.setDialogOnClickListener(this);
                break;
            case 2:
                ToastUtils.show("领取成功,获得1000金币");
                // The bean is changed in place, so the adapter shows the signed cell at once,
                // before the keys below are written.
                signBean.status = 3;
                adapter.notifyDataSetChanged();
                // Claiming advances sign_position by one and adds 1000 to the stored total (walk
                // rewards included). For example, 2000 becomes 3000.
                SPUtils.put("sign_today_time", System.currentTimeMillis());
                // position here is the tapped index, which hides the field. A claimable cell only
                // occurs at currentPosition, so this stores the next day.
                SPUtils.put("sign_position", position + 1);
                SPUtils.put("walk_total_gold", SPUtils.get("walk_total_gold", 0) + 1000);
                break;
            case 3:
                break;
            case 4:
                ToastUtils.show("还未到签到时间呢~");
                break;
        }

    }

    @Override
    public void confirm(PromptDialog dialog) {
        // Confirming the "go walk" prompt opens the main view with the int extra position set to
        // 2.
        ARouter.getInstance().build("/vest/main/view").withInt("position", 2).navigation();
    }

    @Override
    public void close(PromptDialog dialog) {

    }
}
