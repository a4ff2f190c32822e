// Stand-in for Google Mobile Ads' Pangle mediation interstitial ad: holds the callback it reports to.
package interstitial;

import com.google.android.gms.ads.mediation.MediationInterstitialAdCallback;

public class InterstitialAdHolder {
    public MediationInterstitialAdCallback callback;
}
