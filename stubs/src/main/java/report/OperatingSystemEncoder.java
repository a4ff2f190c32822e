// Stand-in for the Crashlytics encoder of OperatingSystem.
package report;

import encoders.ObjectEncoder;

public final class OperatingSystemEncoder implements ObjectEncoder<OperatingSystem> {
    public static final OperatingSystemEncoder INSTANCE = new OperatingSystemEncoder();
}
