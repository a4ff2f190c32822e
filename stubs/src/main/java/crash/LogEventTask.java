// Stand-in for the Crashlytics crash-report client's log writer: writes the timed message to logcat.
package crash;

import android.util.Log;

public class LogEventTask implements Runnable {
    private final long timestamp;
    private final String message;

    public LogEventTask(CrashController controller, long timestamp, String message) {
        this.timestamp = timestamp;
        this.message = message;
    }

    @Override
    public void run() {
        Log.i("CrashController", timestamp + " " + message);
    }
}
