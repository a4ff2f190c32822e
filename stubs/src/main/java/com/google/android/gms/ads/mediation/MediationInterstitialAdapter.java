// Stand-in for the Google Mobile Ads SDK: a mediation interstitial adapter (no members are called).
package com.google.android.gms.ads.mediation;

public interface MediationInterstitialAdapter {
}
