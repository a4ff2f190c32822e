// Stand-in for the Crashlytics encoder of Frame.
package report;

import encoders.ObjectEncoder;

public final class FrameEncoder implements ObjectEncoder<Frame> {
    public static final FrameEncoder INSTANCE = new FrameEncoder();
}
