// Stand-in for an ad SDK's load in progress: the cache, the request and the loaded ad.
package loading;

public class PendingLoad {
    public final Object cache;
    public final Object request;
    public final Object result;

    public PendingLoad(Object cache, Object request, Object result) {
        this.cache = cache;
        this.request = request;
        this.result = result;
    }
}
