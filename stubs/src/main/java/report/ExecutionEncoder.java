// Stand-in for the Crashlytics encoder of Execution.
package report;

import encoders.ObjectEncoder;

public final class ExecutionEncoder implements ObjectEncoder<Execution> {
    public static final ExecutionEncoder INSTANCE = new ExecutionEncoder();
}
