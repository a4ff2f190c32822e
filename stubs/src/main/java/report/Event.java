// Stand-in for a Crashlytics report part (Event), as its encoder registration names it.
package report;

public interface Event {
}
