package net.zucks.view;

import android.content.Context;

import net.zucks.listener.AdInterstitialListener;

/**
 * Stand-in for the interstitial ad SDK: there is no ad network here, so load and show report
 * failure to the listener.
 */
public class AdInterstitial {
    private final AdInterstitialListener listener;

    public AdInterstitial(Context context, String frameId, AdInterstitialListener listener) {
        this.listener = listener;
    }

    public void load() {
        listener.onLoadFailure(new Exception("no ad network"));
    }

    public void show() {
        listener.onShowFailure(new Exception("no ad loaded"));
    }
}
