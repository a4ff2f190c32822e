// Stand-in for the Crashlytics crash-report client's breadcrumb source: the core it logs to.
package crash;

public class BreadcrumbClient {
    public final CrashCore core;

    public BreadcrumbClient(CrashCore core) {
        this.core = core;
    }
}
