/*
 * Tests AdapterBase through TestAdapter, a minimal subclass whose fetch only counts calls. Config
 * filtering by class name and spot type, the stored track-URL file with its retry counts, the
 * signed reward callback, event forwarding to the listener, and the type and error-code checks are
 * each covered by one test. Track-URL lines take the form count, tab, URL, newline, and stored
 * reads the file back. Every URL aims at an unreachable port, so each hit fails and its stored
 * line can be checked.
 */
package com.jalreza.interstitial.mediationadapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;

import com.jalreza.common.AdstirErrorCode;
import com.jalreza.common.AdstirErrorNumber;
import com.jalreza.common.Sha1;
import com.jalreza.interstitial.AdstirInterstitialConfig;
import com.jalreza.interstitial.AdstirInterstitialDistResponse;
import com.jalreza.interstitial.AdstirInterstitialErrorCode;
import com.jalreza.interstitial.AdstirInterstitialSpot;
import com.jalreza.interstitial.AdstirVideoAds;
import com.jalreza.videoreward.AdstirVideoRewardErrorCode;
import com.jalreza.videoreward.AdstirVideoRewardResult;

import java.io.FileInputStream;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AdapterBaseTest {
    /** Nothing listens on port 1 here, so every hit of these URLs fails. */
    static final String FAILING = "https://127.0.0.1:1/";

    Context context = RuntimeEnvironment.getApplication();

    /** The smallest adapter: it counts its fetches. */
    static class TestAdapter extends AdapterBase {
        /**
         * Counts calls to fetch(int), which the three-argument fetch reaches once per call in the
         * listener test.
         */
        int fetches;

        public void destroy() {
        }

        public boolean show(int id) {
            return false;
        }

        public void pause() {
        }

        public void resume(Activity activity) {
        }

        public void fetch(int incodeProcess) {
            fetches++;
        }

        /**
         * These two types are the ones setType accepts, so "banner" is refused.
         */
        protected String[] getAllowedTypes() {
            return new String[] {"instl", "vrads"};
        }

        /**
         * Eight placeholders, filled in order with spot, network id, user id, ad id, transaction
         * id, currency, amount and hash.
         */
        protected String getRewardedVideoCallbackUrl() {
            return FAILING + "reward?sp=%d&nid=%d&uid=%s&ad=%s&tid=%s&cur=%s&amount=%s&hash=%s";
        }

        protected String getSdkKey() {
            return "key";
        }
    }

    /**
     * One spot per type, in the order given.
     */
    static AdstirInterstitialConfig config(String classname, String... types) {
        AdstirInterstitialConfig config = new AdstirInterstitialConfig();
        config.setClassName(classname);
        for (String type : types)
            config.addSpot(new AdstirInterstitialSpot(type));
        return config;
    }

    String stored() throws Exception {
        // The file is read from the app's private files directory; a missing file reads as "",
        // just like an empty one.
        try (FileInputStream in = context.openFileInput(AdapterBase.ADSTIR_REWARD_STORE_URL_FILEMAME)) {
            return new String(in.readAllBytes(), "UTF-8");
        } catch (java.io.FileNotFoundException e) {
            return "";
        }
    }

    @Test
    public void availableConfigsKeepTheAdaptersAllowedSpots() {
        // Two Mine configs, one Other, and a banner spot that is not allowed.
        ArrayList<AdstirInterstitialConfig> configs = new ArrayList<AdstirInterstitialConfig>(Arrays.asList(
                config("Mine", "instl", "banner"), config("Other", "instl"), config("Mine", "vrads")));
        String[] allowed = {"instl", "vrads"};

        ArrayList<AdstirInterstitialConfig> result = AdapterBase.getAvailableConfigs(configs, "Mine", allowed);
        // The two Mine configs are merged into one, banner is dropped, and the allowed spots keep
        // their order.
        assertEquals(1, result.size());
        assertEquals("Mine", result.get(0).getClassName());
        assertEquals(2, result.get(0).getSpots().size());
        assertEquals("instl", result.get(0).getSpots().get(0).getType());
        assertEquals("vrads", result.get(0).getSpots().get(1).getType());
        assertTrue(AdapterBase.getAvailableConfigs(configs, "None", allowed).isEmpty());
    }

    @Test
    public void storedTrackUrlsAreDroppedOrRetriedWithACount() throws Exception {
        AdapterBase.appendTrackUrl(context, "0\t" + FAILING + "a\n");
        AdapterBase.appendTrackUrl(context, "11\t" + FAILING + "b\n3\t" + FAILING + "c\n");
        AdapterBase.appendTrackUrl(context, "0\thttp://127.0.0.1:1/d\n");
        // Four lines are stored: a, b and c over https, and d over http.
        assertEquals(4, stored().split("\n").length);

        AdapterBase.clearSpecifiedUrl(context, FAILING + "c");
        // Clearing c leaves only a and b, so d is gone as well.
        assertEquals("0\t" + FAILING + "a\n11\t" + FAILING + "b\n", stored());

        AdapterBase.appendTrackUrl(context, "0\thttp://127.0.0.1:1/d\n");
        // a fails and is written back with count 1; b, already at 11, is dropped, and d is not
        // kept.
        AdapterBase.hitStoredTrackUrl(context);
        assertEquals("1\t" + FAILING + "a\n", stored());
    }

    @Test
    public void rewardCallbackIsSignedAndStored() throws Exception {
        TestAdapter adapter = new TestAdapter();
        adapter.activity = Robolectric.buildActivity(Activity.class).get();
        adapter.setAdId("ad");
        adapter.setDistResponse(new AdstirInterstitialDistResponse(12, 34, "coin", "5"));

        AdstirVideoAds.setMediaUserID(null);
        // With no media user id the callback stores nothing, even when run on the calling thread.
        adapter.getRewardCallbackThread().run();
        assertEquals("", stored());

        AdstirVideoAds.setMediaUserID("user 1");
        Thread thread = adapter.getRewardCallbackThread();
        thread.start();
        // Waits up to 100 × 100 ms for the first failed hit to be stored with count 1.
        for (int i = 0; i < 100 && !stored().startsWith("1\t"); i++)
            Thread.sleep(100);
        String url = stored().split("\t")[1].trim();
        // The thread may go on retrying, so it is interrupted until it ends, keeping it from
        // writing during later checks.
        while (thread.isAlive()) {
            thread.interrupt();
            thread.join(100);
        }

        String tid = url.replaceAll(".*&tid=([^&]*).*", "$1");
        // The user id is URL-encoded, so the space in "user 1" shows as +.
        assertTrue(url.startsWith(FAILING + "reward?sp=12&nid=34&uid=user+1&ad=ad&tid="));
        // The hash is SHA-1 of spot, network id, decoded transaction id, currency, amount and user
        // id joined: "12" + "34" + tid + "coin" + "5" + "user 1".
        assertEquals(Sha1.generate("1234" + URLDecoder.decode(tid, "UTF-8") + "coin5user 1"),
                url.replaceAll(".*&hash=", ""));
    }

    @Test
    public void aLoadsResultReachesTheListenerOnceAndOtherEventsAlways() {
        final StringBuilder events = new StringBuilder();
        AdapterListener listener = new AdapterListener() {
            public void onLoad(int id) { events.append("load").append(id).append(' '); }
            public void onFailed(int id, AdstirErrorCode error) { events.append("failed").append(id).append(' '); }
            public void onClicked() { events.append("clicked "); }
            public void onClose() { events.append("close "); }
            public void onStart() { events.append("start "); }
            public void onReward() { events.append("reward "); }
            public void onRewardCanceled() { events.append("canceled "); }
            public void onStartFailed(int id, AdstirErrorCode error) { events.append("startfailed "); }
            public void onFinished(AdstirVideoRewardResult result) { events.append("finished "); }
        };
        TestAdapter adapter = new TestAdapter();
        Activity activity = Robolectric.buildActivity(Activity.class).get();

        adapter.fetch(activity, listener, 7);
        adapter.onLoad(7);
        // Only the first load result for fetch 7 is forwarded, so this onFailed is dropped, while
        // both clicks get through.
        adapter.onFailed(7, AdstirInterstitialErrorCode.NO_FILL);
        adapter.onClicked();
        adapter.onClicked();
        adapter.fetch(activity, listener, 8);
        adapter.onFailed(8, AdstirInterstitialErrorCode.NO_FILL);
        // For fetch 8 the failure came first, so this onLoad is dropped.
        adapter.onLoad(8);
        adapter.onReward();
        adapter.onFinished(new AdstirVideoRewardResult());
        // After destoryImple the onClose is not forwarded.
        adapter.destoryImple();
        adapter.onClose();

        assertEquals("load7 clicked clicked failed8 reward finished ", events.toString());
        // Two fetches, one for each three-argument fetch call.
        assertEquals(2, adapter.fetches);
    }

    @Test
    public void typesAreCheckedAndPickTheErrorCodes() {
        TestAdapter adapter = new TestAdapter();
        // A refused type leaves the type null.
        assertFalse(adapter.setType("banner"));
        assertNull(adapter.getType());

        assertTrue(adapter.setType("instl"));
        AdstirErrorCode code = adapter.getErrorCode(AdstirErrorNumber.NO_FILL);
        // With instl the error codes come from the interstitial set, and with vrads from the
        // video-reward set.
        assertEquals(AdstirInterstitialErrorCode.NO_FILL, code);

        assertTrue(adapter.setType("vrads"));
        assertEquals(AdstirVideoRewardErrorCode.NO_FILL, adapter.getErrorCode(AdstirErrorNumber.NO_FILL));
        // The form with a message keeps the text and takes its int code from AdstirErrorNumber.
        code = adapter.getErrorCode(AdstirErrorNumber.NETWORK_ERROR, "timed out");
        assertEquals("timed out", code.getMessage());
        assertEquals(AdstirErrorNumber.NETWORK_ERROR.getIntCode(), code.getIntCode());
    }
}
