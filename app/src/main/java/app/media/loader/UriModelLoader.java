/*
 * Glide model loader for file, android.resource and content Uris. It accepts a model only when its
 * scheme is in that set, and it builds load data keyed by the Uri with a fetcher from its
 * resolver.
 */
package app.media.loader;

import android.content.ContentResolver;
import android.net.Uri;

import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.signature.ObjectKey;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

import com.bumptech.glide.load.Options;

public final class UriModelLoader implements ModelLoader {

    public static final Set<String> SUPPORTED_SCHEMES = Collections.unmodifiableSet(
            new HashSet<>(Arrays.asList(ContentResolver.SCHEME_FILE, ContentResolver.SCHEME_ANDROID_RESOURCE,
                    ContentResolver.SCHEME_CONTENT)));

    public final UriResolver resolver;

    public UriModelLoader(UriResolver uriResolver) {
        this.resolver = uriResolver;
    }

    @Override
    public boolean handles(Object model) {
        // A null scheme, as in a relative Uri, is not in the set, so the answer is false; a model
        // that is not a Uri throws ClassCastException.
        return SUPPORTED_SCHEMES.contains(((Uri) model).getScheme());
    }

    @Override
    public LoadData buildLoadData(Object model, int width, int height, Options options) {
        Uri uri = (Uri) model;
        // Width, height and options are not used.
        return new LoadData(new ObjectKey(uri), resolver.openResolver(uri));
    }
}
