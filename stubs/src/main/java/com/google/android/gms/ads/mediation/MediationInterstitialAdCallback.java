// Stand-in for the Google Mobile Ads SDK: the callback of a mediated interstitial ad.
package com.google.android.gms.ads.mediation;

public interface MediationInterstitialAdCallback {
    void reportAdClicked();
    void reportAdImpression();
    void onAdOpened();
    void onAdClosed();
}
