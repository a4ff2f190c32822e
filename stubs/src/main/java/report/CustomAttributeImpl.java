// Stand-in for a Crashlytics report part (CustomAttribute), as its encoder registration names it.
package report;

public final class CustomAttributeImpl implements CustomAttribute {
}
