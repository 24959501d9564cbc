/*
 * Shows a coin withdrawal screen: the stored coin balance, a grid of four fixed amount options,
 * and a withdraw button. onCreate must call initView before initRecycler, because initRecycler
 * uses the RecyclerView that initView looks up. The activity and its adapter work on the same
 * option beans. onItemClick sets their select flags and then asks the adapter to redraw, which
 * keeps exactly one option highlighted. The withdraw button only shows a toast saying the balance
 * is too low to withdraw.
 */
package com.ixdanex.vest_bag.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.hjq.toast.ToastUtils;
import com.ixdanex.vest_bag.R;
import com.ixdanex.vest_bag.adapter.VestWithDrawAdapter;
import com.ixdanex.vest_bag.bean.VestWithDrawBean;
import com.kz.base.sp.SPUtils;
import com.kz.base.view.TimeButton;

import java.util.ArrayList;
import java.util.List;

/**
 * 金币提现
 */
public class VestWithDrawActivity extends BaseActivity implements BaseQuickAdapter.OnItemClickListener {

    /**
     * Set in initView and first used in initRecycler, so it is null until initView has run.
     */
    private RecyclerView recyclerWithDraw;
    /**
     * Holds the option beans handed to the adapter; onItemClick changes their select flags in
     * place.
     */
    private List<VestWithDrawBean> withDrawBeans;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vest_withdraw);
        // Must come before initRecycler, which would otherwise call setLayoutManager on a null
        // RecyclerView.
        initView();
        initRecycler();
        initToolBar();
    }

    private void initToolBar() {
        Toolbar toolbar = findViewById(R.id.my_toolbar);
        TextView tvTitle = findViewById(R.id.toolbar_title);
        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        tvTitle.setText("金币提现");
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            //去除默认Title显示
            actionBar.setDisplayHomeAsUpEnabled(false);
            actionBar.setDisplayShowTitleEnabled(false);
        }
    }

    private void initView() {
        recyclerWithDraw = findViewById(R.id.recycler_withdraw);
        TextView tvBalance = findViewById(R.id.tv_balance);
        TimeButton timeButton = findViewById(R.id.time_button);
        timeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ToastUtils.show("余额不足,无法提现");
            }
        });
        // Concatenating with "" turns whatever SPUtils returns into text; when nothing is stored
        // the default 0 shows as "0".
        tvBalance.setText("" + SPUtils.get("walk_total_gold", 0));
    }

    private void initRecycler() {
        // Three columns, so the four options fill one full row plus one cell of a second row.
        recyclerWithDraw.setLayoutManager(new GridLayoutManager(this, 3));
        VestWithDrawAdapter adapter = new VestWithDrawAdapter();
        recyclerWithDraw.setAdapter(adapter);
        withDrawBeans = new ArrayList<>();
        // Only the first option starts selected, matching the single-selection rule that
        // onItemClick keeps.
        withDrawBeans.add(new VestWithDrawBean("1元", true));
        withDrawBeans.add(new VestWithDrawBean("20元", false));
        withDrawBeans.add(new VestWithDrawBean("50元", false));
        withDrawBeans.add(new VestWithDrawBean("100元", false));
        adapter.setNewData(withDrawBeans);
        adapter.setOnItemClickListener(this);
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Visits every option so that only the tapped one is selected; tapping position 2 ("50元")
        // sets index 2 true and indexes 0, 1 and 3 false.
        for (int i = 0; i < withDrawBeans.size(); i++) {
            if (position == i) {
                withDrawBeans.get(i).setSelect(true);
            } else {
                withDrawBeans.get(i).setSelect(false);
            }
        }
        // Redraws the whole list because the old and the new selection both change, and neither is
        // tracked separately.
        adapter.notifyDataSetChanged();
    }
}
