/*
 * Keeps a process-wide stack of Activity references: push records one, and finishActivity removes
 * it from the stack and finishes it.
 */
package app.util;

import android.app.Activity;

import java.util.Stack;

public class ActivityStack {

    private static volatile ActivityStack instance;
    private static Stack<Activity> activities;

    private ActivityStack() {
    }

    /**
     * Double-checked locking on the volatile instance; the static stack is created together with
     * the first instance.
     */
    public static ActivityStack getInstance() {
        if (instance == null) {
            synchronized (ActivityStack.class) {
                if (instance == null) {
                    instance = new ActivityStack();
                    activities = new Stack<>();
                }
            }
        }
        return instance;
    }

    public void push(Activity activity) {
        // Guards the case where push is reached while the stack is still null.
        if (activities == null) {
            activities = new Stack<>();
        }
        activities.add(activity);
    }

    public void finishActivity(Activity activity) {
        if (activity != null) {
            activities.remove(activity);
            activity.finish();
        }
    }

}
