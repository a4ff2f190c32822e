/*
 * Appends the path, a space and the headers' text to the transport's list of header frames.
 */
package transport;

import io.grpc.Metadata;

public final class FrameWriter {
    public static void writeHeaders(StreamState.Transport transport, Metadata headers, String path) {
        transport.headerFrames.add(path + " " + headers);
    }
}
