package net.zucks.listener;

/**
 * Stand-in for the interstitial ad SDK's listener: the callbacks that MainActivity implements.
 */
public interface AdInterstitialListener {
    void onReceiveAd();

    void onLoadFailure(Exception e);

    void onShowAd();

    void onShowFailure(Exception e);

    void onTapAd();

    void onCancelDisplayRate();

    void onCloseAd();
}
