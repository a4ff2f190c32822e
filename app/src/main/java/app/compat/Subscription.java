/*
 * An immutable holder that binds a subscription to one subscriber.
 */
package app.compat;

public final class Subscription {
    public final Subscriber subscriber;

    public Subscription(Subscriber subscriber) {
        this.subscriber = subscriber;
    }
}
