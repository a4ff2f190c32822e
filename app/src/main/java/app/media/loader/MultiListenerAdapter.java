/*
 * One class fills many unrelated listener, callback, reader and builder roles, and what each call
 * does depends on the object held in target and, for a few methods, on kind. Most methods cast
 * target to the type they need and pass the call on. Lifecycle calls go to an
 * AudienceNetworkActivity, ad events go to interstitial, native or cache holders, and reads go to
 * an InputStream. Header writes go to a stream transport, and crash and analytics reports go to a
 * crash controller or breadcrumb client. Only the constructor, apply, onAdLoaded and toString look
 * at kind; elsewhere the role is set by which method a caller invokes. The builder methods return
 * the same instance and turn null arguments into exceptions through throwNullArgument.
 */
package app.media.loader;

import adconfig.AdConfig;
import adconfig.Bindable;
import adevents.AdListener;
import adload.Disposable;
import adload.LoadRequest;

import android.content.ContentResolver;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewOverlay;

import kotlin.reflect.jvm.internal.impl.descriptors.annotations.Annotations;

import app.compat.Emitter;
import app.compat.Subscriber;
import app.compat.Subscription;

import kotlin.reflect.jvm.internal.impl.descriptors.ReceiverParameterDescriptor;
import kotlin.reflect.jvm.internal.impl.descriptors.DescriptorVisibility;
import kotlin.reflect.jvm.internal.impl.descriptors.DeclarationDescriptor;
import kotlin.reflect.jvm.internal.impl.descriptors.CallableMemberDescriptor;
import kotlin.reflect.jvm.internal.impl.descriptors.Modality;
import kotlin.reflect.jvm.internal.impl.descriptors.SimpleFunctionDescriptor;
import builder.RequestBuilder;

import cache.AdCache;

import kotlin.reflect.jvm.internal.impl.types.KotlinType;

import io.reactivex.internal.functions.ObjectHelper;

import combining.ZipOperator;

import com.bytedance.sdk.openadsdk.api.interstitial.PAGInterstitialAdInteractionListener;
import com.facebook.ads.AudienceNetworkActivity;
import com.facebook.ads.MediaView;
import com.facebook.ads.MediaViewListener;
import com.facebook.ads.internal.api.AudienceNetworkActivityApi;
import com.google.ads.mediation.vungle.VungleMediationAdapter;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.tasks.Task;
import com.bumptech.glide.load.model.ModelLoader;
import com.google.android.material.button.MaterialButtonToggleGroup;
import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;
import com.vungle.ads.BaseAdListener;
import com.vungle.ads.VungleError;
import com.vungle.mediation.VungleInterstitialAdapter;

import config.ConfigListener;

import countdown.TimerController;

import crash.BreadcrumbClient;
import crash.CrashController;
import crash.CrashCore;
import crash.LogEventTask;
import crash.TaskUtils;
import crash.UncaughtExceptionTask;

import dispatch.Dispatcher;

import display.DisplayAd;

import com.google.common.io.BaseEncoding;

import entries.Entry;

import factories.EntryFactory;

import io.reactivex.functions.Function;

import interstitial.InterstitialAdHolder;

import java.io.FileDescriptor;
import java.io.IOException;
import java.io.InputStream;
import java.io.PrintWriter;
import java.lang.reflect.Type;
import java.net.URL;
import java.util.List;
import java.util.Objects;

import listeners.FinishListener;

import loading.PendingLoad;

import mapping.ResultMapper;

import nativead.NativeAdHolder;

import org.json.JSONException;
import org.json.JSONObject;

import kotlin.reflect.jvm.internal.impl.name.Name;

import kotlin.reflect.jvm.internal.impl.types.error.ErrorFunctionDescriptor;

import io.grpc.Metadata;

import settings.SettingsProvider;

import stream.EndOfStreamException;
import stream.StreamReader;

import strings.StringUtils;

import io.perfmark.PerfMark;

import transport.FrameWriter;
import transport.StreamState;

import androidx.fragment.app.Fragment;
import app.compat.Registration;
import ui.Renderable;

import values.ValueSpec;

import video.VideoAd;

public final class MultiListenerAdapter implements AnalyticsSink, UriResolver, StreamReader, Renderable,
        AudienceNetworkActivityApi, MediaViewListener, PAGInterstitialAdInteractionListener,
        com.google.android.material.button.a_2, ResultMapper, ConfigListener, AdListener, Bindable,
        Disposable, BaseAdListener, Function, RequestBuilder, Emitter {

    // Selects which role this adapter plays for its target.
    public int kind;
    /**
     * Object the current role acts on. Each method casts it to the type it expects, so calling a
     * method meant for another role throws ClassCastException, or NullPointerException while
     * target is null.
     */
    public Object target;

    /**
     * Only kind 15 gets a fresh AdConfig for the flag and count setters. Kind 17 and every other
     * kind leave target null until a caller assigns it.
     */
    public MultiListenerAdapter(int kind) {
        this.kind = kind;
        if (kind != 15) {
            if (kind != 17) {
                return;
            }
        } else {
            this.target = new AdConfig();
            return;
        }
        this.target = null;
    }

    /**
     * Kind 9 keeps the group's ViewOverlay, which removeOverlayDrawable later edits; a null group
     * throws NullPointerException at getOverlay.
     */
    public MultiListenerAdapter(ViewGroup viewGroup) {
        this(9);
        this.target = viewGroup.getOverlay();
    }

    public MultiListenerAdapter(MaterialButtonToggleGroup materialButtonToggleGroup) {
        // Kind 7 keeps the toggle group itself as target.
        this(materialButtonToggleGroup, 7);
    }

    public MultiListenerAdapter(VungleInterstitialAdapter vungleInterstitialAdapter) {
        // Kind 22 keeps the interstitial adapter as target, which the BaseAdListener callbacks
        // forward to.
        this(vungleInterstitialAdapter, 22);
    }

    /**
     * The other constructors call this one or set the same fields. No check is made, so target
     * must match whatever the later called methods cast it to.
     */
    public MultiListenerAdapter(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    /**
     * Copies every Bundle entry into a parameters object and wraps it with the name. For example,
     * name open and a bundle holding count 3 give an object with name open and parameters
     * {count:3}. A key whose value is null is left out, since JSONObject.put with null removes the
     * mapping. A JSONException reaches the caller.
     */
    public static String buildEventJson(Bundle bundle, String name) throws JSONException {
        JSONObject event = new JSONObject();
        JSONObject parameters = new JSONObject();
        for (String key : bundle.keySet()) {
            parameters.put(key, bundle.get(key));
        }
        event.put("name", name);
        event.put("parameters", parameters);
        return event.toString();
    }

    // Formats and throws the error for a failed @NotNull check identified by code.
    public static void throwNullArgument(int code) {
        // Codes 1, 3, 5, 7, 8, 10, 12, 14, 16, 18, 20 to 28 and 30 are return checks and use the
        // two-argument template. Every other code, including 0 and any unlisted value, is a
        // parameter check with three arguments.
        String template = (code == 1 || code == 3 || code == 5 || code == 10 || code == 12 || code == 14 || code == 16 || code == 18 || code == 30 || code == 7 || code == 8) ? "@NotNull method %s.%s must not return null" : (code == 20 || code == 21 || code == 22 || code == 23 || code == 24 || code == 25 || code == 26 || code == 27 || code == 28) ? "@NotNull method %s.%s must not return null" : "Argument for @NotNull parameter '%s' of %s.%s must not be null";
        Object[] args = new Object[(code == 1 || code == 3 || code == 5 || code == 10 || code == 12 || code == 14 || code == 16 || code == 18 || code == 30 || code == 7 || code == 8 || code == 20 || code == 21 || code == 22 || code == 23 || code == 24 || code == 25 || code == 26 || code == 27 || code == 28) ? 2 : 3];
        // First argument: the descriptor class path for return checks, and the parameter name for
        // parameter checks, with owner as the default.
        switch (code) {
            case 1:
            case 3:
            case 5:
            case 7:
            case 8:
            case 10:
            case 12:
            case 14:
            case 16:
            case 18:
            case 20:
            case 21:
            case 22:
            case 23:
            case 24:
            case 25:
            case 26:
            case 27:
            case 28:
            case 30:
                args[0] = "kotlin/reflect/jvm/internal/impl/types/error/ErrorSimpleFunctionDescriptorImpl$1";
                break;
            case 2:
                args[0] = "modality";
                break;
            case 4:
                args[0] = "visibility";
                break;
            case 6:
                args[0] = "kind";
                break;
            case 9:
                args[0] = "name";
                break;
            case 11:
                args[0] = "parameters";
                break;
            case 13:
                args[0] = "substitution";
                break;
            case 15:
                args[0] = "userDataKey";
                break;
            case 17:
                args[0] = "parameters";
                break;
            case 19:
                args[0] = "type";
                break;
            case 29:
                args[0] = "additionalAnnotations";
                break;
            default:
                args[0] = "owner";
                break;
        }
        // Second argument: the method name for return checks, and the class path for parameter
        // checks.
        switch (code) {
            case 1:
                args[1] = "setOwner";
                break;
            case 2:
            case 4:
            case 6:
            case 9:
            case 11:
            case 13:
            case 15:
            case 17:
            case 19:
            case 29:
                args[1] = "kotlin/reflect/jvm/internal/impl/types/error/ErrorSimpleFunctionDescriptorImpl$1";
                break;
            case 3:
                args[1] = "setModality";
                break;
            case 5:
                args[1] = "setVisibility";
                break;
            case 7:
                args[1] = "setKind";
                break;
            case 8:
                args[1] = "setCopyOverrides";
                break;
            case 10:
                args[1] = "setName";
                break;
            case 12:
                args[1] = "setValueParameters";
                break;
            case 14:
                args[1] = "setSubstitution";
                break;
            case 16:
                args[1] = "putUserData";
                break;
            case 18:
                args[1] = "setTypeParameters";
                break;
            case 20:
                args[1] = "setReturnType";
                break;
            case 21:
                args[1] = "setExtensionReceiverParameter";
                break;
            case 22:
                args[1] = "setDispatchReceiverParameter";
                break;
            case 23:
                args[1] = "setOriginal";
                break;
            case 24:
                args[1] = "setSignatureChange";
                break;
            case 25:
                args[1] = "setPreserveSourceElement";
                break;
            case 26:
                args[1] = "setDropOriginalInContainingParts";
                break;
            case 27:
                args[1] = "setHiddenToOvercomeSignatureClash";
                break;
            case 28:
                args[1] = "setHiddenForResolutionEverywhereBesideSupercalls";
                break;
            case 30:
                args[1] = "setAdditionalAnnotations";
                break;
            default:
                args[1] = "kotlin/reflect/jvm/internal/impl/types/error/ErrorSimpleFunctionDescriptorImpl$1";
                break;
        }
        // Only parameter checks have a third slot. Example: code 9 gives name, the class path, and
        // setName.
        switch (code) {
            case 1:
            case 3:
            case 5:
            case 7:
            case 8:
            case 10:
            case 12:
            case 14:
            case 16:
            case 18:
            case 20:
            case 21:
            case 22:
            case 23:
            case 24:
            case 25:
            case 26:
            case 27:
            case 28:
            case 30:
                break;
            case 2:
                args[2] = "setModality";
                break;
            case 4:
                args[2] = "setVisibility";
                break;
            case 6:
                args[2] = "setKind";
                break;
            case 9:
                args[2] = "setName";
                break;
            case 11:
                args[2] = "setValueParameters";
                break;
            case 13:
                args[2] = "setSubstitution";
                break;
            case 15:
                args[2] = "putUserData";
                break;
            case 17:
                args[2] = "setTypeParameters";
                break;
            case 19:
                args[2] = "setReturnType";
                break;
            case 29:
                args[2] = "setAdditionalAnnotations";
                break;
            default:
                args[2] = "setOwner";
                break;
        }
        String message = String.format(template, args);
        // Return checks end in IllegalStateException and parameter checks in
        // IllegalArgumentException, so the method never returns. Code 0 gives the message for
        // parameter owner of setOwner.
        if (code != 1 && code != 3 && code != 5 && code != 10 && code != 12 && code != 14 && code != 16 && code != 18 && code != 30 && code != 7 && code != 8 && code != 20 && code != 21 && code != 22 && code != 23 && code != 24 && code != 25 && code != 26 && code != 27 && code != 28) {
            throw new IllegalArgumentException(message);
        }
        throw new IllegalStateException(message);
    }

    /**
     * Holds the controller's monitor while a report task is submitted and awaited. Reports from
     * several threads are therefore handled one at a time, and this thread blocks until
     * TaskUtils.await returns or throws.
     */
    public final void reportUncaughtException(SettingsProvider settingsProvider, Thread thread, Throwable throwable) {
        CrashController controller = (CrashController) this.target;
        synchronized (controller) {
            Objects.toString(throwable);
            thread.getName();
            // The time is taken before submission, so it marks when the exception was reported,
            // not when the worker ran.
            long currentTimeMillis = System.currentTimeMillis();
            Task task = controller.worker.submitTask(new UncaughtExceptionTask(controller, currentTimeMillis, throwable, thread, settingsProvider));
            // Waits for the report task; any failure is ignored.
            try {
                TaskUtils.await(task);
            } catch (Exception ignored) {
            }
        }
    }

    public final void removeOverlayDrawable(Drawable drawable) {
        ((ViewOverlay) this.target).remove(drawable);
    }

    /**
     * These setters write straight into the AdConfig that the kind 15 constructor creates. With
     * another target, each throws NullPointerException or ClassCastException.
     */
    public final void setFlagJ(Boolean value) {
        ((AdConfig) this.target).flagJ = value;
    }

    public final void setFlagK(Boolean value) {
        ((AdConfig) this.target).flagK = value;
    }

    public final void setFlagI(Boolean value) {
        ((AdConfig) this.target).flagI = value;
    }

    public final void setCountC(Integer value) {
        ((AdConfig) this.target).countC = value;
    }

    public final void setCountD(Integer value) {
        ((AdConfig) this.target).countD = value;
    }

    public final void setScaleA(Float value) {
        ((AdConfig) this.target).scaleA = value;
    }

    public final void setScaleB(Float value) {
        ((AdConfig) this.target).scaleB = value;
    }

    public final void setCountF(Integer value) {
        ((AdConfig) this.target).countF = value;
    }

    public final void setCountE(Integer value) {
        ((AdConfig) this.target).countE = value;
    }

    public final void setCountH(Integer value) {
        ((AdConfig) this.target).countH = value;
    }

    public final void setCountG(Integer value) {
        ((AdConfig) this.target).countG = value;
    }

    /**
     * Builds the request path from the method name and appends the payload as base64 after a
     * question mark when there is one. For example, method name q and payload bytes 1, 2, 3 give
     * /q?AQID.
     */
    public final void uploadToSession(Metadata headers, byte[] payload) {
        PerfMark.startTask("uploadToSession");
        String path = "/" + ((StreamState) this.target).method.name;
        if (payload != null) {
            ((StreamState) this.target).hasPayload = true;
            path = StringUtils.concat(path, "?").append(BaseEncoding.base64().encode(payload)).toString();
        }
        try {
            // Header writes hold the transport's shared lock, so they do not interleave with other
            // writers on that transport. stopTask sits in finally, so the trace task closes even
            // when writing throws.
            synchronized (((StreamState) this.target).transport.lock) {
                FrameWriter.writeHeaders(((StreamState) this.target).transport, headers, path);
            }
        } finally {
            PerfMark.stopTask("uploadToSession");
        }
    }

    @Override
    public final RequestBuilder withEntries(List list) {
        // Ignores the list and returns this, like the no-argument builder steps.
        return this;
    }

    @Override
    public final Object apply(Object input) throws Exception {
        switch (this.kind) {
            // Kind 24 turns a two-element array of name and ValueSpec into an Entry. Any other
            // length throws IllegalArgumentException naming the size, and wrong element types
            // throw ClassCastException.
            case 24:
                Object[] parts = (Object[]) input;
                if (parts.length != 2) {
                    throw new IllegalArgumentException("Array of size 2 expected but got " + parts.length);
                }
                EntryFactory factory = (EntryFactory) this.target;
                Object first = parts[0];
                Object second = parts[1];
                // getClass throws NullPointerException when target is null, even though the
                // factory is not used further.
                factory.getClass();
                String name = (String) first;
                ValueSpec spec = (ValueSpec) second;
                return new Entry(name, spec);
            default:
                // Other kinds wrap the single input in a one-element array for the zipper held by
                // the ZipOperator. A null result becomes a NullPointerException with the zipper
                // message.
                Object combined = ((Function) ((ZipOperator) this.target).zipper).apply(new Object[]{input});
                ObjectHelper.requireNonNull(combined, "The zipper returned a null value");
                return combined;
        }
    }

    @Override
    public final RequestBuilder withPermissions(Name permissions) {
        if (permissions == null) {
            // Code 9 reports parameter name of setName. throwNullArgument always throws, so the
            // throw null after it only marks the branch's end.
            throwNullArgument(9);
            throw null;
        }
        return this;
    }

    @Override
    public final SimpleFunctionDescriptor build() {
        // Works only when target holds an ErrorFunctionDescriptor.
        return (ErrorFunctionDescriptor) this.target;
    }

    @Override
    public final int readUnsignedShort() throws IOException {
        // Java evaluates the left read first, so the first byte is the high byte: 0x01 then 0x02
        // give 258. End of stream in either read throws EndOfStreamException.
        return (this.readUnsignedByte() << 8) | this.readUnsignedByte();
    }

    @Override
    public final ModelLoader createLoader(ModelRequest request) {
        // Each call makes a new loader, which calls back into openResolver here for every Uri it
        // loads.
        return new UriModelLoader(this);
    }

    @Override
    public final void dump(String prefix, FileDescriptor fileDescriptor, PrintWriter printWriter, String[] args) {
        // This and the activity lifecycle and event methods below pass straight to the
        // AudienceNetworkActivity in target through its static helpers.
        AudienceNetworkActivity.access$1201((AudienceNetworkActivity) this.target, prefix, fileDescriptor, printWriter, args);
    }

    @Override
    public final Type getType() {
        return (Type) this.target;
    }

    @Override
    public final void setClient(BreadcrumbClient client) {
        // Sets the client that sendAnalyticsEvent reads; while target is null, events are dropped.
        this.target = client;
    }

    @Override
    public final void finish(int code) {
        // The code argument is not passed on.
        AudienceNetworkActivity.access$601((AudienceNetworkActivity) this.target);
    }

    @Override
    public final RequestBuilder withOptions(CallableMemberDescriptor.Kind options) {
        if (options == null) {
            throwNullArgument(6);
            throw null;
        }
        return this;
    }

    @Override
    public final int getHeight() {
        return ((ExtendedFloatingActionButton) this.target).getMeasuredHeight();
    }

    @Override
    public final ViewGroup.LayoutParams getLayoutParams() {
        // -2 for both sizes is ViewGroup.LayoutParams.WRAP_CONTENT.
        return new ViewGroup.LayoutParams(-2, -2);
    }

    @Override
    public final int getPaddingEnd() {
        return ((ExtendedFloatingActionButton) this.target).getPaddingEnd();
    }

    @Override
    public final int getPaddingStart() {
        return ((ExtendedFloatingActionButton) this.target).getPaddingStart();
    }

    /**
     * Measured width minus twice the smaller of start and end padding, plus both. For example, 176 - 2*12 + 28
     * + 12 = 192.
     */
    @Override
    public final int getWidth() {
        // With equal paddings the terms cancel: 176 - 2*12 + 12 + 12 = 176. The result differs
        // from the measured width only when start and end padding differ.
        return (((ExtendedFloatingActionButton) this.target).getMeasuredWidth() - (Math.min(((ExtendedFloatingActionButton) this.target).getPaddingStart(), ((ExtendedFloatingActionButton) this.target).getPaddingEnd()) * 2)) + ((ExtendedFloatingActionButton) this.target).getPaddingStart() + ((ExtendedFloatingActionButton) this.target).getPaddingEnd();
    }

    @Override
    public final RequestBuilder withSpec(Modality spec) {
        if (spec == null) {
            throwNullArgument(2);
            throw null;
        }
        return this;
    }

    @Override
    public final Object emitValue(Subscriber subscriber) {
        Subscription subscription = new Subscription(subscriber);
        // The subscription is registered with the subscriber before the caller receives it.
        subscriber.register(new Registration(0, this, subscription));
        return subscription;
    }

    @Override
    public final RequestBuilder self() {
        return this;
    }

    @Override
    public final RequestBuilder current() {
        return this;
    }

    @Override
    public final com.bumptech.glide.load.data.DataFetcher openResolver(Uri uri) {
        // target must be the ContentResolver; the fetcher opens the Uri's stream through it.
        return new com.bumptech.glide.load.data.StreamLocalUriFetcher((ContentResolver) this.target, uri);
    }

    @Override
    public final RequestBuilder unchanged() {
        return this;
    }

    @Override
    public final RequestBuilder identity() {
        return this;
    }

    @Override
    public final RequestBuilder withHandler(DeclarationDescriptor handler) {
        if (handler == null) {
            // Code 0 falls to the defaults in throwNullArgument and gives IllegalArgumentException
            // for parameter owner of setOwner.
            throwNullArgument(0);
            throw null;
        }
        return this;
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        AudienceNetworkActivity.access$1101((AudienceNetworkActivity) this.target, requestCode, resultCode, data);
    }

    @Override
    public final void onAdClicked() {
        // Each InterstitialAdHolder callback is skipped while callback is null, so events that
        // come before it is set are not reported.
        if (((InterstitialAdHolder) this.target).callback != null) {
            ((InterstitialAdHolder) this.target).callback.reportAdClicked();
        }
    }

    @Override
    public final void onAdClicked(com.vungle.ads.BaseAd ad) {
        // Each adapter callback passes the adapter itself as the source and does nothing while
        // mediationInterstitialListener is null.
        if (((VungleInterstitialAdapter) this.target).mediationInterstitialListener != null) {
            ((VungleInterstitialAdapter) this.target).mediationInterstitialListener.onAdClicked((VungleInterstitialAdapter) this.target);
        }
    }

    @Override
    public final void onAdDismissed() {
        if (((InterstitialAdHolder) this.target).callback != null) {
            ((InterstitialAdHolder) this.target).callback.onAdClosed();
        }
    }

    @Override
    public final void onAdEnd(com.vungle.ads.BaseAd ad) {
        if (((VungleInterstitialAdapter) this.target).mediationInterstitialListener != null) {
            ((VungleInterstitialAdapter) this.target).mediationInterstitialListener.onAdClosed((VungleInterstitialAdapter) this.target);
        }
    }

    @Override
    public final void onAdFailedToLoad(com.vungle.ads.BaseAd ad, VungleError error) {
        // The SDK error is converted to an AdError before it is handed on.
        AdError adError = VungleMediationAdapter.getAdError(error);
        adError.toString();
        if (((VungleInterstitialAdapter) this.target).mediationInterstitialListener != null) {
            ((VungleInterstitialAdapter) this.target).mediationInterstitialListener.onAdFailedToLoad((VungleInterstitialAdapter) this.target, adError);
        }
    }

    @Override
    public final void onAdFailedToPlay(com.vungle.ads.BaseAd ad, VungleError error) {
        VungleMediationAdapter.getAdError(error).toString();
    }

    @Override
    public final void onAdImpression(com.vungle.ads.BaseAd ad) {
    }

    @Override
    public final void onAdLeftApplication(com.vungle.ads.BaseAd ad) {
        if (((VungleInterstitialAdapter) this.target).mediationInterstitialListener != null) {
            ((VungleInterstitialAdapter) this.target).mediationInterstitialListener.onAdLeftApplication((VungleInterstitialAdapter) this.target);
        }
    }

    @Override
    public final void onAdLoaded() {
        // Kind 20 stores the result as DisplayAd and every other kind as VideoAd, under the
        // request's key. A result of the other type throws ClassCastException.
        switch (this.kind) {
            case 20:
                AdCache displayCache = (AdCache) ((PendingLoad) this.target).cache;
                displayCache.entries.put(((LoadRequest) ((PendingLoad) this.target).request).key, (DisplayAd) ((PendingLoad) this.target).result);
                return;
            default:
                AdCache videoCache = (AdCache) ((PendingLoad) this.target).cache;
                videoCache.entries.put(((LoadRequest) ((PendingLoad) this.target).request).key, (VideoAd) ((PendingLoad) this.target).result);
                return;
        }
    }

    @Override
    public final void onAdLoaded(com.vungle.ads.BaseAd ad) {
        if (((VungleInterstitialAdapter) this.target).mediationInterstitialListener != null) {
            ((VungleInterstitialAdapter) this.target).mediationInterstitialListener.onAdLoaded((VungleInterstitialAdapter) this.target);
        }
    }

    @Override
    public final void onAdShowed() {
        // Open is reported before the impression.
        if (((InterstitialAdHolder) this.target).callback != null) {
            ((InterstitialAdHolder) this.target).callback.onAdOpened();
            ((InterstitialAdHolder) this.target).callback.reportAdImpression();
        }
    }

    @Override
    public final void onAdStart(com.vungle.ads.BaseAd ad) {
        if (((VungleInterstitialAdapter) this.target).mediationInterstitialListener != null) {
            ((VungleInterstitialAdapter) this.target).mediationInterstitialListener.onAdOpened((VungleInterstitialAdapter) this.target);
        }
    }

    @Override
    public final void onBackPressed() {
        AudienceNetworkActivity.access$801((AudienceNetworkActivity) this.target);
    }

    @Override
    public final void onComplete(MediaView mediaView) {
        if (((NativeAdHolder) this.target).callback != null) {
            ((NativeAdHolder) this.target).callback.onVideoComplete();
        }
    }

    @Override
    public final void onConfigurationChanged(Configuration configuration) {
        AudienceNetworkActivity.access$901((AudienceNetworkActivity) this.target, configuration);
    }

    @Override
    public final void onCreate(Bundle bundle) {
        AudienceNetworkActivity.access$001((AudienceNetworkActivity) this.target, bundle);
    }

    @Override
    public final void onDestroy() {
        AudienceNetworkActivity.access$701((AudienceNetworkActivity) this.target);
    }

    @Override
    public final void onEnterFullscreen(MediaView mediaView) {
    }

    @Override
    public final void onExitFullscreen(MediaView mediaView) {
    }

    @Override
    public final void onFinish() {
        // Both session and listener must be set. owner.getClass throws NullPointerException if the
        // session has no owner, before the listener is told.
        if (((TimerController) this.target).state.session != null && ((TimerController) this.target).state.listener != null) {
            ((TimerController) this.target).state.session.owner.getClass();
            ((FinishListener) ((TimerController) this.target).state.listener).onFinished();
        }
    }

    @Override
    public final void onFullscreenBackground(MediaView mediaView) {
    }

    @Override
    public final void onFullscreenForeground(MediaView mediaView) {
    }

    @Override
    public final void onPause() {
        AudienceNetworkActivity.access$201((AudienceNetworkActivity) this.target);
    }

    @Override
    public final void onPause(MediaView mediaView) {
    }

    @Override
    public final void onPlay(MediaView mediaView) {
    }

    @Override
    public final void onResume() {
        AudienceNetworkActivity.access$301((AudienceNetworkActivity) this.target);
    }

    @Override
    public final void onSaveInstanceState(Bundle bundle) {
        AudienceNetworkActivity.access$501((AudienceNetworkActivity) this.target, bundle);
    }

    @Override
    public final void onStart() {
        AudienceNetworkActivity.access$101((AudienceNetworkActivity) this.target);
    }

    @Override
    public final void onStop() {
        AudienceNetworkActivity.access$401((AudienceNetworkActivity) this.target);
    }

    @Override
    public final boolean onTouchEvent(MotionEvent motionEvent) {
        return AudienceNetworkActivity.access$1001((AudienceNetworkActivity) this.target, motionEvent);
    }

    @Override
    public final void onVolumeChange(MediaView mediaView, float volume) {
    }

    // Reads up to length bytes; fails only when the stream ended before any byte was read.
    @Override
    public final int readFully(int length, byte[] buffer) throws IOException {
        int total = 0;
        int read = 0;
        // The loop ends once length bytes are in or read returns -1, and each read asks only for
        // the bytes still missing, starting at offset total. For length 10 on a stream with 4
        // bytes, read gives 4 and then -1, and 4 is returned.
        while (total < length && (read = ((InputStream) this.target).read(buffer, total, length - total)) != -1) {
            total += read;
        }
        // read stays 0 when length is 0, so that case returns 0 instead of throwing.
        if (total != 0 || read != -1) {
            return total;
        }
        throw new EndOfStreamException();
    }

    @Override
    public final RequestBuilder withCallback(KotlinType callback) {
        if (callback == null) {
            // Code 19 reports parameter type of setReturnType.
            throwNullArgument(19);
            throw null;
        }
        return this;
    }

    @Override
    public final RequestBuilder withFilter(ReceiverParameterDescriptor filter) {
        return this;
    }

    @Override
    public final RequestBuilder asIs() {
        return this;
    }

    @Override
    public final long skip(long count) throws IOException {
        // A negative count skips nothing.
        if (count < 0) {
            return 0L;
        }
        long remaining = count;
        while (remaining > 0) {
            long skipped = ((InputStream) this.target).skip(remaining);
            // InputStream.skip may return 0 before the end, so a single read tells end of stream
            // apart from a stall, and a byte read counts as one skipped.
            if (skipped <= 0) {
                if (((InputStream) this.target).read() == -1) {
                    break;
                }
                skipped = 1;
            }
            remaining -= skipped;
        }
        // Returns the bytes actually skipped. For count 5 where the stream ends after 3, remaining
        // is 2 and 3 is returned.
        return count - remaining;
    }

    @Override
    public final RequestBuilder withFlags(DescriptorVisibility flags) {
        if (flags == null) {
            throwNullArgument(4);
            throw null;
        }
        return this;
    }

    @Override
    public final java.lang.String toString() {
        // Kind 2 appends the Fragment, kind 18 shows only the URL, and other kinds use
        // Object.toString.
        switch (this.kind) {
            case 2:
                return super.toString() + "{fragment=" + ((Fragment) this.target) + "}";
            case 18:
                return ((URL) this.target).toString();
            default:
                return super.toString();
        }
    }

    @Override
    public final RequestBuilder withAnnotations(Annotations annotations) {
        if (annotations == null) {
            throwNullArgument(29);
            throw null;
        }
        return this;
    }

    @Override
    public final short readUnsignedByte() throws IOException {
        // read returns 0 to 255 or -1, so the short returned is never negative.
        int read = ((InputStream) this.target).read();
        if (read != -1) {
            return (short) read;
        }
        throw new EndOfStreamException();
    }

    @Override
    public final void sendAnalyticsEvent(Bundle bundle, String name) {
        BreadcrumbClient client = (BreadcrumbClient) this.target;
        if (client != null) {
            try {
                // The event JSON gets a fixed prefix and a time relative to the core's startTime.
                // It is then queued on the worker without waiting, unlike reportUncaughtException.
                // A JSONException drops the event.
                String message = "$A$:" + buildEventJson(bundle, name);
                CrashCore core = client.core;
                long elapsed = System.currentTimeMillis() - core.startTime;
                CrashController controller = core.controller;
                LogEventTask task = new LogEventTask(controller, elapsed, message);
                controller.worker.submit(task);
            } catch (JSONException ignored) {
            }
        }
    }

    @Override
    public final RequestBuilder itself() {
        return this;
    }

    public final void hideAndDispatch(View view) {
        if (view.getParent() != null) {
            // 8 is View.GONE. A view without a parent is left as it is, but the dispatcher is
            // called either way.
            view.setVisibility(8);
        }
        ((Dispatcher) this.target).dispatch(0);
    }
}
