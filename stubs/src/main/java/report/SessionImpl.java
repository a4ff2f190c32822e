// Stand-in for a Crashlytics report part (Session), as its encoder registration names it.
package report;

public final class SessionImpl implements Session {
}
