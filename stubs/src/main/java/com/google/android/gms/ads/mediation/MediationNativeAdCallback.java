// Stand-in for the Google Mobile Ads SDK: the callback of a mediated native ad.
package com.google.android.gms.ads.mediation;

public interface MediationNativeAdCallback {
    void onVideoComplete();
}
