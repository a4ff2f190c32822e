// Stand-in for the Crashlytics encoder of Report.
package report;

import encoders.ObjectEncoder;

public final class ReportEncoder implements ObjectEncoder<Report> {
    public static final ReportEncoder INSTANCE = new ReportEncoder();
}
