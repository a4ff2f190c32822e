// Stand-in for a Crashlytics report part (SessionApplication), as its encoder registration names it.
package report;

public interface SessionApplication {
}
