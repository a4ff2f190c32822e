// Stand-in for an ad SDK's load request: the key its ad is cached under.
package adload;

public class LoadRequest {
    public final String key;

    public LoadRequest(String key) {
        this.key = key;
    }
}
