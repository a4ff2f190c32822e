// Stand-in for the Crashlytics crash-report client's controller: owns the background worker.
package crash;

public class CrashController {
    public final CrashWorker worker = new CrashWorker();
}
