/*
 * An immutable record of a registration: an integer kind, its owner and its subscription.
 */
package app.compat;

public final class Registration {
    public final int kind;
    public final Object owner;
    public final Object subscription;

    public Registration(int kind, Object owner, Object subscription) {
        this.kind = kind;
        this.owner = owner;
        this.subscription = subscription;
    }
}
