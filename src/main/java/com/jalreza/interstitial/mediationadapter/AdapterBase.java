/*
 * Base class for mediation adapters: subclasses implement fetch, show, pause, resume and destroy,
 * while this class holds the listener, activity, server response and ad type, and passes subclass
 * events on to the listener. A caller sets a type with setType and then calls fetch(activity,
 * listener, code), which arms a one-shot loading flag so that only the first onLoad or onFailed
 * reaches the listener. Reward callbacks run on a background thread that stores a signed URL in an
 * app-private file and retries it. appendTrackUrl, clearSpecifiedUrl and hitStoredTrackUrl share
 * one lock over that file, and each line in it holds a retry count, a tab and an https URL.
 */
package com.jalreza.interstitial.mediationadapter;

import android.app.Activity;
import android.content.Context;
import android.util.SparseArray;

import com.jalreza.common.AdstirErrorCode;
import com.jalreza.common.AdstirErrorNumber;
import com.jalreza.common.Http;
import com.jalreza.common.Network;
import com.jalreza.common.Sha1;
import com.jalreza.common.StringUtil;
import com.jalreza.interstitial.AdstirInterstitialConfig;
import com.jalreza.interstitial.AdstirInterstitialDistResponse;
import com.jalreza.interstitial.AdstirInterstitialErrorCode;
import com.jalreza.interstitial.AdstirInterstitialSpot;
import com.jalreza.interstitial.AdstirVideoAds;
import com.jalreza.videoreward.AdstirVideoRewardErrorCode;
import com.jalreza.videoreward.AdstirVideoRewardResult;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

/**
 * メディエーションアダプターの為の抽象クラス。
 */
public abstract class AdapterBase {
    /**
     * Monitor guarding every read and rewrite of the stored-URL file; it is static, so all adapter
     * instances and threads contend on the same lock.
     */
    private static final Object ADSTIR_REWARD_TRACK_URL_FILELOCK = new Object();

    /**
     * Static, so setAdId on any adapter changes the value that every adapter's getAdId returns.
     */
    protected static String adid;
    protected AdapterListener listener;
    protected Activity activity;
    private Map<String, String> param = null;
    private AdstirInterstitialDistResponse distResponse;
    private String type;
    /**
     * One-shot gate: fetch sets it true, and the first onLoad or onFailed clears it, so later load
     * or fail callbacks for the same fetch are dropped.
     */
    private Boolean isLoading = false;

    /**
     * Name of the app-private file whose lines have the form count, tab, URL, newline.
     */
    protected static final String ADSTIR_REWARD_STORE_URL_FILEMAME = "adstir_reward_store_url.dat";

    public static final int ADSTIR_INTERSTITIAL_SDK_INIT_STATUS_UNINITIALIZED = 0;
    public static final int ADSTIR_INTERSTITIAL_SDK_INIT_STATUS_EXEC = 1;
    public static final int ADSTIR_INTERSTITIAL_SDK_INIT_STATUS_ALREADY = 2;
    public static final int ADSTIR_INTERSTITIAL_SDK_INIT_STATUS_ERR = 99;

    /**
     * Static, so a single map is shared by all adapter subclasses rather than one per instance.
     */
    protected static SparseArray<AdapterBase> instances = new SparseArray<AdapterBase>();
    protected static HashMap<Integer, Boolean> initialized = new HashMap<Integer, Boolean>();

    /**
     * SDKを初期化します(基底クラスでは未対応)
     *
     * @param activity activity
     * @param configs 配信設定
     */
    public static void init(Activity activity, ArrayList<AdstirInterstitialConfig> configs) {
        throw new UnsupportedOperationException();
    }

    /**
     * adstirの配信設定から、必要なスポットを取り出します
     *
     * @param configs adstirのサーバーサイドで作成された配信設定
     * @param classname スポットを取り出す為のキーとなる、アダプタークラス名
     * @param allowedTypes アダプター種別(instl,vradsなど)
     * @return スポット設定
     */
    protected static ArrayList<AdstirInterstitialConfig> getAvailableConfigs(ArrayList<AdstirInterstitialConfig> configs, String classname, String[] allowedTypes) {
        // Collects the spots of every config whose class name matches, keeping only spots whose
        // type is in allowedTypes.
        ArrayList<AdstirInterstitialSpot> array = new ArrayList<AdstirInterstitialSpot>();

        for (AdstirInterstitialConfig config : configs) {
            if (config.getClassName().equals(classname)) {
                ArrayList<AdstirInterstitialSpot> tmp = config.getSpots();
                for (AdstirInterstitialSpot spot : tmp) {
                    if (isAllowedType(allowedTypes, spot.getType())) {
                        array.add(spot);
                    }
                }
            }
        }

        // The result is either empty or holds a single config that merges all matching spots. For
        // example, two configs named X, each with one instl and one vrads spot, filtered by
        // {"vrads"}, give one config X with the two vrads spots.
        ArrayList<AdstirInterstitialConfig> result = new ArrayList<AdstirInterstitialConfig>();
        if (array.size() > 0) {
            AdstirInterstitialConfig tmpConfig = new AdstirInterstitialConfig();
            tmpConfig.setClassName(classname);
            for (int i = 0; i < array.size(); i++) {
                tmpConfig.addSpot(array.get(i));
            }
            result.add(tmpConfig);
        }
        return result;
    }

    /**
     * 報酬型でサポートされている設定あるかのチェックします
     *
     * @param allowedTypes サポートされたタイプ
     * @param type 配信設定タイプ
     * @return boolean
     */
    public static boolean isAllowedType(String[] allowedTypes, String type) {
        return inArray(allowedTypes, type);
    }

    /**
     * 該当の値が存在するか
     *
     * @param strings 値一覧
     * @param value 見つけたい値
     * @return boolean
     */
    private static boolean inArray(String[] strings, String value) {
        // Uses exact, case-sensitive equals matching through List.contains.
        return Arrays.asList(strings).contains(value);
    }

    /**
     * アダプター固有の報酬型のURLを保管するファイルに値を追加します
     */
    protected static void appendTrackUrl(Context context, String url) {
        // Under the lock that a retry pass holds from its read to its rewrite, so no append is lost.
        synchronized (ADSTIR_REWARD_TRACK_URL_FILELOCK) {
            // The url argument is written as given, so callers must supply the count, the tab and
            // the trailing newline themselves.
            FileOutputStream fos = null;
            PrintWriter out = null;
            try {
                // MODE_APPEND adds to the end of the file, or creates it if it does not exist yet.
                fos = context.openFileOutput(ADSTIR_REWARD_STORE_URL_FILEMAME, Context.MODE_APPEND);
                out = new PrintWriter(new OutputStreamWriter(fos, "UTF-8"));
                out.print(url);
                out.flush();
            } catch (Exception ignore) {
            } finally {
                try {
                    if (fos != null)
                        fos.close();
                    if (out != null)
                        out.close();
                } catch (Exception ignore) {
                }
            }
        }
    }

    /**
     * アダプター固有の報酬型のURLを保管するファイルを削除します
     */
    private static void clearStoredTrackUrl(Context context) {
        context.deleteFile(ADSTIR_REWARD_STORE_URL_FILEMAME);
    }

    /**
     * 該当のURLがアダプター固有の報酬型のURLを保管するファイルに存在すれば削除をします
     *
     * @param context
     * @param delKey 削除するURL
     */
    protected static void clearSpecifiedUrl(Context context, String delKey) {
        // Rebuilds the file without delKey: each surviving line is re-serialized as count, tab,
        // URL.
        StringBuilder clearUrl = new StringBuilder();
        FileInputStream fis = null;
        BufferedReader br = null;
        try {
            // The read and the rewrite hold the lock together, so no entry comes or goes between them.
            synchronized (ADSTIR_REWARD_TRACK_URL_FILELOCK) {
                fis = context.openFileInput(ADSTIR_REWARD_STORE_URL_FILEMAME);
                br = new BufferedReader(new InputStreamReader(fis));
                for (String buf = br.readLine(); buf != null; buf = br.readLine()) {
                    String[] params = buf.split("\t");
                    // The URL comes from the second tab-separated field and the count from the
                    // first; a line whose count does not parse is skipped.
                    String url = params[1];
                    int num = 0;
                    try {
                        num = Integer.parseInt(params[0]);
                    } catch (NumberFormatException ignore) {
                        continue;
                    }
                    // Drops every line that equals delKey and also any line whose URL does not
                    // start with https.
                    if ((!url.equals(delKey)) && (url.startsWith("https"))) {
                        clearUrl.append(num).append("\t").append(url).append("\n");
                    }
                }
                if (clearUrl.length() > 0) {
                    // Deleting and re-appending happen while this thread already holds the lock,
                    // and appendTrackUrl takes the same monitor again, which Java allows because
                    // monitors are reentrant.
                    clearStoredTrackUrl(context);
                    appendTrackUrl(context, clearUrl.toString());
                } else {
                    // If nothing survives, the file is removed entirely rather than left empty.
                    clearStoredTrackUrl(context);
                }
            }
        } catch (Exception ignore) {
        } finally {
            try {
                if (fis != null)
                    fis.close();
                if (br != null)
                    br.close();
            } catch (Exception ignore) {
            }
        }
    }

    /**
     * 保管された報酬型のURLへアクセスし、失敗したURLは試行回数を増やして保管し直します
     *
     * @param context
     */
    public static void hitStoredTrackUrl(Context context) {
        // When offline, the method returns before touching the file, so stored entries keep their
        // counts.
        if (!Network.isConnected(context))
            return;
        synchronized (ADSTIR_REWARD_TRACK_URL_FILELOCK) {
            FileInputStream fis = null;
            BufferedReader br = null;
            StringBuilder clearUrl = new StringBuilder();
            try {
                fis = context.openFileInput(ADSTIR_REWARD_STORE_URL_FILEMAME);
                br = new BufferedReader(new InputStreamReader(fis));
                String ua = Http.getUA(context);
                for (String buf = br.readLine(); buf != null; buf = br.readLine()) {
                    String[] params = buf.split("\t");
                    String url = params[1];
                    int num = 0;
                    try {
                        num = Integer.parseInt(params[0]);
                    } catch (NumberFormatException ignore) {
                        continue;
                    }
                    // The count is raised before the limit check. A URL stored with 0 is tried at
                    // counts 1 through 11, so it is attempted at most 11 times. A line stored with
                    // 11 becomes 12 on the next pass and is dropped without being tried.
                    num++;
                    if ((num > 11) || (!url.startsWith("https"))) {
                        continue;
                    }
                    // A null reply from the request is taken as failure, and the URL is kept with
                    // its new count. URLs that get a reply are not written back, so they leave the
                    // file.
                    if (Http.getHttp(url, 10, ua) == null) {
                        clearUrl.append(num).append("\t").append(url).append("\n");
                    }
                }
                // The whole file is replaced by the failed entries only, all under the same lock,
                // so no append from another thread falls between the read and the rewrite.
                if (clearUrl.length() > 0) {
                    clearStoredTrackUrl(context);
                    appendTrackUrl(context, clearUrl.toString());
                } else {
                    clearStoredTrackUrl(context);
                }
            } catch (Exception ignore) {
            } finally {
                try {
                    if (fis != null)
                        fis.close();
                    if (br != null)
                        br.close();
                } catch (Exception e) {
                }
            }
        }
    }

    /**
     * Clears the listener before calling destroy, so any callbacks the subclass fires while
     * tearing down are dropped by the null checks below.
     */
    public void destoryImple() {
        listener = null;
        destroy();
    }

    /**
     * SDKのスポットを破棄にします
     */
    public abstract void destroy();

    /**
     * 広告を表示します
     *
     * @param id スポットid
     */
    public abstract boolean show(int id);

    /**
     * SDKのスポットを停止します
     */
    public abstract void pause();

    /**
     * SDKのスポットをレジュームします
     *
     * @param activity
     */
    public abstract void resume(Activity activity);

    /**
     * 広告を取得します。アダプター側に処理権限があるのでサブクラス側は処理依頼をします
     *
     * @param incodeProcess イベントトラック用アダプター固有のイベントハンドラーです
     */
    public abstract void fetch(int incodeProcess);

    /**
     * Reports only while a fetch is pending; clearing isLoading first means a later onLoad or
     * onFailed for the same fetch is ignored.
     */
    protected void onLoad(int incodeProcess) {
        if (listener != null && isLoading) {
            isLoading = false;
            listener.onLoad(incodeProcess);
        }
    }

    /**
     * Shares the isLoading gate with onLoad, so a fetch reports exactly one of load or failure to
     * the listener.
     */
    protected void onFailed(int incodeProcess, AdstirErrorCode error) {
        if (listener != null && isLoading) {
            isLoading = false;
            listener.onFailed(incodeProcess, error);
        }
    }

    /**
     * Unlike onLoad and onFailed, this and the event forwarders below ignore isLoading and fire
     * whenever a listener is set.
     */
    protected void onClicked() {
        if (listener != null)
            listener.onClicked();
    }

    protected void onClose() {
        if (listener != null)
            listener.onClose();
    }

    protected void onStart() {
        if (listener != null)
            listener.onStart();
    }

    protected void onReward() {
        if (listener != null)
            listener.onReward();
    }

    protected void onRewardCanceled() {
        if (listener != null)
            listener.onRewardCanceled();
    }

    protected void onStartFailed(int incodeProcess, AdstirErrorCode error) {
        if (listener != null)
            listener.onStartFailed(incodeProcess, error);
    }

    protected void onFinished(AdstirVideoRewardResult result) {
        if (listener != null)
            listener.onFinished(result);
    }

    /**
     * ファイル領域の空き容量が1MBを超えていればtrue
     *
     * @return boolean
     */
    protected boolean hasFreeSpace() {
        // Requires fetch to have set activity first. The threshold 1048576 bytes is 1024 × 1024,
        // that is 1 MB.
        long freeSpace = activity.getFilesDir().getFreeSpace();
        return freeSpace > 1048576;
    }

    public Map<String, String> getParameters() {
        return param;
    }

    public void setParameters(Map<String, String> parameter) {
        this.param = parameter;
    }

    /**
     * リスナーとアクティビティを設定し、広告を取得します
     *
     * @param activity
     * @param listener
     * @param incodeProcess  イベントトラック向けハンドラー
     */
    public void fetch(Activity activity, AdapterListener listener, int incodeProcess) {
        // The listener and activity are stored, and isLoading is set, before the subclass fetch
        // runs, so a callback it fires synchronously already passes the gate.
        this.listener = listener;
        this.activity = activity;
        isLoading = true;
        fetch(incodeProcess);
    }

    /**
     * アダプターが対応する広告形態
     */
    protected abstract String[] getAllowedTypes();

    /**
     * サーバーからの応答内容を設定します
     *
     * @param response
     */
    public void setDistResponse(AdstirInterstitialDistResponse response) {
        this.distResponse = response;
    }

    public AdstirInterstitialDistResponse getDistResponse() {
        return this.distResponse;
    }

    public void setAdId(String adid) {
        AdapterBase.adid = adid;
    }

    public String getAdId() {
        return adid;
    }

    public String getType() {
        return this.type;
    }

    /**
     * 報酬型タイプが有効かアダプター側で確認し、有効なら設定します
     *
     * @param type
     * @return 設定できればtrue
     */
    public boolean setType(String type) {
        // Checked against the subclass's getAllowedTypes. When the type is rejected, the previous
        // type is kept and false is returned.
        if (inArray(getAllowedTypes(), type)) {
            this.type = type;
            return true;
        } else {
            return false;
        }
    }

    /**
     * Requires a type to have been set, since getType is dereferenced. It maps by name: the error
     * number's toString must match a constant in the chosen enum, otherwise Enum.valueOf throws
     * IllegalArgumentException.
     */
    protected AdstirErrorCode getErrorCode(AdstirErrorNumber number) {
        String message = number.toString();
        // Only the exact type "instl" selects the interstitial codes; every other type uses the
        // video-reward codes.
        if (getType().equals("instl")) {
            return AdstirInterstitialErrorCode.valueOf(message);
        } else {
            return AdstirVideoRewardErrorCode.valueOf(message);
        }
    }

    /**
     * Pairs a caller-supplied message with the numeric code of the same-named enum constant. The
     * code is looked up again on each getIntCode call, not when the object is created.
     */
    protected AdstirErrorCode getErrorCode(final AdstirErrorNumber number, final String exceptionMessage) {
        if (getType().equals("instl")) {
            return new AdstirErrorCode() {

                @Override
                public String getMessage() {
                    return exceptionMessage;
                }

                @Override
                public int getIntCode() {
                    return AdstirInterstitialErrorCode.valueOf(number.toString()).getIntCode();
                }
            };
        } else {
            return new AdstirErrorCode() {

                @Override
                public String getMessage() {
                    return exceptionMessage;
                }

                @Override
                public int getIntCode() {
                    return AdstirVideoRewardErrorCode.valueOf(number.toString()).getIntCode();
                }
            };
        }
    }

    protected abstract String getRewardedVideoCallbackUrl();

    protected abstract String getSdkKey();

    protected Thread getRewardCallbackThread() {
        // The thread is only built here; the caller must start it. It reads the activity field
        // when it runs.
        return new Thread(new Runnable() {

            @Override
            public void run() {
                Http.getUA(activity.getApplicationContext());
                // A fresh UUID per callback goes into both the hash and the URL, so each reward
                // report carries its own transaction id.
                String transactionid = UUID.randomUUID().toString();

                AdstirInterstitialDistResponse distResponse = getDistResponse();

                // Without a stored server response or a non-empty media user id, no callback is
                // stored or sent.
                if (distResponse == null)
                    return;

                if (StringUtil.isEmpty(AdstirVideoAds.getMediaUserID()))
                    return;

                try {
                    // The leading "" forces string concatenation even if the first operands are
                    // numeric. The hash covers spot id, nid, transaction id, currency, amount and
                    // user id, in that order.
                    String digest = "" + distResponse.getSpId()
                            + distResponse.getNid()
                            + transactionid
                            + distResponse.getCurrency()
                            + distResponse.getAmount()
                            + AdstirVideoAds.getMediaUserID();
                    String hash = Sha1.generate(digest);

                    // The subclass format string receives eight arguments in this order: spot id,
                    // nid, URL-encoded user id, ad id, transaction id, encoded currency, encoded
                    // amount and hash.
                    final String VIDEO_REWARD_CALLBACK_URL = String
                            .format(Locale.getDefault(),
                                    getRewardedVideoCallbackUrl(),
                                    distResponse.getSpId(),
                                    distResponse.getNid(),
                                    URLEncoder.encode(AdstirVideoAds.getMediaUserID(), "UTF-8"),
                                    getAdId(),
                                    transactionid,
                                    URLEncoder.encode(distResponse.getCurrency(), "UTF-8"),
                                    URLEncoder.encode(distResponse.getAmount(), "UTF-8"),
                                    hash
                            );
                    // Serialized in the file's line format, as count, tab, URL, newline.
                    String initialUrl = "0\t" + VIDEO_REWARD_CALLBACK_URL + "\n";
                    // store the callback URL with a retry count of 0
                    AdapterBase.appendTrackUrl(activity.getApplicationContext(), initialUrl);

                    // send stored URLs 10 times, once a minute
                    for (int tryNum = 0; tryNum < 10; tryNum++) {
                        // Each pass retries every stored URL, including ones left by earlier
                        // callbacks, not just this one. A pass made while offline does nothing but
                        // still counts toward the ten, and the sleep after the last pass keeps the
                        // thread alive about ten minutes in all.
                        hitStoredTrackUrl(activity.getApplicationContext());
                        try {
                            // An interrupt only cuts the current wait short; the loop still goes
                            // on to its next pass.
                            Thread.sleep(60L * 1000);
                        } catch (InterruptedException e) {
                        }
                    }
                } catch (Exception e) {
                }
            }
        });
    }
}
