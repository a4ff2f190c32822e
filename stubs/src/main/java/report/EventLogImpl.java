// Stand-in for a Crashlytics report part (EventLog), as its encoder registration names it.
package report;

public final class EventLogImpl implements EventLog {
}
