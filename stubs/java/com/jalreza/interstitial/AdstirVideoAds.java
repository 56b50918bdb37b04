package com.jalreza.interstitial;

/**
 * Stand-in for the ad SDK's video ad entry point: it keeps the media user ID.
 */
public class AdstirVideoAds {
    private static String mediaUserID;

    public static String getMediaUserID() {
        return mediaUserID;
    }

    public static void setMediaUserID(String id) {
        mediaUserID = id;
    }
}
