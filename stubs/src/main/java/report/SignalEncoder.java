// Stand-in for the Crashlytics encoder of Signal.
package report;

import encoders.ObjectEncoder;

public final class SignalEncoder implements ObjectEncoder<Signal> {
    public static final SignalEncoder INSTANCE = new SignalEncoder();
}
