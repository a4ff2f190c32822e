// Stand-in for the Crashlytics crash-report client's settings provider (no members are called).
package settings;

public interface SettingsProvider {
}
