// Stand-in for the Crashlytics encoder of ThreadInfo.
package report;

import encoders.ObjectEncoder;

public final class ThreadInfoEncoder implements ObjectEncoder<ThreadInfo> {
    public static final ThreadInfoEncoder INSTANCE = new ThreadInfoEncoder();
}
