// Stand-in for the Crashlytics encoder of FilesPayload.
package report;

import encoders.ObjectEncoder;

public final class FilesPayloadEncoder implements ObjectEncoder<FilesPayload> {
    public static final FilesPayloadEncoder INSTANCE = new FilesPayloadEncoder();
}
