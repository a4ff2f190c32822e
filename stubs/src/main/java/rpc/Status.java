// Stand-in for gRPC's Status: a code with its ASCII form and an optional description.
package rpc;

import java.io.Serializable;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class Status implements Serializable {
    public enum Code {
        OK, CANCELLED, UNKNOWN, INVALID_ARGUMENT, DEADLINE_EXCEEDED, NOT_FOUND, ALREADY_EXISTS,
        PERMISSION_DENIED, RESOURCE_EXHAUSTED, FAILED_PRECONDITION, ABORTED, OUT_OF_RANGE,
        UNIMPLEMENTED, INTERNAL, UNAVAILABLE, DATA_LOSS, UNAUTHENTICATED;

        public byte[] getValueAscii() {
            return Integer.toString(ordinal()).getBytes(StandardCharsets.US_ASCII);
        }
    }

    /** One status per code, indexed by the code's value. */
    public static final List<Status> STATUS_LIST;

    static {
        List<Status> statuses = new ArrayList<>();
        for (Code code : Code.values()) {
            statuses.add(new Status(code, null));
        }
        STATUS_LIST = Collections.unmodifiableList(statuses);
    }

    /**
     * Only OK and UNKNOWN are constants here; gRPC has one per code.
     */
    public static final Status OK = STATUS_LIST.get(Code.OK.ordinal());
    public static final Status UNKNOWN = STATUS_LIST.get(Code.UNKNOWN.ordinal());

    private final Code code;
    private final String description;

    private Status(Code code, String description) {
        this.code = code;
        this.description = description;
    }

    public Code getCode() {
        return code;
    }

    public String getDescription() {
        return description;
    }

    /**
     * Always a new Status; gRPC returns this instance when the description is unchanged.
     */
    public Status withDescription(String description) {
        return new Status(code, description);
    }
}
