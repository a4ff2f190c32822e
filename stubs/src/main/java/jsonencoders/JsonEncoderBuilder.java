// Stand-in for Firebase's JsonDataEncoderBuilder: keeps the encoder registered for each class.
package jsonencoders;

import encoders.EncoderRegistry;
import encoders.ObjectEncoder;
import java.util.HashMap;
import java.util.Map;

public final class JsonEncoderBuilder implements EncoderRegistry {
    private final Map<Class<?>, ObjectEncoder<?>> encoders = new HashMap<>();

    @Override
    public <T> JsonEncoderBuilder registerEncoder(Class<T> type, ObjectEncoder<? super T> encoder) {
        encoders.put(type, encoder);
        return this;
    }
}
