/*
 * Tests MultiListenerAdapter, one class whose constructors wrap very different targets: a byte
 * stream, ad holders, a Vungle adapter, a pending load and an activity, most with an int code next
 * to the target. It also covers the static helpers buildEventJson and throwNullArgument. Each test
 * builds the adapter around stub SDK objects and asserts on what those stubs record: events in a
 * list, entries in AdCache, or the activity's finishing flag. Tests share no state; the only
 * constant is the class name that the null-check messages must contain.
 */
package app.media.loader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;

import adload.LoadRequest;
import cache.AdCache;
import com.facebook.ads.AudienceNetworkActivity;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.mediation.MediationInterstitialAdCallback;
import com.google.android.gms.ads.mediation.MediationInterstitialAdapter;
import com.google.android.gms.ads.mediation.MediationInterstitialListener;
import com.vungle.ads.BaseAd;
import com.vungle.ads.VungleError;
import com.vungle.mediation.VungleInterstitialAdapter;
import display.DisplayAd;
import interstitial.InterstitialAdHolder;
import loading.PendingLoad;
import nativead.NativeAdHolder;
import stream.EndOfStreamException;
import video.VideoAd;

import java.io.ByteArrayInputStream;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MultiListenerAdapterTest {

    /**
     * The messages below are compared with this exact string, so it is used as written.
     */
    private static final String BUILDER = "kotlin/reflect/jvm/internal/impl/types/error/ErrorSimpleFunctionDescriptorImpl$1";

    // Analytics event JSON

    @Test
    public void buildEventJsonCopiesTheBundleIntoParameters() throws Exception {
        Bundle bundle = new Bundle();
        bundle.putInt("id", 7);
        bundle.putString("screen", "home");
        // buildEventJson returns a JSON string with the second argument as "name" and the bundle's
        // entries under "parameters", keeping their types, so 7 reads back as an int.
        JSONObject event = new JSONObject(MultiListenerAdapter.buildEventJson(bundle, "open"));
        assertEquals("open", event.getString("name"));
        assertEquals(7, event.getJSONObject("parameters").getInt("id"));
        assertEquals("home", event.getJSONObject("parameters").getString("screen"));
    }

    // Null checks of the request builder

    @Test
    public void throwNullArgumentReportsReturnsAndArguments() {
        // Code 10 raises IllegalStateException about a null return, and code 9 raises
        // IllegalArgumentException about parameter 'name'; both messages must match word for word.
        IllegalStateException returned = assertThrows(IllegalStateException.class, () -> MultiListenerAdapter.throwNullArgument(10));
        assertEquals("@NotNull method " + BUILDER + ".setName must not return null", returned.getMessage());
        IllegalArgumentException argument = assertThrows(IllegalArgumentException.class, () -> MultiListenerAdapter.throwNullArgument(9));
        assertEquals("Argument for @NotNull parameter 'name' of " + BUILDER + ".setName must not be null", argument.getMessage());
        // Passing null to withHandler reports parameter 'owner' of setOwner, so the message names
        // the checked method, not the Java method that was called.
        IllegalArgumentException owner = assertThrows(IllegalArgumentException.class, () -> new MultiListenerAdapter(0).withHandler(null));
        assertEquals("Argument for @NotNull parameter 'owner' of " + BUILDER + ".setOwner must not be null", owner.getMessage());
    }

    // Stream reader

    @Test
    public void streamReaderReadsUnsignedValuesAndStopsAtTheEnd() throws Exception {
        // Bytes 0x12 and 0x34 read big-endian as the unsigned short 0x1234 (4660), and 0xFF read
        // as an unsigned byte gives 255, not -1.
        MultiListenerAdapter reader = new MultiListenerAdapter(new ByteArrayInputStream(new byte[]{0x12, 0x34, (byte) 0xFF, 1, 2, 3, 4, 5}), 0);
        assertEquals(0x1234, reader.readUnsignedShort());
        assertEquals(255, reader.readUnsignedByte());
        // skip(2) consumes bytes 1 and 2, which leaves 3, 4 and 5.
        assertEquals(2, reader.skip(2));
        byte[] buffer = new byte[10];
        // With three bytes left, readFully(10, …) returns 3, the count actually read, instead of
        // throwing; buffer[2] is the last byte, 5.
        assertEquals(3, reader.readFully(10, buffer));
        assertEquals(5, buffer[2]);
        // At the end of the stream skip returns 0, and a negative count also gives 0 instead of an
        // error.
        assertEquals(0, reader.skip(10));
        assertEquals(0, reader.skip(-1));
        // With nothing left, readFully throws EndOfStreamException rather than returning 0, unlike
        // the partial read above.
        assertThrows(EndOfStreamException.class, () -> reader.readFully(4, buffer));
        assertThrows(EndOfStreamException.class, reader::readUnsignedByte);
    }

    // Ad listeners

    @Test
    public void pangleAndNativeEventsReachTheirCallbacks() {
        List<String> events = new ArrayList<>();
        InterstitialAdHolder holder = new InterstitialAdHolder();
        MultiListenerAdapter pangle = new MultiListenerAdapter(holder, 0);
        // onAdShowed before any callback is set must not throw, and it records nothing, as the
        // final event list shows.
        pangle.onAdShowed();
        holder.callback = new MediationInterstitialAdCallback() {
            public void reportAdClicked() { events.add("clicked"); }
            public void reportAdImpression() { events.add("impression"); }
            public void onAdOpened() { events.add("opened"); }
            public void onAdClosed() { events.add("closed"); }
        };
        // onAdShowed reports both opened and impression, in that order; onAdClicked maps to
        // clicked and onAdDismissed to closed.
        pangle.onAdShowed();
        pangle.onAdClicked();
        pangle.onAdDismissed();
        NativeAdHolder nativeAd = new NativeAdHolder();
        nativeAd.callback = () -> events.add("video complete");
        // onComplete accepts a null argument and still runs the native holder's callback.
        new MultiListenerAdapter(nativeAd, 0).onComplete(null);
        assertEquals(List.of("opened", "impression", "clicked", "closed", "video complete"), events);
    }

    @Test
    public void vungleEventsReachTheMediationListener() {
        VungleInterstitialAdapter adapter = new VungleInterstitialAdapter();
        List<String> events = new ArrayList<>();
        adapter.mediationInterstitialListener = new MediationInterstitialListener() {
            public void onAdLoaded(MediationInterstitialAdapter a) { events.add("loaded " + (a == adapter)); }
            public void onAdFailedToLoad(MediationInterstitialAdapter a, AdError e) { events.add("failed " + e.getCode() + " " + e.getMessage()); }
            public void onAdOpened(MediationInterstitialAdapter a) { events.add("opened"); }
            public void onAdClosed(MediationInterstitialAdapter a) { events.add("closed"); }
            public void onAdLeftApplication(MediationInterstitialAdapter a) { events.add("left"); }
            public void onAdClicked(MediationInterstitialAdapter a) { events.add("clicked"); }
        };
        // The Vungle constructor takes no code; the listener forwards to the adapter's
        // mediationInterstitialListener.
        MultiListenerAdapter listener = new MultiListenerAdapter(adapter);
        BaseAd ad = new BaseAd();
        // onAdLoaded hands over the wrapped adapter itself, hence "loaded true"; onAdStart maps to
        // opened and onAdEnd to closed.
        listener.onAdLoaded(ad);
        listener.onAdStart(ad);
        listener.onAdClicked(ad);
        listener.onAdLeftApplication(ad);
        listener.onAdEnd(ad);
        // The VungleError's code and message pass into the AdError unchanged.
        listener.onAdFailedToLoad(ad, new VungleError(10001, "no fill"));
        assertEquals(List.of("loaded true", "opened", "clicked", "left", "closed", "failed 10001 no fill"), events);
    }

    @Test
    public void loadedAdsAreCachedUnderTheRequestKey() {
        AdCache cache = new AdCache();
        DisplayAd display = new DisplayAd();
        VideoAd video = new VideoAd();
        // When onAdLoaded fires, the loaded ad is stored in the cache under the request's key;
        // assertSame requires the same instance, not a copy.
        new MultiListenerAdapter(new PendingLoad(cache, new LoadRequest("banner"), display), 20).onAdLoaded();
        new MultiListenerAdapter(new PendingLoad(cache, new LoadRequest("reward"), video), 21).onAdLoaded();
        assertSame(display, cache.entries.get("banner"));
        assertSame(video, cache.entries.get("reward"));
    }

    @Test
    public void audienceNetworkCallbacksRunOnTheActivity() {
        AudienceNetworkActivity activity = Robolectric.buildActivity(AudienceNetworkActivity.class).setup().get();
        assertFalse(activity.isFinishing());
        // finish(3) makes the wrapped activity finish, which flips isFinishing from false to true.
        new MultiListenerAdapter(activity, 0).finish(3);
        assertTrue(activity.isFinishing());
    }
}
