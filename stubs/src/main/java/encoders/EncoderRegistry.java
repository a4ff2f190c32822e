// Stand-in for Firebase encoders' EncoderConfig: where encoders are registered by the class they write.
package encoders;

public interface EncoderRegistry {
    <T> EncoderRegistry registerEncoder(Class<T> type, ObjectEncoder<? super T> encoder);
}
