package ixvelio.app.valvotec.screen.home.main

import android.app.Activity
import android.os.Bundle
import com.android.facebook.ads
import com.google.firebase.analytics.ktx.analytics
import com.google.firebase.ktx.Firebase

/** The home screen's analytics and the ad placements it asks for once the ad SDK is set up. */
class AnalyticsTracker(private val activity: HomeActivity) {
    val primaryLoader = lazy { AdPlacement("home_banner") }
    val secondaryLoader = lazy { AdPlacement("home_native") }

    fun initialize(activity: Activity) {
        Firebase.analytics.logEvent("HOMEPAGE_VIEW", Bundle())
    }

    fun canLoad(): Boolean = ads.isInitialized() && !activity.isFinishing

    class AdPlacement(private val placement: String) {
        fun load() = Firebase.analytics.logEvent("AD_REQUEST", Bundle().apply { putString("placement", placement) })
    }
}
