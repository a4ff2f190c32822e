// Stand-in for a Crashlytics report part (OperatingSystem), as its encoder registration names it.
package report;

public final class OperatingSystemImpl implements OperatingSystem {
}
