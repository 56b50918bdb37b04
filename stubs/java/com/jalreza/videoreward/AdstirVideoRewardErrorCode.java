package com.jalreza.videoreward;

import com.jalreza.common.AdstirErrorCode;
import com.jalreza.common.AdstirErrorNumber;

/**
 * Stand-in for the ad SDK's video-reward error codes: AdstirErrorNumber's names and int codes.
 */
public enum AdstirVideoRewardErrorCode implements AdstirErrorCode {
    NO_FILL,
    NETWORK_ERROR;

    @Override
    public String getMessage() {
        return "video reward: " + name();
    }

    @Override
    public int getIntCode() {
        return AdstirErrorNumber.valueOf(name()).getIntCode();
    }
}
