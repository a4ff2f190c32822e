/*
 * A source that produces a value for a given subscriber.
 */
package app.compat;

public interface Emitter {
    Object emitValue(Subscriber subscriber);
}
