// Stand-in for the Crashlytics encoder of BuildIdMapping.
package report;

import encoders.ObjectEncoder;

public final class BuildIdMappingEncoder implements ObjectEncoder<BuildIdMapping> {
    public static final BuildIdMappingEncoder INSTANCE = new BuildIdMappingEncoder();
}
