// Stand-in for a Crashlytics report part (Signal), as its encoder registration names it.
package report;

public interface Signal {
}
