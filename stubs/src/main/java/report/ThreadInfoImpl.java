// Stand-in for a Crashlytics report part (ThreadInfo), as its encoder registration names it.
package report;

public final class ThreadInfoImpl implements ThreadInfo {
}
