// Stand-in for the Crashlytics encoder of EventApplication.
package report;

import encoders.ObjectEncoder;

public final class EventApplicationEncoder implements ObjectEncoder<EventApplication> {
    public static final EventApplicationEncoder INSTANCE = new EventApplicationEncoder();
}
