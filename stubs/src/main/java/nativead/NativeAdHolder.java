// Stand-in for Google Mobile Ads' Facebook mediation native ad: holds the callback it reports to.
package nativead;

import com.google.android.gms.ads.mediation.MediationNativeAdCallback;

public class NativeAdHolder {
    public MediationNativeAdCallback callback;
}
