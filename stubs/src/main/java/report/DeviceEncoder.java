// Stand-in for the Crashlytics encoder of Device.
package report;

import encoders.ObjectEncoder;

public final class DeviceEncoder implements ObjectEncoder<Device> {
    public static final DeviceEncoder INSTANCE = new DeviceEncoder();
}
