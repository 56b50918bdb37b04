package jp.maio.sdk.android;

/**
 * Stand-in for the video ad SDK's listener: the callbacks that MainActivity implements.
 */
public interface MaioAdsListener {
    void onFinishedAd(int playtime, boolean skipped, int duration, String zoneId);

    void onClosedAd(String zoneId);
}
