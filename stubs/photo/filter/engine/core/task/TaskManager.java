/*
 * Stand-in for the image editor's filter library (photo.filter.*), outside code that no registry serves (GAPS.md §7):
 * the one background thread the filters run on; the last editor shuts it down and clears the instance.
 */
package photo.filter.engine.core.task;

import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

public class TaskManager {
    public static TaskManager instance;
    public ExecutorService executor = Executors.newSingleThreadExecutor();
    public final List<Future<?>> tasks = new CopyOnWriteArrayList<>();

    public static synchronized TaskManager getInstance() {
        if (instance == null) {
            instance = new TaskManager();
        }
        return instance;
    }

    public <T> Future<T> submit(Callable<T> task) {
        Future<T> future = executor.submit(task);
        tasks.add(future);
        return future;
    }
}
