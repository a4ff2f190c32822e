// Stand-in for a Crashlytics report part (Organization), as its encoder registration names it.
package report;

public final class OrganizationImpl implements Organization {
}
