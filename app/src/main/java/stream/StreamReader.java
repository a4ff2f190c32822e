/*
 * Declares unsigned reads, a bulk read into a buffer, and a skip; each may throw IOException.
 */
package stream;

import java.io.IOException;

public interface StreamReader {
    int readUnsignedShort() throws IOException;

    short readUnsignedByte() throws IOException;

    int readFully(int length, byte[] buffer) throws IOException;

    long skip(long count) throws IOException;
}
