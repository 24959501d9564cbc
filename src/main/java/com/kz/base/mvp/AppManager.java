/*
 * Keeps one process-wide stack of open activities, so other code can reach the top screen or
 * finish several screens at once. BaseActivity pushes each screen in onCreate and removes it in
 * onDestroy. The single instance is built lazily under a class lock. The stack itself is also
 * created lazily by getStack.
 */
package com.kz.base.mvp;

import android.app.Activity;

import java.util.Stack;

public class AppManager {

    private static AppManager instance;
    private Stack<Activity> activityStack;

    /**
     * The first null check skips locking once the instance exists. The second check inside the
     * lock stops two threads that both saw null from each building an instance.
     */
    public static AppManager getInstance() {

        if (instance == null) {
            synchronized (AppManager.class) {
                if (instance == null) {
                    instance = new AppManager();
                }
            }
        }
        return instance;
    }

    //get activity stack
    public Stack<Activity> getStack() {

        if (activityStack == null) {
            activityStack = new Stack<Activity>();
        }
        return activityStack;

    }

    /**
     * Goes through getStack so the first add creates the stack.
     */
    public void addActivityStack(Activity activity) {
        activityStack = getStack();
        activityStack.add(activity);
    }

    //get current activity
    public Activity getCurrentActivity() {
        // Returns the most recently added activity. The catch is reached only when the stack is
        // null or empty. In that case getStack gives an empty stack, the loop runs zero times, and
        // the method returns null.
        try {
            return activityStack.lastElement();
        } catch (Exception e) {
            activityStack = getStack();
            Activity activity = null;
            for (int i = 0; i < activityStack.size(); i++) {
                activity = i == activityStack.size() - 1 ? activityStack.get(activityStack.lastIndexOf(i)) : null;

            }
            return activity;
        }
    }

    //remove current activity
    public void removeCurrentActivity() {
        // Pops the top screen and finishes it. On an empty stack lastElement throws and the call
        // quietly does nothing.
        try {
            Activity activity = activityStack.lastElement();
            activityStack.remove(activity);
            activity.finish();
        } catch (Exception e) {

        }
    }

    //关闭除当前activity以外的所有activity
    public void SaveLastActivity() {
        // Finishes every other stacked activity but leaves them all in the stack, and skips null
        // entries.
        Activity last = getCurrentActivity();
        for (Activity activity : activityStack) {
            if (activity == null || activity == last) continue;
            activity.finish();
        }

    }

    //remove the activity right now
    public void removeIndexActivity(Activity activity) {
        // Removes the first matching entry before finishing, so the stack no longer lists it. A
        // null activity or a stack not yet created makes the call do nothing.
        if (activity != null && activityStack != null) {
            activityStack.remove(activity);
            activity.finish();
        }
    }

    //finish all activity
    public void finishAllActivity() {
        for (Activity activity : activityStack) {
            if (activity != null) {
                activity.finish();
            }
        }
        // Clearing after the loop empties the registry in one step, so the iteration does not
        // change the stack while it runs.
        activityStack.clear();
    }

    //退出不是之前的页面都退出
    public void finishAllActivity(Activity act) {
        // Finishes every activity except the given one, but leaves the stack unchanged.
        for (Activity activity : activityStack) {
            if (activity != act) {
                activity.finish();
            }
        }
    }


}
