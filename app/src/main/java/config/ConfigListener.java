/*
 * A callback with one method, onFinish, that takes no arguments and returns nothing.
 */
package config;

public interface ConfigListener {
    void onFinish();
}
