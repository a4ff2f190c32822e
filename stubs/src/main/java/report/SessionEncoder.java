// Stand-in for the Crashlytics encoder of Session.
package report;

import encoders.ObjectEncoder;

public final class SessionEncoder implements ObjectEncoder<Session> {
    public static final SessionEncoder INSTANCE = new SessionEncoder();
}
