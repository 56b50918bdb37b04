package com.jalreza.interstitial;

import com.jalreza.common.AdstirErrorCode;
import com.jalreza.common.AdstirErrorNumber;

/**
 * Stand-in for the ad SDK's interstitial error codes: AdstirErrorNumber's names and int codes.
 */
public enum AdstirInterstitialErrorCode implements AdstirErrorCode {
    UNKNOWN,
    NO_FILL,
    NETWORK_ERROR,
    FAILED_TO_SHOW;

    @Override
    public String getMessage() {
        return "interstitial: " + name();
    }

    @Override
    public int getIntCode() {
        return AdstirErrorNumber.valueOf(name()).getIntCode();
    }
}
