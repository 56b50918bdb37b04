package com.jalreza.common;

/**
 * Stand-in for the ad SDK's error numbers. The interstitial and video-reward error codes use the
 * same constant names, and take their int code from here.
 */
public enum AdstirErrorNumber {
    UNKNOWN(1),
    NO_FILL(2),
    NETWORK_ERROR(3),
    FAILED_TO_SHOW(4);

    private final int code;

    AdstirErrorNumber(int code) {
        this.code = code;
    }

    public int getIntCode() {
        return code;
    }
}
