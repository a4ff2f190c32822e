// Stand-in for the Crashlytics encoder of ExitInfo.
package report;

import encoders.ObjectEncoder;

public final class ExitInfoEncoder implements ObjectEncoder<ExitInfo> {
    public static final ExitInfoEncoder INSTANCE = new ExitInfoEncoder();
}
