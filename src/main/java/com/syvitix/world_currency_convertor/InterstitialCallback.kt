package com.syvitix.world_currency_convertor

/**
 * The full-screen callback of a shown interstitial: its dismissal clears the ad and loads the next,
 * so advanceAd has a new one for its next turn.
 */
class InterstitialCallback(private val activity: MainActivity) : y1.k_2() {
    override fun a() {
        activity.interstitial = null
        activity.loadInterstitial()
    }
}
