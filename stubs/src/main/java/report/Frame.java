// Stand-in for a Crashlytics report part (Frame), as its encoder registration names it.
package report;

public interface Frame {
}
