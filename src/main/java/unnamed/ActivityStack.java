/*
 * Keeps one shared list of activities in the order they were added, so the newest is last. Lookups
 * scan from the newest end. The finish methods loop over a copy of the list, so changes to the
 * list during the loop do not disturb the iteration. startActivity launches from the newest
 * activity when there is one.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;

import com.mimevik.app.App;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The open activities, oldest first; the base activity adds and removes itself.
 */
public class ActivityStack {
    private static final ActivityStack INSTANCE = new ActivityStack();
    private final List<Activity> activities = new ArrayList<>();

    public static ActivityStack getInstance() {
        return INSTANCE;
    }

    public void addActivity(Activity activity) {
        activities.add(activity);
    }

    public void removeActivity(Activity activity) {
        activities.remove(activity);
    }

    /**
     * Returns the live list itself, not a copy.
     */
    public List<Activity> getActivityList() {
        return activities;
    }

    /**
     * The last one added, whatever its lifecycle state; null when the list is empty.
     */
    public Activity getTopActivity() {
        return activities.isEmpty() ? null : activities.get(activities.size() - 1);
    }

    /**
     * The topmost resumed activity, or null when none is in the foreground.
     */
    public Activity getCurrentActivity() {
        for (int i = activities.size() - 1; i >= 0; i--) {
            Activity activity = activities.get(i);
            // The cast requires every stored activity to be a LifecycleOwner; any other type
            // throws ClassCastException here.
            if (((LifecycleOwner) activity).getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.RESUMED)) {
                return activity;
            }
        }
        return null;
    }

    public void startActivity(Intent intent) {
        Activity top = getTopActivity();
        if (top != null) {
            top.startActivity(intent);
        } else {
            // Starting from the application context instead of an activity requires
            // FLAG_ACTIVITY_NEW_TASK.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            App.getInstance().startActivity(intent);
        }
    }

    public void finishActivity(Class<?> cls) {
        for (Activity activity : new ArrayList<>(activities)) {
            // Exact class match, so instances of subclasses are not finished.
            if (activity.getClass() == cls) {
                activity.finish();
            }
        }
    }

    public void finishAllExcept(Class[] classes) {
        // contains compares classes by equality, so subclasses of a kept class are still finished.
        List<Class> kept = Arrays.asList(classes);
        for (Activity activity : new ArrayList<>(activities)) {
            if (!kept.contains(activity.getClass())) {
                activity.finish();
            }
        }
    }
}
