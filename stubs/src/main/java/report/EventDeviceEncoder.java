// Stand-in for the Crashlytics encoder of EventDevice.
package report;

import encoders.ObjectEncoder;

public final class EventDeviceEncoder implements ObjectEncoder<EventDevice> {
    public static final EventDeviceEncoder INSTANCE = new EventDeviceEncoder();
}
