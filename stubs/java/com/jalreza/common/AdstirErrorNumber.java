package com.jalreza.common;

/**
 * Stand-in for the ad SDK's error numbers. The interstitial and video-reward error codes use the
 * same constant names, and take their int code from here.
 */
public enum AdstirErrorNumber {
    NO_FILL(1),
    NETWORK_ERROR(2);

    private final int code;

    AdstirErrorNumber(int code) {
        this.code = code;
    }

    public int getIntCode() {
        return code;
    }
}
