// Stand-in for a Crashlytics report part (EventApplication), as its encoder registration names it.
package report;

public interface EventApplication {
}
