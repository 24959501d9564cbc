/*
 * Shows a weekly ranking. Each row has the user's name, avatar, reward, total balance and a rank
 * badge, plus a horizontal inner list of tasks parsed from the row's JSON string. Every bind
 * creates a fresh WeekChallengeInnerAdapter, gives it this adapter's url for logo paths, and
 * routes its item clicks back to onItemClick here, which opens the task detail. A payload refresh
 * keyed by TzzConfig.RECYCLER_REFRESH toggles only the expanded state (selected total, dotted
 * line, inner list) instead of rebinding the whole row.
 */
package com.kz.taozizhuan.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.kz.base.TzzConfig;
import com.kz.base.image_loader.GlideManager;
import com.kz.base.kit.Kits;
import com.kz.taozizhuan.R;
import com.kz.taozizhuan.home.model.TaskBaseBean;
import com.kz.taozizhuan.home.model.WeekRankingBean;
import com.kz.taozizhuan.manager.ARouterManager;
import com.kz.taozizhuan.manager.RecyclerManager;
import com.kz.taozizhuan.utils.DoubleClickUtil;

import java.lang.reflect.Type;
import java.util.List;

public class WeekChallengeAdapter extends BaseQuickAdapter<WeekRankingBean.RankingListBean, BaseViewHolder>  implements BaseQuickAdapter.OnItemClickListener {

    /**
     * Prefix handed to each inner adapter; convert reads it at bind time, so setUrl must run
     * before rows bind.
     */
    private String url;
    public WeekChallengeAdapter() {
        super(R.layout.item_week_challenge);
    }

    @Override
    protected void convert(BaseViewHolder holder, WeekRankingBean.RankingListBean item) {
        holder.setText(R.id.tv_name,item.getNickname());
        GlideManager.withPlaceholder(holder.itemView.getContext(),item.getAvatar(),holder.getView(R.id.iv_head_view));
        holder.setText(R.id.tv_reward_money,item.getReward()+"元");
        holder.setText(R.id.tv_maked_money,item.getTotal_balance()+"元");


        // Rank is position plus one: the top three get image badges and the rest show the number.
        setRankIv(holder.getView(R.id.iv_rank),holder.getView(R.id.tv_rank),holder.getAdapterPosition()+1);
        String task_data = item.getAdplan_json_data();

        // Gson needs a TypeToken to keep the List<TaskBaseBean> element type at runtime; plain
        // List.class would yield generic maps.
        Type listType = new TypeToken<List<TaskBaseBean>>() {}.getType();
        List<TaskBaseBean> taskBaseBeans = new Gson().fromJson(task_data, listType);
        RecyclerView recyclerView = holder.getView(R.id.recycler_task_detail);
        //横向滚动
        RecyclerManager.getInstance().setHLinearLayoutManager(holder.itemView.getContext(),recyclerView);
        // A new inner adapter on every bind means the inner list always reflects the current item
        // and the current url.
        WeekChallengeInnerAdapter innerAdapter = new WeekChallengeInnerAdapter();
        recyclerView.setAdapter(innerAdapter);
        innerAdapter.setUrl(url);
        innerAdapter.setNewData(taskBaseBeans);
        // This adapter listens to every inner list, so onItemClick receives whichever inner
        // adapter reported the click, with its position.
        innerAdapter.setOnItemClickListener(this);


    }

    @Override
    protected void convertPayloads(@NonNull BaseViewHolder helper, WeekRankingBean.RankingListBean item, @NonNull List<Object> payloads) {
        super.convertPayloads(helper, item, payloads);
        // Only the first payload is compared; on a match, only the selection-dependent views
        // change, with the dotted line and task list shown or hidden together.
        if (TzzConfig.RECYCLER_REFRESH.equals(payloads.get(0))){
            helper.getView(R.id.tv_maked_money).setSelected(item.isSelect);
            View dottedView = helper.getView(R.id.view_dotted_line);
            RecyclerView recyclerView = helper.getView(R.id.recycler_task_detail);
            dottedView.setVisibility(item.isSelect?View.VISIBLE:View.GONE);
            recyclerView.setVisibility(item.isSelect?View.VISIBLE:View.GONE);

        }
    }

    /**设置排名图片**/
    private void setRankIv(ImageView iv,TextView tv,int rank) {
        switch (rank) {
            case 1:

                iv.setVisibility(View.VISIBLE);
                tv.setVisibility(View.GONE);
                iv.setImageResource(R.drawable.icon_leader_board_number_one);
                break;
            case 2:
                iv.setVisibility(View.VISIBLE);
                tv.setVisibility(View.GONE);
                iv.setImageResource(R.drawable.icon_leader_board_number_two);
                break;
            case 3:
                iv.setVisibility(View.VISIBLE);
                tv.setVisibility(View.GONE);
                iv.setImageResource(R.drawable.icon_leader_board_number_three);
                break;
            default:
                // INVISIBLE keeps the image's space in the layout while the number text shows.
                iv.setVisibility(View.INVISIBLE);
                tv.setVisibility(View.VISIBLE);
                tv.setText(Kits.Strings.append(rank));
                break;
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        if(DoubleClickUtil.isDoubleClick()) return;
        // The adapter here is the inner one, so the item is a TaskBaseBean whose plan id and
        // package name go to the CPL task detail route.
        TaskBaseBean item = (TaskBaseBean) adapter.getItem(position);
        ARouterManager.getInstance().jumpCplTaskDetail(item.getAdplan_id(), item.getPackage_name());
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
