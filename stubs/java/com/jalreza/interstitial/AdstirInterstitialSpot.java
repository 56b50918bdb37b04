package com.jalreza.interstitial;

/**
 * Stand-in for one spot of the ad SDK's delivery config: its ad type (instl, vrads and so on).
 */
public class AdstirInterstitialSpot {
    private final String type;

    public AdstirInterstitialSpot(String type) {
        this.type = type;
    }

    public String getType() {
        return type;
    }
}
