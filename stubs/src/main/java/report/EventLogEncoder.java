// Stand-in for the Crashlytics encoder of EventLog.
package report;

import encoders.ObjectEncoder;

public final class EventLogEncoder implements ObjectEncoder<EventLog> {
    public static final EventLogEncoder INSTANCE = new EventLogEncoder();
}
