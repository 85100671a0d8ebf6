package com.zenreria.zdzq.ad;

import android.view.View;

/**
 * Stand-in for the ad network, which is not rebuilt here: an interstitial closes at once and a
 * banner container stays empty.
 */
public final class AdNetwork {
    private AdNetwork() {
    }

    /** Shows no ad and reports it closed at once. */
    public static void showInterstitial(Runnable onClosed) {
        onClosed.run();
    }

    /** Leaves the container empty. */
    public static void loadBanner(View container) {
    }
}
