/*
 * Drives the CPL game detail screen end to end against the test server. open() signs in, registers
 * okdownload's provider, navigates with plan id 201 and PKG, builds the activity from the started
 * intent, and waits until both the task list and the state text have loaded. install() imitates
 * the system installing the game, and installAndRefresh() also waits for the server's account
 * record before pressing refresh. The tests build on these helpers in that order to check the
 * reward tiers, the download log and installer handoff, the bound-account info, claiming a tier,
 * and a plan with no download address.
 */
package com.kz.taozizhuan.cpl.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.google.android.material.tabs.TabLayout;
import com.kz.taozizhuan.R;
import com.kz.taozizhuan.testing.AppTestCase;
import com.liulishuo.okdownload.OkDownloadProvider;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** CPL game detail, reached by /app/detail/cpl: reward tiers, download and install logs, game info, claiming. */
public class CplTaskDetailActivityTest extends AppTestCase {

    /**
     * The same package name is used in the navigation extra, in the installed PackageInfo and
     * broadcast URI, and in the server's download log key "download|10001|" + PKG, so all of them
     * change together.
     */
    private static final String PKG = "com.example.xiaochu";

    private CplTaskDetailActivity open() {
        signIn();
        // A device creates okdownload's manifest provider at start; Robolectric does not.
        Robolectric.setupContentProvider(OkDownloadProvider.class);
        // The intent this navigation starts is read back by nextStarted() on the next line to
        // build the activity, so navigation must come first.
        ARouter.getInstance().build("/app/detail/cpl").withInt("id", 201).withString("package_name", PKG).navigation();
        CplTaskDetailActivity a = Robolectric.buildActivity(CplTaskDetailActivity.class, nextStarted()).setup().get();
        // Both conditions are needed because tests read the task rows and tv_state right after
        // open(); a filled adapter alone does not show that the game-info state has been set.
        waitUntil(() -> ((RecyclerView) a.findViewById(R.id.recycler_task)).getAdapter().getItemCount() > 0
                && !text(a.findViewById(R.id.tv_state)).isEmpty());
        return a;
    }

    private static String text(View v) {
        return ((TextView) v).getText().toString();
    }

    private static View row(CplTaskDetailActivity a, int recycler, int position, int id) {
        RecyclerView r = a.findViewById(recycler);
        // A view holder exists only once the RecyclerView has laid out that position; without this
        // wait, the next line could get null and throw.
        waitUntil(() -> r.findViewHolderForAdapterPosition(position) != null);
        return r.findViewHolderForAdapterPosition(position).itemView.findViewById(id);
    }

    /** The system installs the game; the screen's InstallReceiver hears it. */
    private static void install() {
        Application app = RuntimeEnvironment.getApplication();
        PackageInfo info = new PackageInfo();
        info.packageName = PKG;
        // The shadow package manager then reports the game as installed, and the broadcast that
        // follows is what the screen's receiver hears.
        shadowOf(app.getPackageManager()).installPackage(info);
        // The data URI uses the package: scheme that ACTION_PACKAGE_ADDED carries, so a receiver
        // can read the package name from it.
        app.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:" + PKG)));
    }

    /** Installed, the game binds the account (install log); the refresh shows it. */
    private static void installAndRefresh(CplTaskDetailActivity a) {
        install();
        // Waits for the server to hold a CPL record for user 10001 and plan 201 before refreshing;
        // a refresh pressed earlier may still show the unregistered state, and the wait on
        // tv_state would then fail.
        waitUntil(() -> server.state().cplOf("10001", 201, false) != null);
        a.findViewById(R.id.tv_refresh).performClick();
        waitUntil(() -> "试玩信息".equals(text(a.findViewById(R.id.tv_state))));
    }

    @Test
    public void gameDetailShowsItsRewardTiers() {
        CplTaskDetailActivity a = open();
        assertEquals("消除大作战", text(a.findViewById(R.id.tv_name)));
        assertEquals("56.3MB", text(a.findViewById(R.id.tv_size)));
        TabLayout tabs = a.findViewById(R.id.tablayout);
        // Three tabs; index 2 is the last one, and selecting it below must make recycler_rush
        // visible with its first reward row.
        assertEquals(3, tabs.getTabCount());
        assertEquals("冲榜奖励", text(tabs.getTabAt(2).getCustomView().findViewById(R.id.tv_type_name)));
        assertEquals("注册并登录游戏", text(row(a, R.id.recycler_task, 0, R.id.tv_des)));
        // Row 1 is a tier the fresh account has not reached yet.
        assertEquals("未达成", text(row(a, R.id.recycler_task, 1, R.id.tv_btn)));
        tabs.getTabAt(2).select();
        assertEquals(View.VISIBLE, a.findViewById(R.id.recycler_rush).getVisibility());
        assertEquals("+5.00元", text(row(a, R.id.recycler_rush, 0, R.id.tv_earn)));
        assertEquals("开始赚钱", text(a.findViewById(R.id.tv_accept_down_install)));
    }

    @Test
    public void downloadSendsItsLogAndInstalls() {
        CplTaskDetailActivity a = open();
        a.findViewById(R.id.tv_accept_down_install).performClick();
        // Exactly one download entry for user 10001 and PKG, so a log that is sent twice also
        // fails.
        waitUntil(() -> server.state().count("download|10001|" + PKG) == 1);
        // The next intent started after the download is the installer, recognised by the APK MIME
        // type.
        Intent installIntent = nextStarted();
        assertEquals("application/vnd.android.package-archive", installIntent.getType());
        assertEquals("立即安装", text(a.findViewById(R.id.tv_accept_down_install)));
        install();
        // Once the install broadcast arrives the button turns to the open label, and a toast asks
        // the user to register in the game before claiming.
        waitForText(a, R.id.tv_accept_down_install, "打开");
        assertEquals("请在游戏内注册账号再来领取奖励!", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void gameInfoShowsTheBoundAccount() {
        CplTaskDetailActivity a = open();
        // Before any install the state reads as not registered and the bind hint is shown; both
        // change only after installAndRefresh.
        assertEquals("还未注册", text(a.findViewById(R.id.tv_state)));
        assertEquals(View.VISIBLE, a.findViewById(R.id.tv_bind_state).getVisibility());
        installAndRefresh(a);
        assertTrue(text(a.findViewById(R.id.tv_remind)).startsWith("游戏ID：g10001"));
        assertEquals(View.GONE, a.findViewById(R.id.tv_bind_state).getVisibility());
    }

    @Test
    public void claimingAReachedTier() {
        CplTaskDetailActivity a = open();
        installAndRefresh(a);
        // Row 0 becomes claimable only after the account is bound and refreshed, so this waits for
        // it.
        waitUntil(() -> "待领取".equals(text(row(a, R.id.recycler_task, 0, R.id.tv_btn))));
        row(a, R.id.recycler_task, 0, R.id.tv_btn).performClick();
        waitUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Dialog d = ShadowDialog.getLatestDialog();
        assertEquals("领取成功", text(d.findViewById(R.id.tv_title)));
        // The server credits the tier when it is claimed, before the dialog is closed, so the
        // balance already reads 1280 cents here.
        assertEquals(1280, server.state().userById("10001").balance_cents);
        d.findViewById(R.id.tv_btn_text).performClick();
        waitUntil(() -> "已领取".equals(text(row(a, R.id.recycler_task, 0, R.id.tv_btn))));
        // Only the claimed row changes; row 1 stays unreached after the list reloads.
        assertEquals("未达成", text(row(a, R.id.recycler_task, 1, R.id.tv_btn)));
    }

    /** A game with no download address: pressing start leaves the screen as it was. */
    @Test
    public void startWithoutADownloadAddressKeepsTheScreen() {
        // Set before open() so that the detail served to the screen carries an empty address.
        server.state().plan(201).package_url = "";
        CplTaskDetailActivity a = open();
        a.findViewById(R.id.tv_accept_down_install).performClick();
        assertEquals("开始赚钱", text(a.findViewById(R.id.tv_accept_down_install)));
        // Checked right after the click: the label is unchanged and no download log reached the
        // server.
        assertEquals(0, server.state().count("download|10001|" + PKG));
    }
}
