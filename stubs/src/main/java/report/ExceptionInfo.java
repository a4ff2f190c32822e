// Stand-in for a Crashlytics report part (ExceptionInfo), as its encoder registration names it.
package report;

public interface ExceptionInfo {
}
