package com.jalreza.common;

/**
 * Stand-in for the ad SDK's error code type, as AdapterBase reads it.
 */
public interface AdstirErrorCode {
    String getMessage();

    int getIntCode();
}
