// Stand-in for the Crashlytics encoder of PayloadFile.
package report;

import encoders.ObjectEncoder;

public final class PayloadFileEncoder implements ObjectEncoder<PayloadFile> {
    public static final PayloadFileEncoder INSTANCE = new PayloadFileEncoder();
}
