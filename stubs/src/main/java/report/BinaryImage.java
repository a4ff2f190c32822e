// Stand-in for a Crashlytics report part (BinaryImage), as its encoder registration names it.
package report;

public interface BinaryImage {
}
