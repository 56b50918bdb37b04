package com.jalreza.interstitial;

import java.util.ArrayList;

/**
 * Stand-in for the ad SDK's delivery config: an adapter class name and its spots.
 */
public class AdstirInterstitialConfig {
    private String className;
    private final ArrayList<AdstirInterstitialSpot> spots = new ArrayList<AdstirInterstitialSpot>();

    public String getClassName() {
        return className;
    }

    public void setClassName(String className) {
        this.className = className;
    }

    public ArrayList<AdstirInterstitialSpot> getSpots() {
        return spots;
    }

    public void addSpot(AdstirInterstitialSpot spot) {
        spots.add(spot);
    }
}
