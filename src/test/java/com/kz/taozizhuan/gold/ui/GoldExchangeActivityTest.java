/*
 * Checks the gold exchange screen: exchanging all 5000 gold for cash and refusing a second
 * exchange when too little gold is left. The account starts with 5000 gold and a 12.50 balance;
 * confirming in the dialog drops the gold to 0 and raises the balance by 0.50 to 13.00, or 1300
 * cents on the server. The newest log row records the 5000 gold spent as a cash exchange. A second
 * press, made after more than 550 ms of wall-clock time, gets a toast naming the 1000-gold
 * minimum, and the balance stays at 1300.
 */
package com.kz.taozizhuan.gold.ui;

import static org.junit.Assert.assertEquals;

import android.app.Dialog;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.kz.taozizhuan.R;
import com.kz.taozizhuan.adapter.GoldExchangeAdapter;
import com.kz.taozizhuan.testing.AppTestCase;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import tzzserver.State;

/** 金币兑换：金币记录、兑换现金改变金币和余额、金币不足被拒 */
public class GoldExchangeActivityTest extends AppTestCase {

    @Test
    public void exchangingGoldChangesGoldAndBalanceAndTooLittleGoldIsRefused() {
        signIn();
        ARouter.getInstance().build("/app/mine/gold_exchange").navigation();
        GoldExchangeActivity activity = Robolectric.buildActivity(GoldExchangeActivity.class, nextStarted()).setup().get();
        waitForText(activity, R.id.tv_gold_balance, "5000");
        assertEquals("12.50", text(activity, R.id.tv_account_balance));

        activity.findViewById(R.id.tv_exchange).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        // 5000 gold is offered as 0.5 yuan.
        assertEquals("缩进您可兑换0.5元,确定兑换吗?", text(confirm, R.id.tv_content));
        confirm.findViewById(R.id.tv_confirm).performClick();
        waitForText(activity, R.id.tv_gold_balance, "0");
        assertEquals("13.00", text(activity, R.id.tv_account_balance));
        State.User user = server.state().userById("10001");
        assertEquals(0, user.gold);
        assertEquals(1300, user.balance_cents);
        GoldExchangeAdapter logs = (GoldExchangeAdapter) ((RecyclerView) activity.findViewById(R.id.recycler_gold)).getAdapter();
        assertEquals("-5000金币", logs.getData().get(0).getAmount_name());
        assertEquals("兑换现金", logs.getData().get(0).getType_name());

        // The wait reads System.currentTimeMillis, so real time passes, not the Robolectric clock.
        long end = System.currentTimeMillis() + 550;
        waitUntil(() -> System.currentTimeMillis() > end);
        activity.findViewById(R.id.tv_exchange).performClick();
        assertEquals("金币余额不足1000,去赚取金币吧", ShadowToast.getTextOfLatestToast());
        assertEquals(1300, user.balance_cents);
    }

    /**
     * Accepts a Dialog or an Activity; any other object is cast to Activity and throws
     * ClassCastException.
     */
    private static String text(Object in, int id) {
        android.view.View v = in instanceof Dialog ? ((Dialog) in).findViewById(id) : ((android.app.Activity) in).findViewById(id);
        return ((android.widget.TextView) v).getText().toString();
    }
}
