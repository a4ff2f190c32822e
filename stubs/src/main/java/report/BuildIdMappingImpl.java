// Stand-in for a Crashlytics report part (BuildIdMapping), as its encoder registration names it.
package report;

public final class BuildIdMappingImpl implements BuildIdMapping {
}
