// Stand-in for a Crashlytics report part (Report), as its encoder registration names it.
package report;

public interface Report {
}
