/*
 * Declares a one-method callback that receives an integer code.
 */
package dispatch;

public interface Dispatcher {
    void dispatch(int code);
}
