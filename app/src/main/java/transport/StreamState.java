/*
 * Holds a stream's method, named at construction, its transport and a mutable payload flag.
 * Transport owns a lock object and the list that FrameWriter appends header frames to. A Transport
 * is passed in rather than made here, so several streams can be given the same one.
 */
package transport;

import java.util.ArrayList;
import java.util.List;

public final class StreamState {
    public final Method method;
    public final Transport transport;
    public boolean hasPayload;

    public StreamState(String methodName, Transport transport) {
        this.method = new Method(methodName);
        this.transport = transport;
    }

    public static final class Method {
        public final String name;

        public Method(String name) {
            this.name = name;
        }
    }

    public static final class Transport {
        public final Object lock = new Object();
        public final List<String> headerFrames = new ArrayList<>();
    }
}
