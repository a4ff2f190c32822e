package androidx.viewpager.widget;

public final class a_2 {
    public final int kind;
    public final Object owner;
    public final Object subscription;

    public a_2(int kind, Object owner, Object subscription) {
        this.kind = kind;
        this.owner = owner;
        this.subscription = subscription;
    }
}
