/*
 * An IOException subtype that adds no fields, methods or message of its own.
 */
package stream;

import java.io.IOException;

public final class EndOfStreamException extends IOException {
}
