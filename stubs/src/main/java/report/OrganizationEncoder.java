// Stand-in for the Crashlytics encoder of Organization.
package report;

import encoders.ObjectEncoder;

public final class OrganizationEncoder implements ObjectEncoder<Organization> {
    public static final OrganizationEncoder INSTANCE = new OrganizationEncoder();
}
