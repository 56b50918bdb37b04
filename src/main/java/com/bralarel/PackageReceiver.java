/*
 * Broadcast receiver whose onReceive does nothing, so any broadcast delivered to it has no effect.
 */
package com.bralarel;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class PackageReceiver extends BroadcastReceiver {
    final String TAG = "EXEC";

    @Override
    public void onReceive(Context context, Intent intent) {
    }
}
