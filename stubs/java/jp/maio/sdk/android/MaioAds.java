package jp.maio.sdk.android;

import android.app.Activity;

/**
 * Stand-in for the video ad SDK: there is no ad network here, so a video ad is never ready.
 */
public class MaioAds {

    public static void init(Activity activity, String mediaId, MaioAdsListener listener) {
    }

    public static boolean canShow() {
        return false;
    }

    public static void show() {
    }
}
