// Stand-in for a Crashlytics report part (ExitInfo), as its encoder registration names it.
package report;

public final class ExitInfoImpl implements ExitInfo {
}
