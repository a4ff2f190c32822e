/*
 * Receives a registration, passed as an untyped Object.
 */
package app.compat;

public interface Subscriber {
    void register(Object registration);
}
