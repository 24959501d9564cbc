/*
 * Covers the cash-out screen end to end against the test server. open signs in, reaches the screen
 * with a given jumpType and waits for all five amount options to bind. Tests then tap amounts,
 * pick a channel and press withdraw, checking the prompt dialog, the shown balance and the
 * server's balance and withdrawal list. promptContent both waits for and dismisses the result
 * dialog, so each cash-out result is read exactly once. Server state is edited directly between
 * steps to steer the next response.
 */
package com.kz.taozizhuan.mine.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.kz.taozizhuan.R;
import com.kz.taozizhuan.adapter.WithDrawAdapter;
import com.kz.taozizhuan.dialog.BindAliPayInfoDialog;
import com.kz.taozizhuan.dialog.TaskRemindDialog;
import com.kz.taozizhuan.dialog.WithDrawInstructionsDialog;
import com.kz.taozizhuan.main.ui.MainActivity;
import com.kz.taozizhuan.testing.AppTestCase;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import tzzserver.State;

public class WithDrawActivityTest extends AppTestCase {

    /**
     * Waiting for position 4's view holder as well as a count of 5 makes sure every option row is
     * bound before a test reads or taps it.
     */
    private WithDrawActivity open(int jumpType) {
        signIn();
        ARouter.getInstance().build("/app/mine/withdraw").withInt("jumpType", jumpType).navigation();
        WithDrawActivity a = Robolectric.buildActivity(WithDrawActivity.class, nextStarted()).setup().get();
        RecyclerView rv = a.findViewById(R.id.recycler_withdraw);
        waitUntil(() -> rv.getAdapter().getItemCount() == 5 && rv.findViewHolderForAdapterPosition(4) != null);
        return a;
    }

    /** Taps an amount; DoubleClickUtil takes taps closer than 300 ms for one. */
    private static void tapAmount(WithDrawActivity a, int position) {
        // Sleeping 310 ms puts each tap just past the 300 ms window, so back-to-back tapAmount
        // calls always count as separate taps.
        pause(310);
        amount(a, position).performClick();
    }

    private static View amount(WithDrawActivity a, int position) {
        RecyclerView rv = a.findViewById(R.id.recycler_withdraw);
        waitUntil(() -> rv.findViewHolderForAdapterPosition(position) != null);
        return rv.findViewHolderForAdapterPosition(position).itemView;
    }

    private static void pause(long ms) {
        try {
            Thread.sleep(ms);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** Waits for the prompt dialog (result of a cash-out) and returns its text. */
    private static String promptContent() {
        // The dialog must be showing and must contain tv_content from the base module's ids, which
        // tells the prompt apart from dialogs that lack that view.
        waitUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(com.kz.base.R.id.tv_content) != null);
        Dialog d = ShadowDialog.getLatestDialog();
        // Dismissing before reading leaves no dialog showing, so the next promptContent call waits
        // for a newly shown one instead of returning this one again.
        d.dismiss();
        return ((TextView) d.findViewById(com.kz.base.R.id.tv_content)).getText().toString();
    }

    private static State.User user() {
        return server.state().userById("10001");
    }

    @Test
    public void optionsAndBalanceFromServer() {
        WithDrawActivity a = open(0);
        // The seeded balance of 1250 cents shows as 12.50; option 0 reads 0.3元 and option 2 reads
        // 5元 with no threshold.
        assertEquals("12.50", text(a.getWindow().getDecorView(), R.id.tv_balance));
        assertEquals("0.3元", text(amount(a, 0), R.id.tv_withdraw_amount));
        assertEquals("5元", text(amount(a, 2), R.id.tv_withdraw_amount));
        assertEquals("无门槛", text(amount(a, 2), R.id.tv_remark));
        assertEquals("测试用户", text(a.getWindow().getDecorView(), R.id.tv_wx_name));
        assertEquals("13800000001", text(a.getWindow().getDecorView(), R.id.tv_zfb_name));
    }

    @Test
    public void cashOutLowersTheBalanceAndAddsARecord() {
        WithDrawActivity a = open(0);
        // Option 2 is 5元: 1250 cents minus 500 leaves 750, shown as 7.50, and exactly one
        // withdrawal of 500 cents is recorded.
        tapAmount(a, 2);
        a.findViewById(R.id.rl_wx_pay).performClick();
        a.findViewById(R.id.tv_with_draw).performClick();
        assertTrue(promptContent().contains("提交成功"));
        waitForText(a, R.id.tv_balance, "7.50");
        assertEquals(750, user().balance_cents);
        assertEquals(1, server.state().withdrawalsOf("10001").size());
        assertEquals(500, server.state().withdrawalsOf("10001").get(0).cents);
    }

    @Test
    public void refusedCashOutShowsTheServersMessage() {
        WithDrawActivity a = open(0);
        // Option 4 is refused for lack of balance, and the prompt must hold exactly the asserted
        // text.
        tapAmount(a, 4);
        a.findViewById(R.id.rl_ali_pay).performClick();
        a.findViewById(R.id.tv_with_draw).performClick();
        assertEquals("缩进余额不足", promptContent());

        // With daily_times set to 0, the next cash-out fails on the daily limit instead; the 510
        // ms pause spaces this withdraw click from the earlier one.
        server.state().withdraw_rule.daily_times = 0;
        tapAmount(a, 2);
        pause(510);
        a.findViewById(R.id.tv_with_draw).performClick();
        assertEquals("缩进今日提现次数已用完，明天再来吧", promptContent());
        // Neither refusal touches the balance or adds a withdrawal record.
        assertEquals(1250, user().balance_cents);
        assertTrue(server.state().withdrawals.isEmpty());
    }

    @Test
    public void withoutABoundAccountLeadsToBindingFirst() {
        // Clearing both bindings before open makes the screen show the WeChat bind prompt.
        // Choosing WeChat then starts the bind screen and leaves the channel unselected.
        user().wx_bound = false;
        user().alipay_account = "";
        WithDrawActivity a = open(0);
        assertEquals(View.VISIBLE, a.findViewById(R.id.tv_wx_to_bind).getVisibility());
        tapAmount(a, 2);
        a.findViewById(R.id.rl_wx_pay).performClick();
        Intent bind = nextStarted();
        assertEquals(BindWxPayAccountActivity.class.getName(), bind.getComponent().getClassName());
        assertFalse(a.findViewById(R.id.rl_wx_pay).isSelected());

        // 绑定页返回 1 后重新拉取，微信显示为已绑定
        user().wx_bound = true;
        // wx_bound is set to true before the result is delivered, so the refetch it triggers sees
        // the bound account.
        shadowOf(a).receiveResult(bind, 1, null);
        waitForText(a, R.id.tv_wx_name, "测试用户");
        assertEquals(View.GONE, a.findViewById(R.id.tv_wx_to_bind).getVisibility());

        a.findViewById(R.id.rl_ali_pay).performClick();
        // Choosing Alipay without an account toasts and opens the binding dialog, and the channel
        // stays unselected.
        assertEquals("请先绑定支付宝!", ShadowToast.getTextOfLatestToast());
        assertTrue(ShadowDialog.getLatestDialog() instanceof BindAliPayInfoDialog);
        assertFalse(a.findViewById(R.id.rl_ali_pay).isSelected());
    }

    @Test
    public void bindingAlipayNeedsNameAndAccount() {
        user().alipay_account = "";
        WithDrawActivity a = open(0);
        a.findViewById(R.id.rl_ali_pay).performClick();
        // The latest dialog is the Alipay binding dialog opened by the click just above.
        Dialog d = ShadowDialog.getLatestDialog();
        ((EditText) d.findViewById(R.id.et_account)).setText("zs@example.com");
        // With only the account filled in, binding stops at the empty-name check and nothing is
        // sent.
        d.findViewById(R.id.tv_bind).performClick();
        assertEquals("真实姓名不能为空!", ShadowToast.getTextOfLatestToast());

        ((EditText) d.findViewById(R.id.et_name)).setText("张三");
        // The pause spaces this bind click from the rejected one before it.
        pause(510);
        d.findViewById(R.id.tv_bind).performClick();
        waitForText(a, R.id.tv_zfb_name, "zs@example.com");
        // A successful bind closes the dialog and stores both the account and the name on the
        // server's user.
        assertFalse(d.isShowing());
        assertEquals("zs@example.com", user().alipay_account);
        assertEquals("张三", user().alipay_user_name);
    }

    @Test
    public void rulesDialog() {
        WithDrawActivity a = open(0);
        a.findViewById(R.id.tv_right_button).performClick();
        Dialog d = ShadowDialog.getLatestDialog();
        assertTrue(d instanceof WithDrawInstructionsDialog);
        assertTrue(d.isShowing());
    }

    @Test
    public void amountSelectionRules() {
        WithDrawActivity a = open(0);
        // Pressing withdraw with no amount selected only shows a toast.
        a.findViewById(R.id.tv_with_draw).performClick();
        assertEquals("请选择提现金额!", ShadowToast.getTextOfLatestToast());

        RecyclerView rv = a.findViewById(R.id.recycler_withdraw);
        tapAmount(a, 2);
        amount(a, 4).performClick();                                      // 300ms 内的第二下不算
        // Option 2 stays the only selection because the second tap fell inside the window. After a
        // spaced tap, the selection moves to option 4 alone, so one option at most is selected.
        assertTrue(selected(rv, 2) && !selected(rv, 4));
        tapAmount(a, 4);
        assertTrue(!selected(rv, 2) && selected(rv, 4));

        tapAmount(a, 0);                                                  // 新人专享：任务提醒
        assertTrue(ShadowDialog.getLatestDialog() instanceof TaskRemindDialog);
        tapAmount(a, 1);                                                  // 一元提现未完成：去一元提现页
        assertEquals(OneWithDrawActivity.class.getName(), nextStarted().getComponent().getClassName());
        tapAmount(a, 3);                                                  // 签到专用：去首页签到
        Intent main = nextStarted();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        // The Intent must carry position 2; using -1 as the default makes a missing extra fail the
        // check.
        assertEquals(2, main.getIntExtra("position", -1));

        WithDrawActivity fromOneYuan = open(1);                           // 从一元提现页来：直接返回
        tapAmount(fromOneYuan, 1);
        // With jumpType 1, option 1 finishes this screen and starts nothing, unlike the jumpType 0
        // case above, which opened OneWithDrawActivity.
        assertTrue(fromOneYuan.isFinishing());
        assertEquals(null, nextStarted());
    }

    @Test
    public void doubleTapOnCashOutSendsOneRequest() {
        WithDrawActivity a = open(0);
        tapAmount(a, 2);
        a.findViewById(R.id.rl_wx_pay).performClick();
        a.findViewById(R.id.tv_with_draw).performClick();
        // Two clicks with no pause must give one request: one withdrawal record and a single
        // 500-cent deduction.
        a.findViewById(R.id.tv_with_draw).performClick();
        promptContent();
        waitForText(a, R.id.tv_balance, "7.50");
        assertEquals(1, server.state().withdrawalsOf("10001").size());
        assertEquals(750, user().balance_cents);
    }

    @Test
    public void withdrawTappedBeforeTheOptionsArriveAsksForAnAmount() {
        signIn();
        ARouter.getInstance().build("/app/mine/withdraw").withInt("jumpType", 0).navigation();
        // create() without setup leaves the screen before its options have loaded, so the withdraw
        // click runs against an empty list.
        WithDrawActivity a = Robolectric.buildActivity(WithDrawActivity.class, nextStarted()).create().get();
        a.findViewById(R.id.tv_with_draw).performClick();                  // 提现数据尚未返回
        assertEquals("请选择提现金额!", ShadowToast.getTextOfLatestToast());
        RecyclerView rv = a.findViewById(R.id.recycler_withdraw);
        // Waiting for the five options lets the pending request finish before the test ends.
        waitUntil(() -> rv.getAdapter().getItemCount() == 5);
    }

    @Test
    public void emptyWithdrawalDataKeepsTheScreen() {
        WithDrawActivity a = open(0);
        a.getUserWithdrawalSuccess(null);                                 // 服务器返回 data 为空
        // A null payload leaves the balance and the five options exactly as they were.
        assertEquals("12.50", text(a.getWindow().getDecorView(), R.id.tv_balance));
        assertEquals(5, ((RecyclerView) a.findViewById(R.id.recycler_withdraw)).getAdapter().getItemCount());
    }

    /**
     * Reads the adapter item's selection flag rather than the row view, so the check follows the
     * data the adapter holds.
     */
    private static boolean selected(RecyclerView rv, int position) {
        return ((WithDrawAdapter) rv.getAdapter()).getItem(position).isSelect();
    }
}
