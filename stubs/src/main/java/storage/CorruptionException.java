// Stand-in for DataStore's CorruptionException: stored data could not be read.
package storage;

import java.io.IOException;

public class CorruptionException extends IOException {
    public CorruptionException(String message, Throwable cause) {
        super(message, cause);
    }
}
