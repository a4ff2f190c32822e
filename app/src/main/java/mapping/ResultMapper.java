/*
 * Asks an implementer for one reflective Type, through getType.
 */
package mapping;

import java.lang.reflect.Type;

public interface ResultMapper {
    Type getType();
}
