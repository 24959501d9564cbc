/*
 * Checks the make-money dialog's task pool, a singleton shared across tests: each fetch appends
 * the CPA group again until resetTaskPool() clears it. With only plan 101 left active, three
 * fetches give a CPA list of three, and naming 101 as the last pick still yields 101. The pool is
 * reset before and after so no other test sees it.
 */
package com.kz.taozizhuan.manager;

import static org.junit.Assert.assertEquals;

import com.kz.taozizhuan.testing.AppTestCase;

import org.junit.Test;

import tzzserver.State;

/** The task pool of the make-money dialog (type "3"), its CPA group appended to on each fetch until reset. */
public class ClickMakeTaskPoolManagerTest extends AppTestCase {

    /** One CPA task, fetched three times before a reset (three dialogs opened), and picked last: it is picked again. */
    @Test
    public void cpaTaskFetchedThriceAndPickedLastIsPickedAgain() {
        signIn();
        // Setting end_at to 0 takes every CPA plan but 101 off the server's list.
        for (State.Plan p : server.state().plans) if ("cpa".equals(p.type) && p.id != 101) p.end_at = 0; // ended, not listed
        ClickMakeTaskPoolManager m = ClickMakeTaskPoolManager.getInstance();
        // The manager is a singleton, so earlier fetches must be cleared first or the size check
        // below would count them.
        m.resetTaskPool();
        // A one-element array lets the callback lambda count fetches while staying effectively
        // final.
        int[] fetched = {0};
        for (int i = 0; i < 3; i++) m.getRecommendTaskPool(() -> fetched[0]++);
        waitUntil(() -> fetched[0] == 3);
        SPVaulesManager.getInstance().setCpaRandomId(101);
        // Three fetches without a reset append the same task three times.
        assertEquals(3, m.getCpaListSize());
        assertEquals(101, m.getCpaBean().getId());
        // Reset again so the appended list does not leak into later tests.
        m.resetTaskPool();
    }
}
