// Stand-in for the Crashlytics encoder of SessionApplication.
package report;

import encoders.ObjectEncoder;

public final class SessionApplicationEncoder implements ObjectEncoder<SessionApplication> {
    public static final SessionApplicationEncoder INSTANCE = new SessionApplicationEncoder();
}
