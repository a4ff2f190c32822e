/*
 * Supplies Glide parts for a Uri: an InputStream data fetcher, and a Uri-to-InputStream loader for
 * each request.
 */
package app.media.loader;

import android.net.Uri;

import com.bumptech.glide.load.data.DataFetcher;
import com.bumptech.glide.load.model.ModelLoader;

import java.io.InputStream;

public interface UriResolver {
    DataFetcher<InputStream> openResolver(Uri uri);

    ModelLoader<Uri, InputStream> createLoader(ModelRequest request);
}
