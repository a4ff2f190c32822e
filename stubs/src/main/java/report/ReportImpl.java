// Stand-in for a Crashlytics report part (Report), as its encoder registration names it.
package report;

public final class ReportImpl implements Report {
}
