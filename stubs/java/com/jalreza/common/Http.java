package com.jalreza.common;

import android.content.Context;
import android.os.Build;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/**
 * Stand-in for the ad SDK's HTTP helper: a real GET with a timeout and a User-Agent.
 */
public class Http {

    public static String getUA(Context context) {
        return "Mozilla/5.0 (Linux; Android " + Build.VERSION.RELEASE + "; " + Build.MODEL + ")";
    }

    /**
     * The body of a 200 reply, or null on any other status or failure.
     */
    public static String getHttp(String url, int seconds, String ua) {
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(seconds * 1000);
            connection.setReadTimeout(seconds * 1000);
            connection.setRequestProperty("User-Agent", ua);
            try {
                if (connection.getResponseCode() != HttpURLConnection.HTTP_OK)
                    return null;
                try (InputStream in = connection.getInputStream()) {
                    return new String(in.readAllBytes(), StandardCharsets.UTF_8);
                }
            } finally {
                connection.disconnect();
            }
        } catch (Exception e) {
            return null;
        }
    }
}
