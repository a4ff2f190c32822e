// Stand-in for the Crashlytics encoder of CustomAttribute.
package report;

import encoders.ObjectEncoder;

public final class CustomAttributeEncoder implements ObjectEncoder<CustomAttribute> {
    public static final CustomAttributeEncoder INSTANCE = new CustomAttributeEncoder();
}
