// Stand-in for a Crashlytics report part (Execution), as its encoder registration names it.
package report;

public interface Execution {
}
