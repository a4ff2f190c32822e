// Stand-in for a Crashlytics report part (EventDevice), as its encoder registration names it.
package report;

public final class EventDeviceImpl implements EventDevice {
}
