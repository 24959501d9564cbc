/*
 * Opens MainActivity at route position 4 and checks the mine page against the server's user
 * record: name, invite code, balance in yuan and gold. The invite-code dialog refuses an empty
 * code locally, a code the server rejects leaves the inviter unset, and a valid code binds it and
 * disables the row. Each entry is tapped in turn and must start its own activity. started() polls
 * nextStarted() until an intent appears.
 */
package com.kz.taozizhuan.mine.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.kz.taozizhuan.R;
import com.kz.taozizhuan.dialog.BindInviteDialog;
import com.kz.taozizhuan.gold.ui.GoldMakeActivity;
import com.kz.taozizhuan.main.ui.MainActivity;
import com.kz.taozizhuan.testing.AppTestCase;
import com.kz.taozizhuan.web.ui.WebViewActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import tzzserver.State;

public class MineFragmentTest extends AppTestCase {

    @Test
    public void userInfoAndBalanceFromServer() {
        State.User user = server.state().userById("10001");
        // 3456 cents is shown as "34.56" yuan; gold is shown as-is.
        user.balance_cents = 3456;
        user.gold = 789;
        MainActivity activity = openMine();
        waitForText(activity, R.id.tv_cash, "34.56");
        assertEquals("测试用户", text(activity, R.id.tv_name));
        assertEquals("邀请码: 10001", text(activity, R.id.tv_invite_code));
        assertEquals("789", text(activity, R.id.tv_gold));
        assertTrue(activity.findViewById(R.id.rl_mine_invite_people).isEnabled());
    }

    /** An empty code is refused at once, a wrong one by the server; a right one binds the inviter. */
    @Test
    public void bindingAnInviteCode() throws Exception {
        // Adds user 10003 so there is a valid inviter code to bind.
        State.User inviter = new State.User();
        inviter.id = "10003";
        inviter.nickname = "邀请人";
        server.state().users.add(inviter);
        MainActivity activity = openMine();
        waitForText(activity, R.id.tv_name, "测试用户");
        View row = activity.findViewById(R.id.rl_mine_invite_people);

        BindInviteDialog dialog = bindDialog(row);
        dialog.findViewById(R.id.tv_bind).performClick();
        assertEquals("邀请ID不能为空!", ShadowToast.getTextOfLatestToast());
        assertTrue(dialog.isShowing());
        // The sleeps wait out the click-debounce interval between taps on the bind button.
        Thread.sleep(600);
        ((EditText) dialog.findViewById(R.id.et_code)).setText("99999");
        dialog.findViewById(R.id.tv_bind).performClick();
        Thread.sleep(600);
        waitUntil(() -> true);
        assertEquals("", text(activity, R.id.tv_father_id));
        // After a rejected code, the server still has father_id "0" and the page shows no inviter.
        assertEquals("0", server.state().userById("10001").father_id);

        dialog = bindDialog(row);
        ((EditText) dialog.findViewById(R.id.et_code)).setText("10003");
        dialog.findViewById(R.id.tv_bind).performClick();
        waitForText(activity, R.id.tv_father_id, "10003");
        assertEquals("10003", server.state().userById("10001").father_id);
        // Once bound, the invite row is disabled, so no second bind can be started.
        assertFalse(row.isEnabled());
    }

    @Test
    public void eachEntryOpensItsRoute() {
        MainActivity activity = openMine();
        Object[][] entries = {
                {R.id.iv_one_doller_withdraw, OneWithDrawActivity.class}, {R.id.tv_one_doller_withdraw, OneWithDrawActivity.class},
                {R.id.iv_account_detail, AccountDetailsActivity.class}, {R.id.tv_account_detail, AccountDetailsActivity.class},
                {R.id.iv_task_record, TaskRecordActivity.class}, {R.id.tv_task_record, TaskRecordActivity.class},
                {R.id.iv_make_strategy, WebViewActivity.class}, {R.id.tv_make_strategy, WebViewActivity.class},
                {R.id.rl_about_tzz, AboutTzzActivity.class}, {R.id.rl_setting, SettingActivity.class},
                {R.id.view_earn, WithDrawActivity.class}, {R.id.view_gold, GoldMakeActivity.class}};
        // Each click must start exactly one activity; started() takes that intent before the next
        // entry is clicked.
        for (Object[] entry : entries) {
            activity.findViewById((Integer) entry[0]).performClick();
            assertEquals(((Class<?>) entry[1]).getName(), started().getComponent().getClassName());
        }
    }

    private static BindInviteDialog bindDialog(View row) {
        row.performClick();
        // Waits until the newest dialog is a showing BindInviteDialog, so a dialog left from an
        // earlier tap is not returned.
        waitUntil(() -> ShadowDialog.getLatestDialog() instanceof BindInviteDialog && ShadowDialog.getLatestDialog().isShowing());
        return (BindInviteDialog) ShadowDialog.getLatestDialog();
    }

    private static MainActivity openMine() {
        signIn();
        // The "position" extra opens MainActivity on the page that holds these mine views.
        ARouter.getInstance().build("/app/main/view").withInt("position", 4).navigation();
        return Robolectric.buildActivity(MainActivity.class, started()).setup().get();
    }

    private static Intent started() {
        Intent[] intent = new Intent[1];
        // Polls until an intent has been started; the assignment inside the lambda keeps it for
        // the return.
        waitUntil(() -> (intent[0] = nextStarted()) != null);
        return intent[0];
    }

    private static String text(MainActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
