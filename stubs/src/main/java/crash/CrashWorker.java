// Stand-in for the Crashlytics crash-report client's background worker: runs its tasks in order on one thread.
package crash;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class CrashWorker {
    private final ExecutorService executor = Executors.newSingleThreadExecutor();

    public Task<Void> submit(Runnable runnable) {
        return Tasks.call(executor, () -> {
            runnable.run();
            return null;
        });
    }

    public <T> Task<T> submitTask(Callable<Task<T>> callable) {
        return Tasks.call(executor, callable).continueWithTask(executor, task -> task.getResult());
    }
}
