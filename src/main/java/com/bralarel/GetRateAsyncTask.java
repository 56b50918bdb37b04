/*
 * Fetches exchange rates for a base currency in the background and fills the list adapter with
 * converted amounts. doInBackground takes base index, amount and type. A type of 0 skips the
 * request and reuses the rates already in the static response map. exec_get builds the URL from a
 * preference, parses the JSON body with Gson into that map and records the returned base code.
 * onPostExecute then turns the map into Item rows ordered by stored position, and stamps the
 * update time only when a request was made.
 */
package com.bralarel;

import android.content.Context;
import android.content.res.Resources;
import android.os.AsyncTask;
import android.preference.PreferenceManager;
import android.util.Log;
import android.widget.ArrayAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;

import java.io.IOException;
import java.math.BigDecimal;
import java.net.URI;
import java.net.URISyntaxException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.SortedMap;
import java.util.TreeMap;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.ResponseHandler;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;

public class GetRateAsyncTask extends AsyncTask<Long, Integer ,Long>{
	
	final String TAG = "EXEC";
	
	long type;
	Context context;	
	ArrayAdapter<Item> adapter;
	TextView updateTv;
	String baseunit = "";
	
	/**
	 * Static, so rates fetched by one task remain available to later tasks run with type 0. It is
	 * cleared before every fetch.
	 */
	static HashMap<String, Double> response = new HashMap<String, Double>();

	/**
	 * Preference key of the rates URL, to which the base code is appended.
	 */
	static final String PREF_KEY_RATE_URL = "rateurl";
	
	//コンストラクタ
	public GetRateAsyncTask(Context cx,ArrayAdapter<Item> ad,TextView tv){
		context = cx;
		adapter = ad;
		updateTv = tv;
	}
	// バックグラウンド処理
	@Override
	protected Long doInBackground(Long  ... params) {
		long amount;
		// params must hold at least three values. The result -1 marks a failed fetch, and any
		// other result is the amount to convert.
		int baseIndex = params[0].intValue();
		amount = params[1];
		type = params[2];
		
		if(type == 0 ) return amount;

		CurrencyEnum ce;
		ce = CurrencyEnum.getCE(baseIndex);
		
		Log.d(TAG,"My setting = " + baseIndex + " from " + ce.toString());
		
		// Clearing first means a failed fetch leaves the map empty, which onPostExecute also
		// treats as an error.
		response.clear();
		
		if(exec_get(ce.toString()) == false)return -1L;

		return amount;
	}

	// インターネット通信
	private boolean exec_get(String baseCurrency) {
		Log.d(TAG, "postします from " + baseCurrency);

		String ret ="";
		URI uri = null;
		try {
			uri = new URI(PreferenceManager.getDefaultSharedPreferences(context)
					.getString(PREF_KEY_RATE_URL, "https://api.exchangeratesapi.io/latest?base=") + baseCurrency);
			Log.d(TAG, "URLはOK" + uri );

		} catch (URISyntaxException e) {
			e.printStackTrace();
			ret = e.toString();
		}
		HttpGet request = new HttpGet(uri);
		DefaultHttpClient client = new DefaultHttpClient();
		try {
			Log.d(TAG, "Get開始" );
			// Only status 200 returns a body. A 404 or any other status yields null, and exec_get
			// then reports false.
			ret = client.execute(request, new ResponseHandler<String>() {
				@Override
				public String handleResponse(HttpResponse response)
						throws IOException {
					Log.d(TAG, "レスポンスコード：" + response.getStatusLine().getStatusCode() );
					switch (response.getStatusLine().getStatusCode()) {
					case HttpStatus.SC_OK:
						Log.d(TAG, "レスポンス取得に成功" );
						return EntityUtils.toString(response.getEntity(), "UTF-8");

					case HttpStatus.SC_NOT_FOUND:
						Log.d(TAG, "データが存在しない" );
						return null;

					default:
						Log.d(TAG, "通信エラー" );
						return null;
					}
				}
			});
		} catch (IOException e) {
			ret = null;
			Log.d(TAG, "通信に失敗：" + e.toString() );
		} finally {
			// Runs in finally, so the connection manager is shut down whether execute returned or
			// threw.
			client.getConnectionManager().shutdown();
		}
		if( ret == null )Log.d(TAG, "ret　＝＝ null");
		else {

			Gson gson = new Gson();
			// JsonRates expects base, date and a rates object mapping each code to a rate. The
			// base is kept in baseunit so onPostExecute can leave that currency out of the list.
			JsonRates jsonData = gson.fromJson(ret, JsonRates.class);
			System.out.println("base:" + jsonData.base);
			baseunit = jsonData.base;
			System.out.println("date:" + jsonData.date);
			for (String key : jsonData.rates.keySet()) {
				System.out.println("key => " + key);
				System.out.println("exchange _rate => " + jsonData.rates.get(key));
				response.put(key, jsonData.rates.get(key));
			}
			Log.d(TAG, "ret　＝ " + ret );
			return true;
		}
		return false;
	}
	
    // バックグラウンド処理完了
    @Override
    protected void onPostExecute(Long l){
    	Log.d(TAG, "onPostExecute - " + l );
    	
      	// Either sign of failure shows the network-error toast and leaves the adapter's current
      	// rows in place.
      	if( response.isEmpty() == true || l == -1){
      		Log.d(TAG, "error happend in onPostExecute" );
        	Toast.makeText(context,R.string.message_network_error  , Toast.LENGTH_LONG).show();
        	return;
      	}
      	//アダプター初期化
    	Resources r = context.getResources();
        adapter.clear();
    	//通貨名
    	String[] currency = r.getStringArray(R.array.currency);
    	//通貨単位
    	String[] unit = r.getStringArray(R.array.unit);
    	
    	//ソート用マップ
    	SortedMap<Integer, Item> listSort = new TreeMap<Integer, Item>();

    	//ソート準備開始
        for(int i = 0;i < currency.length;i++){
        	//基準通貨以外
        	if(!baseunit.equalsIgnoreCase(unit[i])){

        		//描画用のインデックス
    	        int indexnumber = CurrencyListPreference.getCurrencyShow(context,i);
    	        // Position 0 means hidden, so only units with a stored position become rows.
    	        if(indexnumber != 0){
        	      //国旗画像ID取得
	    	        int id;
        			// TRY uses the drawable named trr. Every other flag is looked up by its
        			// lowercase unit code.
        			if(unit[i].equalsIgnoreCase("TRY")){
        				id = r.getIdentifier("trr" , "drawable", context.getPackageName());
        			}
        			else id = r.getIdentifier(unit[i].toLowerCase() , "drawable", context.getPackageName());
			
			        Double rate = response.get(unit[i]);
			        // The value is rate times amount, rounded half-up to two decimals. Rate
			        // 0.91236 with amount 100 gives 91.24. Keying the map by position puts rows in
			        // the user's order, and units with no rate are skipped.
			        if( rate != null)listSort.put(indexnumber, new Item(currency[i],id,new BigDecimal(rate.doubleValue() *l.longValue()).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue(),unit[i]));
    	        }
        	}
        }
        //ソート実行
        // Every entry in position order, whatever gaps the base currency and missing rates leave.
        for(Item item : listSort.values()){
        	adapter.add(item);
        }

    	// With type 0 the rates are reused, so the label keeps showing when they were last
    	// fetched.
    	if(type !=0){
        	//更新日付取得
        	SimpleDateFormat fd = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
        	updateTv.setText(fd.format(new Date()));
    	}
    }

}
