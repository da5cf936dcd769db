package app.tasks;

import android.content.Context;

import java.util.HashSet;
import java.util.Set;

/** A background task owner: the keys of its running tasks, guarded by its lock. */
public class BackgroundTaskManager {
    public final Object lock = new Object();
    public final Set<String> pendingTasks = new HashSet<>();

    public BackgroundTaskManager(Context context) {
    }
}
