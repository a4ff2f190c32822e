/*
 * One callback, onFinished, with no arguments and no result.
 */
package listeners;

public interface FinishListener {
    void onFinished();
}
