// Stand-in for a Crashlytics report part (ThreadInfo), as its encoder registration names it.
package report;

public interface ThreadInfo {
}
