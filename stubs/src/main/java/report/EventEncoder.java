// Stand-in for the Crashlytics encoder of Event.
package report;

import encoders.ObjectEncoder;

public final class EventEncoder implements ObjectEncoder<Event> {
    public static final EventEncoder INSTANCE = new EventEncoder();
}
