package com.jalreza.interstitial;

import com.jalreza.common.AdstirErrorCode;
import com.jalreza.common.AdstirErrorNumber;

/**
 * Stand-in for the ad SDK's interstitial error codes: AdstirErrorNumber's names and int codes.
 */
public enum AdstirInterstitialErrorCode implements AdstirErrorCode {
    NO_FILL,
    NETWORK_ERROR;

    @Override
    public String getMessage() {
        return "interstitial: " + name();
    }

    @Override
    public int getIntCode() {
        return AdstirErrorNumber.valueOf(name()).getIntCode();
    }
}
