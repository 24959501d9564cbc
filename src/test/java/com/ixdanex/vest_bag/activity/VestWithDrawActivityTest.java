/*
 * Reaches the withdraw screen the way a user does, through the mine tab's gold entry, with the
 * stored gold total preset to 3060. It checks the toolbar title, the balance text, and the four
 * amounts with the first selected by default. It also checks that clicking another item moves the
 * single selection. Finally it checks that withdrawing with too little gold only shows a toast and
 * leaves the stored total unchanged.
 */
package com.ixdanex.vest_bag.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.ixdanex.vest_bag.R;
import com.kz.base.sp.SPUtils;
import com.kz.taozizhuan.testing.AppTestCase;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/** Vest withdraw: the gold total, four amounts with one selected, and the withdraw button's answer. */
public class VestWithDrawActivityTest extends AppTestCase {

    /**
     * Expects the item at that position to be laid out, because findViewHolderForAdapterPosition
     * returns null for an item that is not on screen.
     */
    private static View item(RecyclerView list, int position) {
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    @Test
    public void showsGoldAndAmountsMovesTheSelectionAndAnswersTheButton() {
        SPUtils.put("walk_total_gold", 3060);
        ARouter.getInstance().build("/vest/main/view").navigation();
        Activity vest = Robolectric.buildActivity(VestMainActivity.class, nextStarted()).setup().get();
        vest.findViewById(R.id.tv_mine).performClick();
        vest.findViewById(R.id.view_gold).performClick();
        Activity withdraw = Robolectric.buildActivity(VestWithDrawActivity.class, nextStarted()).setup().get();
        // Runs pending main-looper work so the list is bound before its items are read.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("金币提现", ((TextView) withdraw.findViewById(R.id.toolbar_title)).getText().toString());
        assertEquals("3060", ((TextView) withdraw.findViewById(R.id.tv_balance)).getText().toString());
        RecyclerView list = withdraw.findViewById(R.id.recycler_withdraw);
        String[] amounts = {"1元", "20元", "50元", "100元"};
        assertEquals(4, list.getAdapter().getItemCount());
        for (int i = 0; i < 4; i++) {
            assertEquals(amounts[i], ((TextView) item(list, i).findViewById(R.id.tv_withdraw_amount)).getText().toString());
            assertEquals(i == 0, item(list, i).findViewById(R.id.cl_item_bg).isSelected());
        }

        item(list, 2).performClick();
        // The looper is drained again so the rebound items show the new selection.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(item(list, 2).findViewById(R.id.cl_item_bg).isSelected());
        assertFalse(item(list, 0).findViewById(R.id.cl_item_bg).isSelected());

        withdraw.findViewById(R.id.time_button).performClick();
        // 3060 gold is not enough for the selected amount, so the button refuses with a toast and
        // the stored total stays at 3060.
        assertEquals("余额不足,无法提现", ShadowToast.getTextOfLatestToast());
        assertEquals(3060, (int) SPUtils.get("walk_total_gold", 0));
    }
}
