package com.bralarel;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.preference.PreferenceManager;
import android.widget.ListView;

import org.junit.rules.ExternalResource;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import ratesserver.RatesServer;

/**
 * Runs the rates stand-in, points the app's rates URL at it and holds the rate tasks until run().
 */
public class RatesRule extends ExternalResource {
    RatesServer server;
    final PausedExecutorService executor = new PausedExecutorService();

    @Override
    protected void before() throws Throwable {
        server = new RatesServer();
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putString(GetRateAsyncTask.PREF_KEY_RATE_URL, server.url()).commit();
        ShadowPausedAsyncTask.overrideExecutor(executor);
    }

    @Override
    protected void after() {
        server.stop();
    }

    /** Runs the waiting rate tasks and their results on the main thread. */
    void run() {
        executor.runAll();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Each row's code as the list shows it. */
    static String codes(ListView list) {
        StringBuilder s = new StringBuilder();
        for (int i = 0; i < list.getAdapter().getCount(); i++)
            s.append(((Item) list.getAdapter().getItem(i)).Unit).append(' ');
        return s.toString().trim();
    }
}
