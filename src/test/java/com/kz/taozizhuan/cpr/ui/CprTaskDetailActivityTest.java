/*
 * Exercises the CPR reward task screen against the test server: accepting the task, then filling
 * its steps and submitting. open() signs in, navigates with plan id 301, builds the activity from
 * the started intent and waits until dy_task_layout holds step views. accept() presses the main
 * button and waits for the submit label, which later uploads and typing depend on. task() reads
 * the server's active task for user 10001 and plan 301, whose scene_status[0] and answer show what
 * was accepted and submitted. fifthStep() changes the plan before open(), so the screen builds the
 * extra step.
 */
package com.kz.taozizhuan.cpr.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.kz.taozizhuan.R;
import com.kz.taozizhuan.testing.AppTestCase;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;


import tzzserver.State;

/** CPR reward task detail, reached by /app/detail/cpr: accepting, then screenshots uploaded and submitted. */
public class CprTaskDetailActivityTest extends AppTestCase {

    private CprTaskDetailActivity open() {
        signIn();
        ARouter.getInstance().build("/app/detail/cpr").withInt("id", 301).navigation();
        CprTaskDetailActivity a = Robolectric.buildActivity(CprTaskDetailActivity.class, nextStarted()).setup().get();
        // One child view is added per step, so a non-zero count means the task detail has arrived
        // and been laid out.
        waitUntil(() -> ((ViewGroup) a.findViewById(R.id.dy_task_layout)).getChildCount() > 0);
        return a;
    }

    private static void accept(CprTaskDetailActivity a) {
        a.findViewById(R.id.tv_accept_down_install).performClick();
        // Waiting for the label means the following steps run in the accepted state; by then the
        // screenshot upload view is enabled.
        waitForText(a, R.id.tv_accept_down_install, "提交");
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /**
     * The index is the step's position in dy_task_layout: 0 holds the copy text, 2 a screenshot
     * upload, 3 a text input, and 4 the step added by fifthStep.
     */
    private static View step(Activity a, int index) {
        return ((ViewGroup) a.findViewById(R.id.dy_task_layout)).getChildAt(index);
    }

    private static State.Task task() {
        // Called afresh each time, so waitUntil conditions that use it see later changes on the
        // server.
        return server.state().activeTask("10001", 301);
    }

    @Test
    public void rewardTaskDetailIsShown() {
        CprTaskDetailActivity a = open();
        assertEquals("关注公众号", text(a, R.id.tv_name));
        assertEquals("+2.00元", text(a, R.id.tv_earn_money));
        assertEquals("95%", text(a, R.id.tv_pass_rate));
        assertEquals("30分钟", text(a, R.id.tv_finish_limit_minutes));
        // Four step views for the plan as served, before any test adds a fifth.
        assertEquals(4, ((ViewGroup) a.findViewById(R.id.dy_task_layout)).getChildCount());
        assertEquals("测试公众号", ((TextView) step(a, 0).findViewById(R.id.tv_copy_content)).getText().toString());
        assertEquals("开始赚钱", text(a, R.id.tv_accept_down_install));
    }

    @Test
    public void acceptingTakesTheTask() {
        CprTaskDetailActivity a = open();
        // The upload view stays disabled until the task is accepted; the check after accept()
        // shows it being enabled.
        assertTrue(!step(a, 2).findViewById(R.id.iv_ti_upload).isEnabled());
        accept(a);
        // scene_status[0] is 1 once accepted and 2 once submitted, as
        // screenshotsAreUploadedAndSubmitted waits for.
        assertEquals(1, task().scene_status[0]);
        assertEquals("接取任务成功啦,开始赚钱吧~", ShadowToast.getTextOfLatestToast());
        assertTrue(step(a, 2).findViewById(R.id.iv_ti_upload).isEnabled());
    }

    @Test
    public void submitWithoutTheScreenshotIsRefused() {
        CprTaskDetailActivity a = open();
        accept(a);
        ((EditText) step(a, 3).findViewById(R.id.et_input)).setText("小红");
        tap(a.findViewById(R.id.tv_accept_down_install));
        // The refusal happens on the device: the status stays at 1 and nothing is uploaded.
        assertEquals("您还有截图没有提交!", ShadowToast.getTextOfLatestToast());
        assertEquals(1, task().scene_status[0]);
        assertEquals(0, server.state().uploads.size());
    }

    @Test
    public void screenshotsAreUploadedAndSubmitted() throws Exception {
        CprTaskDetailActivity a = open();
        accept(a);
        pickImage(a, step(a, 2).findViewById(R.id.iv_ti_upload), "shot.png");
        ((EditText) step(a, 3).findViewById(R.id.et_input)).setText("小红");
        tap(a.findViewById(R.id.tv_accept_down_install));
        waitUntil(() -> task().scene_status[0] == 2);
        assertEquals(1, server.state().uploads.size());
        // The answer is stored as JSON text and checked by substring: step 30013 must carry a
        // user_url under the server's upload path.
        assertTrue(task().answer.contains("\"step_id\":30013,\"user_url\":\"/app/task/cpr30110001"));
        waitUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Dialog d = ShadowDialog.getLatestDialog();
        assertEquals("任务完成", ((TextView) d.findViewById(R.id.tv_title)).getText().toString());
    }

    /** Two screenshot steps in one submission: each image keeps its own upload. */
    @Test
    public void twoScreenshotStepsKeepBothImages() throws Exception {
        // A type 6 step with a step_url shows at index 4 as a second screenshot step.
        fifthStep(6, "上传置顶公众号截图").step_url = "files/logo.png";
        CprTaskDetailActivity a = open();
        accept(a);
        pickImage(a, step(a, 2).findViewById(R.id.iv_ti_upload), "first.png");
        pickImage(a, step(a, 4).findViewById(R.id.iv_ti_upload), "second.png");
        ((EditText) step(a, 3).findViewById(R.id.et_input)).setText("小红");
        tap(a.findViewById(R.id.tv_accept_down_install));
        waitUntil(() -> task().scene_status[0] == 2);
        assertEquals(2, server.state().uploads.size());
        // Each upload key must appear as its own user_url with a leading slash, so two steps
        // pointing at one upload fail here.
        for (String key : server.state().uploads.keySet()) assertTrue(task().answer.contains("\"user_url\":\"/" + key + "\""));
    }

    /** A question step is shown with its number, title and options, and the chosen answer is submitted. */
    @Test
    public void questionStepIsShownAndItsAnswerSubmitted() throws Exception {
        // A type 2 step with a JSON array of options is shown as a question with one radio button
        // per option.
        fifthStep(2, "公众号名称是什么？").question_options = "[\"测试号\",\"测试公众号\"]";
        CprTaskDetailActivity a = open();
        assertEquals("公众号名称是什么？", ((TextView) step(a, 4).findViewById(R.id.tv_ti_title)).getText().toString());
        // The shown number matches the sort_num of 5 set in fifthStep.
        assertEquals("5", ((TextView) step(a, 4).findViewById(R.id.tv_task_id)).getText().toString());
        RadioGroup options = step(a, 4).findViewById(R.id.rg_answer);
        assertEquals(2, options.getChildCount());
        accept(a);
        pickImage(a, step(a, 2).findViewById(R.id.iv_ti_upload), "shot.png");
        ((EditText) step(a, 3).findViewById(R.id.et_input)).setText("小红");
        tap(a.findViewById(R.id.tv_accept_down_install));
        // Screenshot and text are filled in, so the only thing refused here is the unanswered
        // question.
        assertEquals("您还有答案没有选择!", ShadowToast.getTextOfLatestToast());
        ((RadioGroup) step(a, 4).findViewById(R.id.rg_answer)).getChildAt(1).performClick();
        tap(a.findViewById(R.id.tv_accept_down_install));
        waitUntil(() -> task().scene_status[0] == 2);
        // The submitted answer carries the chosen option's text, not its index.
        assertTrue(task().answer.contains("{\"step_id\":30015,\"user_text\":\"测试公众号\"}"));
    }

    /** Adds a fifth step (id 30015) to the registration plan's first scene. */
    private static State.Step fifthStep(int type, String text) {
        // Both callers add the step before open(), so the plan the screen loads already includes
        // it.
        State.Step step = new State.Step();
        step.id = 30015;
        step.step_type = type;
        step.step_text = text;
        step.sort_num = 5;
        server.state().plan(301).scenes.get(0).steps.add(step);
        return step;
    }
}
