// Stand-in for gRPC's ASCII metadata marshaller: turns a value into header bytes and back.
package rpc;

import java.io.Serializable;

public interface AsciiMarshaller {
    byte[] toAsciiBytes(Serializable value);

    Object parseBytes(byte[] bytes);
}
