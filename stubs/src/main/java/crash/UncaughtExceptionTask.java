// Stand-in for the Crashlytics crash-report client's fatal-event writer: reports the crash to logcat.
package crash;

import android.util.Log;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.concurrent.Callable;

import settings.SettingsProvider;

/**
 * Only logs the crash and returns a finished task. The controller and settings passed in are
 * ignored.
 */
public class UncaughtExceptionTask implements Callable<Task<Void>> {
    private final long timestamp;
    private final Throwable throwable;
    private final Thread thread;

    public UncaughtExceptionTask(CrashController controller, long timestamp, Throwable throwable, Thread thread, SettingsProvider settingsProvider) {
        this.timestamp = timestamp;
        this.throwable = throwable;
        this.thread = thread;
    }

    @Override
    public Task<Void> call() {
        Log.e("CrashController", "Fatal exception on " + thread.getName() + " at " + timestamp, throwable);
        return Tasks.forResult(null);
    }
}
