// Stand-in for an ad SDK's cache of loaded ads, by request key.
package cache;

import java.util.HashMap;
import java.util.Map;

public class AdCache {
    public final Map<String, Object> entries = new HashMap<>();
}
