/*
 * Tests UriModelLoader's scheme check and the Glide ModelLoader that MultiListenerAdapter builds
 * around a ContentResolver. The second test registers two bytes for a content URI on Robolectric's
 * shadow resolver, builds LoadData and reads the fetcher's stream through a callback; the bytes
 * read must match those registered.
 */
package app.media.loader;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentResolver;
import android.net.Uri;

import androidx.test.core.app.ApplicationProvider;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.data.DataFetcher;
import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.signature.ObjectKey;

import java.io.ByteArrayInputStream;
import java.io.InputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class UriModelLoaderTest {

    @Test
    public void handlesLocalUrisAndRefusesOthers() {
        // The null constructor argument is enough here, because handles only looks at the URI.
        UriModelLoader loader = new UriModelLoader(null);
        // A content URI is accepted; an http URL is refused.
        assertTrue(loader.handles(Uri.parse("content://media/external/images/1")));
        assertFalse(loader.handles(Uri.parse("http://example.com/a.png")));
    }

    @Test
    public void buildsLoadDataThatReadsThroughItsResolver() throws Exception {
        ContentResolver contentResolver = ApplicationProvider.getApplicationContext().getContentResolver();
        Uri uri = Uri.parse("content://photos/1");
        shadowOf(contentResolver).registerInputStream(uri, new ByteArrayInputStream(new byte[]{4, 2}));
        ModelLoader loader = new MultiListenerAdapter(contentResolver, 0).createLoader(null);

        // The width and height of 10 do not show up in the source key asserted below.
        ModelLoader.LoadData loadData = loader.buildLoadData(uri, 10, 10, new Options());

        // The source key wraps the URI itself, so two loads of the same URI share a key.
        assertEquals(new ObjectKey(uri), loadData.sourceKey);
        // A one-element array lets the anonymous callback store the bytes; if loadData has not
        // called back by the time it returns, read[0] stays null and the last assert fails.
        byte[][] read = new byte[1][];
        loadData.fetcher.loadData(Priority.NORMAL, new DataFetcher.DataCallback<Object>() {
            public void onDataReady(Object data) {
                try {
                    read[0] = ((InputStream) data).readAllBytes();
                } catch (Exception e) {
                    throw new AssertionError(e);
                }
            }

            // Each failure path becomes an AssertionError, so the test cannot pass silently when
            // no data arrives.
            public void onLoadFailed(Exception e) {
                throw new AssertionError(e);
            }
        });
        assertArrayEquals(new byte[]{4, 2}, read[0]);
    }
}
