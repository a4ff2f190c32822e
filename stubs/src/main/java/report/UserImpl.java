// Stand-in for a Crashlytics report part (User), as its encoder registration names it.
package report;

public final class UserImpl implements User {
}
