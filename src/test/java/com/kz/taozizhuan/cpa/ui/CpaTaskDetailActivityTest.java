/*
 * Opens CpaTaskDetailActivity through its route for a seeded task id and waits until the step
 * views are built into dy_task_layout. It then acts as the user: accepting, downloading,
 * installing or removing packages (through the shadow package manager plus a broadcast), faking
 * foreground time with usage events, answering, picking a screenshot and giving up. Outcomes are
 * read from views, toasts, dialogs and popup windows, and from user 10001's task records in the
 * server State via task(planId). Tests that depend on try-play time first grant the usage-stats
 * app op.
 */
package com.kz.taozizhuan.cpa.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AppOpsManager;
import android.app.Application;
import android.app.Dialog;
import android.app.usage.UsageEvents;
import android.app.usage.UsageStatsManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Process;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.kz.taozizhuan.R;
import com.kz.taozizhuan.pop.InstallPrompt;
import com.kz.taozizhuan.testing.AppTestCase;
import com.liulishuo.okdownload.OkDownloadProvider;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowUsageStatsManager.EventBuilder;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import tzzserver.State;

/** CPA task detail, reached by /app/detail/cpa: accepting, download, try-play, answers, screenshots, give-up, reward. */
public class CpaTaskDetailActivityTest extends AppTestCase {

    /** Use time counts from midnight: the tries below start minutes ago, so keep them on today's side. */
    @Before
    public void awayFromMidnight() {
        // The longest try below, 150 s plus 20 s of margin, reaches back under three minutes, to
        // about 20:27.
        atLocalTime(20, 30);
    }

    private CpaTaskDetailActivity open(int id) {
        signIn();
        // A device creates okdownload's manifest provider at start; Robolectric does not.
        Robolectric.setupContentProvider(OkDownloadProvider.class);
        // navigation records a start intent, and building the activity from nextStarted() delivers
        // the id extra as the app would.
        ARouter.getInstance().build("/app/detail/cpa").withInt("id", id).navigation();
        CpaTaskDetailActivity a = Robolectric.buildActivity(CpaTaskDetailActivity.class, nextStarted()).setup().get();
        // Step views are added once the detail is loaded, so at least one child marks the screen
        // as ready.
        waitUntil(() -> ((ViewGroup) a.findViewById(R.id.dy_task_layout)).getChildCount() > 0);
        return a;
    }

    private static void accept(CpaTaskDetailActivity a) {
        a.findViewById(R.id.tv_accept_down_install).performClick();
        // The countdown layout turning visible marks that the accept reply has been handled.
        waitUntil(() -> a.findViewById(R.id.ll_countdown).getVisibility() == View.VISIBLE);
    }

    private static String text(View v) {
        return ((TextView) v).getText().toString();
    }

    private static View step(Activity a, int index) {
        return ((ViewGroup) a.findViewById(R.id.dy_task_layout)).getChildAt(index);
    }

    private static State.Task task(int planId) {
        // Linear search of user 10001's tasks; null means the task was never taken, which one test
        // asserts.
        for (State.Task t : server.state().tasksOf("10001")) if (t.plan_id == planId) return t;
        return null;
    }

    private static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    private static void grantUsageStats() {
        // Grants the usage-stats app op for this uid and package, so reading usage events is
        // permitted.
        shadowOf((AppOpsManager) app().getSystemService(Context.APP_OPS_SERVICE)).setMode(
                AppOpsManager.OPSTR_GET_USAGE_STATS, Process.myUid(), app().getPackageName(), AppOpsManager.MODE_ALLOWED);
    }

    /** The system adds or removes the package and broadcasts it (a screen's InstallReceiver hears it). */
    private static void installed(String pkg, String action) {
        PackageInfo info = new PackageInfo();
        info.packageName = pkg;
        // The shadow package manager is updated before the broadcast, so a receiver that queries
        // the package sees the new state.
        if (Intent.ACTION_PACKAGE_ADDED.equals(action)) shadowOf(app().getPackageManager()).installPackage(info);
        else shadowOf(app().getPackageManager()).deletePackage(pkg);
        app().sendBroadcast(new Intent(action, Uri.parse("package:" + pkg)));
        waitUntil(() -> true);
    }

    /** The user opened the task app a few minutes ago and kept it in front for the given seconds (usage stats). */
    private static void played(String pkg, int seconds) {
        // With seconds 60, fg is now − 70000 ms and the app goes to the background at now − 10000.
        // The TryPlay entry is stored 10 s earlier, at now − 80000, so it precedes the foreground
        // event.
        long fg = System.currentTimeMillis() - seconds * 1000L - 10_000;
        app().getSharedPreferences("TryPlay", Context.MODE_PRIVATE).edit().putLong(pkg, fg - 10_000).commit();
        UsageStatsManager usm = (UsageStatsManager) app().getSystemService(Context.USAGE_STATS_SERVICE);
        // A foreground and background event pair for pkg.Main, exactly the given seconds apart.
        shadowOf(usm).addEvent(EventBuilder.buildEvent().setPackage(pkg).setClass(pkg + ".Main").setTimeStamp(fg)
                .setEventType(UsageEvents.Event.MOVE_TO_FOREGROUND).build());
        shadowOf(usm).addEvent(EventBuilder.buildEvent().setPackage(pkg).setClass(pkg + ".Main").setTimeStamp(fg + seconds * 1000L)
                .setEventType(UsageEvents.Event.MOVE_TO_BACKGROUND).build());
    }

    private static Dialog dialogWith(int viewId) {
        // Waits for the latest dialog to be showing and to contain viewId, so an earlier dialog
        // without that view does not end the wait.
        waitUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(viewId) != null);
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void detailShowsTaskAndSteps() {
        // Task 102 is a quiz: three step views, the second holding a question with three choices.
        CpaTaskDetailActivity a = open(102);
        assertEquals("答题赚", text(a.findViewById(R.id.tv_name)));
        assertEquals("+0.80元", text(a.findViewById(R.id.tv_earn_money)));
        assertEquals("答题任务", text(a.findViewById(R.id.tv_task_title)));
        assertEquals(3, ((ViewGroup) a.findViewById(R.id.dy_task_layout)).getChildCount());
        assertEquals("1+1等于几？", text(step(a, 1).findViewById(R.id.tv_ti_title)));
        assertEquals(3, ((RadioGroup) step(a, 1).findViewById(R.id.rg_answer)).getChildCount());
        assertEquals("开始赚钱", text(a.findViewById(R.id.tv_accept_down_install)));
    }

    @Test
    public void acceptingTakesTheTask() {
        CpaTaskDetailActivity a = open(102);
        accept(a);
        assertEquals("active", task(102).status);
        assertEquals("接取任务成功啦,开始赚钱吧~", ShadowToast.getTextOfLatestToast());
        assertEquals("提交", text(a.findViewById(R.id.tv_commit)));
        assertEquals(View.GONE, a.findViewById(R.id.tv_accept_down_install).getVisibility());
    }

    @Test
    public void anotherExclusiveTaskInProgressIsOfferedToGiveUp() {
        // With the browser installed and task 101 accepted, trying to take 104 shows the running
        // task in a dialog and never creates task 104.
        grantUsageStats();
        installed("com.example.browser", Intent.ACTION_PACKAGE_ADDED);
        accept(open(101));
        CpaTaskDetailActivity a = open(104);
        a.findViewById(R.id.tv_accept_down_install).performClick();
        Dialog d = dialogWith(R.id.tv_app_name);
        assertEquals("有任务正在进行中", text(d.findViewById(R.id.tv_intro)));
        assertEquals("极速浏览器", text(d.findViewById(R.id.tv_app_name)));
        assertNull(task(104));
    }

    @Test
    public void downloadingTheAppShowsProgressThenInstalls() throws Exception {
        grantUsageStats();
        CpaTaskDetailActivity a = open(104);
        accept(a);
        // The button reads install once the download has finished; the file lands in the external
        // Download directory, named after the package.
        waitForText(a, R.id.tv_accept_down_install, "立即安装");
        File apk = new File(app().getExternalFilesDir("Download"), "com.example.video.apk");
        assertEquals("PK stand-in apk for the task download", new String(Files.readAllBytes(apk.toPath()), StandardCharsets.UTF_8));
        waitUntil(() -> shadowOf(app()).getLatestPopupWindow() != null && shadowOf(app()).getLatestPopupWindow().isShowing());
        // The prompt's continue button starts an ACTION_VIEW intent with the APK MIME type. The
        // install broadcast then shows the open row, and the downloaded file is deleted.
        shadowOf(app()).getLatestPopupWindow().getContentView().findViewById(R.id.btn_continue_install).performClick();
        Intent install = nextStarted();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        installed("com.example.video", Intent.ACTION_PACKAGE_ADDED);
        assertEquals(View.VISIBLE, a.findViewById(R.id.ll_open_commit).getVisibility());
        assertEquals("打开", text(a.findViewById(R.id.tv_open)));
        assertFalse(apk.exists());
    }

    @Test
    public void installPromptDimsTheScreenOnEachShowAndClosingRestoresIt() {
        grantUsageStats();
        CpaTaskDetailActivity a = open(104);
        accept(a);
        waitUntil(() -> shadowOf(app()).getLatestPopupWindow() != null && shadowOf(app()).getLatestPopupWindow().isShowing());
        InstallPrompt prompt = (InstallPrompt) shadowOf(app()).getLatestPopupWindow();
        prompt.getContentView().findViewById(R.id.btn_continue_install).performClick(); // closed while still dimming
        // 300 ms after a close during the fade, alpha must be back at exactly 1, so the fade does
        // not keep running after dismiss.
        idleFor(300);
        assertEquals(1f, alpha(a), 0f);

        for (int shown = 0; shown < 2; shown++) {                  // shown again: the same fade to 0.40 each time
            prompt.showAsCenter(a.getWindow().getDecorView(), 0.40f);
            // The wait ends once the fade reaches the target. 100 ms later alpha rests within
            // 0.006 of 0.4, and dismiss restores 1 at once.
            waitUntil(() -> alpha(a) < 0.40f);
            idleFor(100);
            assertEquals(0.4f, alpha(a), 0.006f);
            prompt.dismiss();
            assertEquals(1f, alpha(a), 0f);
        }

        prompt.showAsCenter(a.getWindow().getDecorView(), 0.40f);
        waitUntil(() -> alpha(a) < 0.40f);
        prompt.setWindowBackgroundAlpha(1f);                       // full opacity while shown
        idleFor(100);
        // The explicit 1 must win over the fade that was still running.
        assertEquals(1f, alpha(a), 0f);
        prompt.dismiss();
    }

    /**
     * The window's layout alpha is the value the prompt fades.
     */
    private static float alpha(Activity a) {
        return a.getWindow().getAttributes().alpha;
    }

    private static void idleFor(long ms) {
        long end = System.currentTimeMillis() + ms;
        waitUntil(() -> System.currentTimeMillis() > end);
    }

    @Test
    public void tryPlayCountsTheUseTimeAndRefusesTooShortATry() {
        // The app is installed before opening, so right after accepting the screen offers open. A
        // commit with no use time toasts a hint; a commit after 60 s of use toasts the progress
        // and sets scene_status[0] to 1.
        grantUsageStats();
        installed("com.example.video", Intent.ACTION_PACKAGE_ADDED);
        CpaTaskDetailActivity a = open(104);
        accept(a);
        assertEquals("打开", text(a.findViewById(R.id.tv_open)));
        tap(a.findViewById(R.id.tv_commit));
        assertEquals("点击下方【打开】按钮，体验一会儿任务应用才可以领奖哦~", ShadowToast.getTextOfLatestToast());
        played("com.example.video", 60);
        tap(a.findViewById(R.id.tv_commit));
        assertEquals("剩余体验时间还剩一半，继续加油哦~", ShadowToast.getTextOfLatestToast());
        assertEquals(1, task(104).scene_status[0]);
    }

    @Test
    public void everyStepDoneReceivesTheReward() {
        grantUsageStats();
        installed("com.example.browser", Intent.ACTION_PACKAGE_ADDED);
        CpaTaskDetailActivity a = open(101);
        accept(a);
        // 150 s of use plus a phone number in the input step completes every step.
        played("com.example.browser", 150);
        ((EditText) step(a, 2).findViewById(R.id.et_input)).setText("13800000001");
        tap(a.findViewById(R.id.tv_commit));
        Dialog d = dialogWith(R.id.tv_amount);
        assertEquals("任务完成", text(d.findViewById(R.id.tv_title)));
        // The reward is 1.00, so the balance becomes 1250 + 100 = 1350 cents, and the step state
        // becomes 3.
        assertEquals("1.00", text(d.findViewById(R.id.tv_amount)));
        assertEquals(3, task(101).scene_status[0]);
        assertEquals(1350, server.state().userById("10001").balance_cents);
        // The dialog button opens MainActivity and finishes the detail screen.
        d.findViewById(R.id.tv_btn_text).performClick();
        assertEquals("com.kz.taozizhuan.main.ui.MainActivity", nextStarted().getComponent().getClassName());
        assertTrue(a.isFinishing());
    }

    @Test
    public void answersAreSubmittedAndAWrongOneIsShownForRetry() {
        CpaTaskDetailActivity a = open(102);
        accept(a);
        RadioGroup q1 = step(a, 1).findViewById(R.id.rg_answer);
        RadioGroup q2 = step(a, 2).findViewById(R.id.rg_answer);
        // With only q1 answered, a toast asks for the missing answer.
        q1.getChildAt(0).performClick();
        tap(a.findViewById(R.id.tv_commit));
        assertEquals("您还有答案没有选择!", ShadowToast.getTextOfLatestToast());
        // Both are answered, but q1's first choice is wrong, so the reason text appears. Switching
        // q1 to its second choice then earns 0.80 and finishes the task.
        q2.getChildAt(1).performClick();
        tap(a.findViewById(R.id.tv_commit));
        waitUntil(() -> a.findViewById(R.id.tv_answer_fail_reason).getVisibility() == View.VISIBLE);
        assertEquals("回答错误，请仔细阅读题目后重新作答", text(a.findViewById(R.id.tv_answer_fail_reason)));
        q1.getChildAt(1).performClick();
        tap(a.findViewById(R.id.tv_commit));
        assertEquals("0.80", text(dialogWith(R.id.tv_amount).findViewById(R.id.tv_amount)));
        assertEquals("finished", task(102).status);
    }

    @Test
    public void screenshotIsPickedUploadedAndSubmitted() throws Exception {
        server.state().tasks.clear(); // not the seed's refused 注册截图: the user takes it afresh
        CpaTaskDetailActivity a = open(103);
        accept(a);
        tap(a.findViewById(R.id.tv_commit));
        assertEquals("您还有截图没有提交!", ShadowToast.getTextOfLatestToast());
        // pickImage returns the intent the screen started for a result, carrying the activity's
        // chooseRequestCode; after the pick, a change label appears.
        ShadowActivity.IntentForResult picker = pickImage(a, step(a, 1).findViewById(R.id.iv_ti_upload), "shot.png");
        assertEquals(CpaTaskDetailActivity.chooseRequestCode, picker.requestCode);
        assertEquals("com.luck.picture.lib.PictureSelectorWeChatStyleActivity", picker.intent.getComponent().getClassName());
        assertEquals(View.VISIBLE, step(a, 1).findViewById(R.id.tv_change).getVisibility());
        ((EditText) step(a, 2).findViewById(R.id.et_input)).setText("小明");
        tap(a.findViewById(R.id.tv_commit));
        // Submitting uploads one image, stores the typed text in the answer JSON and puts the step
        // under review, state 2.
        waitUntil(() -> task(103).scene_status[0] == 2);
        assertTrue(task(103).answer.contains("\"user_text\":\"小明\""));
        assertEquals(1, server.state().uploads.size());
        assertEquals("提交成功", text(dialogWith(R.id.tv_content).findViewById(R.id.tv_title)));
    }

    @Test
    public void givingUpWithAReason() {
        CpaTaskDetailActivity a = open(102);
        accept(a);
        // rl_add opens a service dialog whose give-up leads to a reason dialog. The time reason is
        // stored as the remark, and the task is abandoned.
        tap(a.findViewById(R.id.rl_add));
        dialogWith(R.id.tv_service).findViewById(R.id.tv_give_up).performClick();
        Dialog reason = dialogWith(R.id.rg_reason);
        reason.findViewById(R.id.rb_reason_time).performClick();
        reason.findViewById(R.id.tv_give_up).performClick();
        waitUntil(() -> "abandoned".equals(task(102).status));
        assertEquals("耗时太长", task(102).remark);
        waitUntil(a::isFinishing);
        assertEquals("放弃任务成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void bottomButtonsFollowTheStepState() {
        server.state().tasks.clear(); // not the seed's refused 注册截图: the user takes it afresh
        CpaTaskDetailActivity web = open(103);
        accept(web);
        assertEquals(View.GONE, web.findViewById(R.id.tv_accept_down_install).getVisibility());
        assertEquals(View.VISIBLE, web.findViewById(R.id.tv_open).getVisibility());
        // Changed directly in server State; opening the screen again loads it, with the add icon
        // hidden.
        task(103).scene_status[0] = 2; // the server now holds it under review
        CpaTaskDetailActivity review = open(103);
        assertEquals(View.GONE, review.findViewById(R.id.iv_add).getVisibility());
        assertEquals("提交", text(review.findViewById(R.id.tv_commit)));

        grantUsageStats();
        installed("com.example.video", Intent.ACTION_PACKAGE_ADDED);
        CpaTaskDetailActivity tried = open(104);
        accept(tried);
        assertEquals(View.VISIBLE, tried.findViewById(R.id.ll_open_commit).getVisibility());
        assertEquals(View.GONE, tried.findViewById(R.id.tv_accept_down_install).getVisibility());
        // Removing the package hides the open row, and the main button offers a new download.
        installed("com.example.video", Intent.ACTION_PACKAGE_REMOVED);
        assertEquals(View.GONE, tried.findViewById(R.id.ll_open_commit).getVisibility());
        assertEquals("重新下载", text(tried.findViewById(R.id.tv_accept_down_install)));
    }
}
