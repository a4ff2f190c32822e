// Stand-in for the Crashlytics encoder of ExceptionInfo.
package report;

import encoders.ObjectEncoder;

public final class ExceptionInfoEncoder implements ObjectEncoder<ExceptionInfo> {
    public static final ExceptionInfoEncoder INSTANCE = new ExceptionInfoEncoder();
}
