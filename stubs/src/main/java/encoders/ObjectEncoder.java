// Stand-in for Firebase encoders' ObjectEncoder: writes one kind of value.
package encoders;

public interface ObjectEncoder<T> {
}
