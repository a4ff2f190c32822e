// Stand-in for a Crashlytics report part (PayloadFile), as its encoder registration names it.
package report;

public final class PayloadFileImpl implements PayloadFile {
}
