package app.media.loader;

import android.content.ContentResolver;
import android.net.Uri;

import fetch.UriFetcher;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

import options.LoadOptions;

public final class UriModelLoader implements ModelLoader {

    /**
     * Only file, android.resource and content URIs are accepted, so handles returns false for
     * others such as http.
     */
    public static final Set<String> SUPPORTED_SCHEMES = Collections.unmodifiableSet(
            new HashSet<>(Arrays.asList(ContentResolver.SCHEME_FILE, ContentResolver.SCHEME_ANDROID_RESOURCE,
                    ContentResolver.SCHEME_CONTENT)));

    public final UriResolver resolver;

    public UriModelLoader(UriResolver uriResolver) {
        this.resolver = uriResolver;
    }

    @Override
    public boolean handles(Object model) {
        // A URI without a scheme is not in the set, so it is rejected.
        return SUPPORTED_SCHEMES.contains(((Uri) model).getScheme());
    }

    @Override
    public LoadData buildLoadData(Object model, int width, int height, LoadOptions options) {
        Uri uri = (Uri) model;
        return new LoadData(new UriFetcher(uri), resolver.openResolver(uri));
    }
}
