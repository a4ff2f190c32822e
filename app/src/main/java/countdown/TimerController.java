/*
 * Holds one mutable State, created with the controller, whose session and listener start null. A
 * Session only keeps its owner.
 */
package countdown;

public final class TimerController {
    public final State state = new State();

    public static final class State {
        public Session session;
        public Object listener;
    }

    public static final class Session {
        public final Object owner;

        public Session(Object owner) {
            this.owner = owner;
        }
    }
}
