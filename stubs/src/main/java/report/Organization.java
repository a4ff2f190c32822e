// Stand-in for a Crashlytics report part (Organization), as its encoder registration names it.
package report;

public interface Organization {
}
