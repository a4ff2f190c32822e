// Stand-in for a Crashlytics report part (ExitInfo), as its encoder registration names it.
package report;

public interface ExitInfo {
}
