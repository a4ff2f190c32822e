// Stand-in for a Crashlytics report part (Device), as its encoder registration names it.
package report;

public interface Device {
}
