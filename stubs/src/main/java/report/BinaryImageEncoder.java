// Stand-in for the Crashlytics encoder of BinaryImage.
package report;

import encoders.ObjectEncoder;

public final class BinaryImageEncoder implements ObjectEncoder<BinaryImage> {
    public static final BinaryImageEncoder INSTANCE = new BinaryImageEncoder();
}
