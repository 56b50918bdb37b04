package com.jalreza.common;

/**
 * Stand-in for the ad SDK's string helper.
 */
public class StringUtil {

    public static boolean isEmpty(String s) {
        return s == null || s.isEmpty();
    }
}
