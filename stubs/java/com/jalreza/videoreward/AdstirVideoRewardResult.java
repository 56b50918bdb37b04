package com.jalreza.videoreward;

/**
 * Stand-in for the ad SDK's result of a finished reward video, which AdapterBase hands on as is.
 */
public class AdstirVideoRewardResult {
}
