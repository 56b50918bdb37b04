package com.jalreza.interstitial.mediationadapter;

import com.jalreza.common.AdstirErrorCode;
import com.jalreza.videoreward.AdstirVideoRewardResult;

/**
 * Stand-in for the ad SDK's listener that AdapterBase reports an adapter's events to.
 */
public interface AdapterListener {
    void onLoad(int incodeProcess);

    void onFailed(int incodeProcess, AdstirErrorCode error);

    void onClicked();

    void onClose();

    void onStart();

    void onReward();

    void onRewardCanceled();

    void onStartFailed(int incodeProcess, AdstirErrorCode error);

    void onFinished(AdstirVideoRewardResult result);
}
