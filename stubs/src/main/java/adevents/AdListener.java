// Stand-in for an ad SDK's load listener.
package adevents;

public interface AdListener {
    void onAdLoaded();
}
