// Stand-in for a Crashlytics report part (Signal), as its encoder registration names it.
package report;

public final class SignalImpl implements Signal {
}
