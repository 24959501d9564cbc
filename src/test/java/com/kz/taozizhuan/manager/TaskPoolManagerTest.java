/*
 * Checks the three recommended tasks drawn from the type "2" pool when plan 101 is the only active
 * CPA task, listed three times, and was the last CPA picked. The callback copies the three chosen
 * tasks, and the test requires exactly three with at least one of them being 101.
 */
package com.kz.taozizhuan.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.kz.taozizhuan.main.model.RecommendTaskPoolBean;
import com.kz.taozizhuan.testing.AppTestCase;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

import tzzserver.State;

/** The three recommended tasks of the task screens, drawn from the type "2" pool. */
public class TaskPoolManagerTest extends AppTestCase {

    /** The pool lists one CPA task three times and it was the last one picked: it is picked again. */
    @Test
    public void cpaTaskListedThriceAndPickedLastIsPickedAgain() {
        signIn();
        for (State.Plan p : server.state().plans) if ("cpa".equals(p.type) && p.id != 101) p.end_at = 0; // ended, not listed
        // Adding plan 101 twice more lists that CPA task three times in the pool.
        for (int i = 0; i < 2; i++) server.state().plans.add(server.state().plan(101));
        SPVaulesManager.getInstance().setCpaRandomId(101);
        List<RecommendTaskPoolBean.ListBean> three = new ArrayList<>();
        // getThreeInTaskPool() is read inside the callback, after the request has finished.
        TaskPoolManager.getInstance().requestThreeTask(() -> three.addAll(TaskPoolManager.getInstance().getThreeInTaskPool()));
        waitUntil(() -> !three.isEmpty());
        int picked = 0;
        for (RecommendTaskPoolBean.ListBean bean : three) if (bean.getId() == 101) picked++;
        assertEquals(3, three.size());
        // Only "at least once" is asserted, not how many times 101 was picked.
        assertTrue(picked > 0);
    }
}
