// Stand-in for the Crashlytics crash-report client's core: its start time and controller.
package crash;

public class CrashCore {
    public final long startTime = System.currentTimeMillis();
    public final CrashController controller = new CrashController();
}
