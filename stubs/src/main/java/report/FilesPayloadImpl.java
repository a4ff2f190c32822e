// Stand-in for a Crashlytics report part (FilesPayload), as its encoder registration names it.
package report;

public final class FilesPayloadImpl implements FilesPayload {
}
