/*
 * Main screen of a currency converter: the user picks a base currency and types a whole-number
 * amount, and a list shows the other currencies that the preferences mark as visible, with rates
 * filled in by GetRateAsyncTask. Startup runs CheckVersionUp, loadCheckInitalPreference and
 * loadPreferences in that order, then builds the rows from the stored positions and starts a rate
 * fetch. The base unit and the amount live in mUnit and mValue and are saved to the default shared
 * preferences when they change. Each change, menu choice or added currency starts a new
 * GetRateAsyncTask over the shared adapter and update-time view. A context menu on the rows
 * deletes or reorders currencies, changing the stored positions and the adapter together.
 */
package com.bralarel;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.ContextMenu;
import android.view.ContextThemeWrapper;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.LayoutAnimationController;
import android.view.animation.TranslateAnimation;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.jalreza.webview.AdstirMraidView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.SortedMap;
import java.util.TreeMap;

import jp.maio.sdk.android.MaioAds;
import jp.maio.sdk.android.MaioAdsListener;

import net.zucks.listener.AdInterstitialListener;
import net.zucks.view.AdInterstitial;

public class MainActivity extends Activity implements View.OnClickListener, TextWatcher{
	final String TAG = "EXEC";
	/**
	 * Index of the base currency in both the currency and unit string arrays; it is a long because
	 * it is stored with putLong, read with getLong and passed to the task as a Long.
	 */
	private long mUnit;
	/**
	 * Last amount that parsed as a long; it stays unchanged when the field is empty or holds text
	 * that does not parse.
	 */
	private long mValue;
	/**
	 * Set by onCreateContextMenu and read by onContextItemSelected, because the chosen MenuItem
	 * does not carry the row it was opened on.
	 */
	private Item selectedItem;
	private int selectedPosition;
	private ArrayAdapter<Item> adapter;
    private AdInterstitial mAdInterstitial;
    private TextView updateTv;

	/**
	 * While this flag is not true, loadCheckInitalPreference reseeds every currency position;
	 * CheckVersionUp clears it when the installed version differs from the stored one.
	 */
	private static final String PREF_INITAL_STARTUP = "initialstartup";
	private static final String PREF_KEY_UNIT = "unit";
	private static final String PREF_KEY_INPUT = "input";
	private static final String PREF_KEY_UPDATE_TIME = "uptime";

	private static final int MENU_DELETE = Menu.FIRST + 1;
	private static final int MENU_MOVE_UP = Menu.FIRST + 2;
	private static final int MENU_MOVE_DOWN = Menu.FIRST + 3;
	private static final int MENU_MOVE_TOP = Menu.FIRST + 4;
	private static final int MENU_MOVE_BOTTOM = Menu.FIRST + 5;

	/**
	 * Parallel lists filled by AddCurrencyDialog, so choice k in its dialog names menuitem.get(k)
	 * and unit unititem.get(k).
	 */
	ArrayList<String> menuitem = new ArrayList<String>();
	ArrayList<String> unititem = new ArrayList<String>();
	private final String MEDIA_EID = "YOUR_MAIO_MEDIA_ID";

	DialogInterface.OnClickListener mItemListener = new DialogInterface.OnClickListener() {
		@Override
		public void onClick(DialogInterface dialog, int which)
		{
			// Cases follow the order of the items array in OptionsDialog, so changing one means
			// changing the other.
			switch (which) {
				case 0: // Update Rates
					GetRateAsyncTask asynctask1 = new GetRateAsyncTask(getApplicationContext(), adapter, updateTv);
					// Refreshes the rates for the current base unit and amount.
					asynctask1.execute(mUnit, mValue, 1L);
					break;

				case 1: // Add Currency
					AddCurrencyDialog();
					// The add dialog does not block, so this fetch starts before a currency is
					// picked; picking one starts another fetch inside AddCurrencyDialog.
					GetRateAsyncTask asynctask2 = new GetRateAsyncTask(getApplicationContext(), adapter, updateTv);
					asynctask2.execute(mUnit, mValue, 1L);
					break;

				case 2: // Others
					Intent intent = new Intent(MainActivity.this, SettingActivity.class);
					startActivity(intent);
					break;
			}
		}
	};

	/**
	 * Diagonal in inches from the pixel counts over the physical dpi, with anything above 6
	 * counted as a tablet. Example: 1080x1920 at 480 dpi on both axes gives 2.25 by 4 inches and a
	 * diagonal of about 4.59, so the result is false.
	 */
	private boolean isTabletDevice() {
		DisplayMetrics metrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metrics);

		float widthInches = metrics.widthPixels / metrics.xdpi;
		float heightInches = metrics.heightPixels / metrics.ydpi;

		double size = Math.sqrt((widthInches * widthInches) + (heightInches * heightInches));
		return (size > 6.0);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// requestWindowFeature has to run before setContentView, or the platform throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		setContentView(R.layout.activity_main);

		{
			DisplayMetrics metrics = new DisplayMetrics();
			getWindowManager().getDefaultDisplay().getMetrics(metrics);

			Log.d(TAG, "density=" + metrics.density);
			Log.d(TAG, "densityDpi=" + metrics.densityDpi);
			Log.d(TAG, "scaledDensity=" + metrics.scaledDensity);
			Log.d(TAG, "widthPixels=" + metrics.widthPixels);
			Log.d(TAG, "heightPixels=" + metrics.heightPixels);
			Log.d(TAG, "xDpi=" + metrics.xdpi);
			Log.d(TAG, "yDpi=" + metrics.ydpi);
		}

	    LinearLayout layout = findViewById(R.id.linear1);

        // rotate 30sec
        AdstirMraidView adstirView = new AdstirMraidView(this, "YOUR_ADSTIR_MEDIA_ID", 4, AdstirMraidView.AdSize.Size320x50, 30L);
        // AddView at LinearLayout
        layout.addView(adstirView);

        // AdInterstitialインスタンス生成
        mAdInterstitial = new AdInterstitial(this, "YOUR_ZUCKS_FRAME_ID", new AdInterstitialListener() {
			
			// ロード完了を受け取るコールバック
			@Override
			public void onReceiveAd() {
			}
			
			// ロード失敗を受け取るコールバック
			@Override
			public void onLoadFailure(Exception arg0) {
			}
			
			// 広告表示に成功したことを受け取るコールバック
			@Override
			public void onShowAd() {
			}

			// 広告表示に失敗したことを受け取るコールバック
			@Override
			public void onShowFailure(Exception arg0) {
	            mAdInterstitial.load();//再ロード
			}
			
			// 広告がタップされたことを受け取るコールバック
			@Override
			public void onTapAd() {
			}
			
			@Override
			public void onCancelDisplayRate() {
			}
			
			// 広告の閉じるボタンで閉じられたことを受け取るコールバック
			@Override
			public void onCloseAd() {
	            mAdInterstitial.load();//再ロード
			}
		});
        // 広告のロード開始
        mAdInterstitial.load();

        MaioAds.init(this, MEDIA_EID, new MaioAdsListener() {
            @Override
            public void onFinishedAd(int playtime, boolean skipped, int duration, String zoneId) {
            }

            @Override
            public void onClosedAd(String zoneId) {
            }
        });

	    // Order matters: CheckVersionUp may clear the startup flag, loadCheckInitalPreference then
	    // reseeds the positions, and loadPreferences sets mUnit, which the row loop below needs so
	    // that it can skip the base currency.
	    CheckVersionUp();

		loadCheckInitalPreference();

		loadPreferences();

		ImageButton base_set_btn = findViewById(R.id.Base_set_button);
		base_set_btn.setOnClickListener(this);

		ImageButton option_btn = findViewById(R.id.options);
		option_btn.setOnClickListener(this);

		EditText text = findViewById(R.id.edittext);
		text.setOnKeyListener(new View.OnKeyListener() {
			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				// Enter is consumed and only hides the keyboard, so the field never receives that
				// key.
				if (keyCode == KeyEvent.KEYCODE_ENTER) {
					hideKeyboard(v);
					return true;
				}
				return false;
			}
		});

		adapter = new ItemArrayAdapter(this, R.layout.list_row);

		ListView listview = findViewById(R.id.list_currency);
		listview.setAdapter(adapter);
		listview.setLayoutAnimation(getListCascadeAnimation());

		Resources res = getResources();
		String[] text_array = res.getStringArray(R.array.currency);
		String[] unit_array = res.getStringArray(R.array.unit);
		final SortedMap<Integer, Item> sortedmap = new TreeMap<>();

		for (int i = 0; i < text_array.length; i++) {
			// The base currency never gets a row of its own.
			if (mUnit == i) // pass target.
				continue;

			// Stored position of the currency, counting from 1 as seeded; 0 means hidden.
			int indexnumber = CurrencyListPreference.getCurrencyShow(this, i);
			if (0 == indexnumber)
				continue;

			int id;

			// A lowercase "try" could not be a field name in R because it is a Java keyword, so
			// that unit's drawable goes by "trr"; getIdentifier gives 0 when no drawable matches.
			if (unit_array[i].equalsIgnoreCase("TRY"))
				id = getResources().getIdentifier("trr", "drawable", getPackageName());
			else
				id = getResources().getIdentifier(unit_array[i].toLowerCase(), "drawable", getPackageName());

			// Keyed by stored position so that the TreeMap orders the rows; two currencies with
			// the same position would leave only the later one. The rate starts at 0.0 until a
			// fetch fills it.
			sortedmap.put(indexnumber, new Item(text_array[i], id, 0.0, unit_array[i]));
		}

		Log.d(TAG, "sortedmap.size() " + sortedmap.size());

		// Positions count from 1 and the skipped base currency leaves a gap, so one extra step
		// still reaches the highest key. Example: positions 1 to 5 with the base at 3 give keys 1,
		// 2, 4 and 5, size 4; the loop runs 1 to 5 and adds all four items, with null at 3
		// skipped.
		for (int i = 1; i <= sortedmap.size() + 1; i++) {
			Item item = sortedmap.get(i);
			if (item != null)
			    adapter.add(item);
		}

		// Replaces the update time that loadPreferences restored with the current time.
		updateTv = findViewById(R.id.updatetime);
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
		updateTv.setText(sdf.format(new Date()));

		// The watcher is attached only after loadPreferences has set the text, so restoring the
		// saved amount neither saves it again nor starts an extra fetch.
		EditText editText = findViewById(R.id.edittext);
		editText.addTextChangedListener(this);

		GetRateAsyncTask asynctask = new GetRateAsyncTask(getApplicationContext(), adapter, updateTv);
		asynctask.execute(mUnit, mValue, 1L);

		// Without this registration, a long press on a row would not open onCreateContextMenu.
		registerForContextMenu(listview);
	}

	@Override
	public void onCreateContextMenu(ContextMenu menu, View view, ContextMenu.ContextMenuInfo menuinfo) {
		AdapterView.AdapterContextMenuInfo adapterInfo =
				(AdapterView.AdapterContextMenuInfo)menuinfo;

		ListView listview = (ListView) view;

		// Kept as fields because the later item callback receives only the MenuItem.
		selectedPosition = adapterInfo.position;
		selectedItem = (Item) listview.getItemAtPosition(adapterInfo.position);

		Log.d(TAG, "[onCreateContextMenu]" + "selected groupid = " + selectedItem.getUnit());
		Log.d(TAG, "[onCreateContextMenu]" + "adapterInfo.position = " + adapterInfo.position);

		menu.setHeaderTitle(R.string.context_menu_title);
		menu.add(0, MENU_DELETE, 0, R.string.delete);
		// Up and Top are offered only below the first row, Down only above the last row, and Bottom
		// only when the preference does not mark the row last. The handlers below rely on this for
		// their insert positions.
		if (adapterInfo.position != 0)
			menu.add(0, MENU_MOVE_UP, 0, R.string.up);
		if (adapterInfo.position != adapter.getCount() - 1)
			menu.add(0, MENU_MOVE_DOWN, 0, R.string.down);
		if (adapterInfo.position != 0)
			menu.add(0, MENU_MOVE_TOP, 0, R.string.top);
		if (false == CurrencyListPreference.IsLast(this, selectedItem.getUnit()))
			menu.add(0, MENU_MOVE_BOTTOM, 0, R.string.bottom);

		super.onCreateContextMenu(menu, view, menuinfo);
	}

	@Override
	public boolean onContextItemSelected(MenuItem item) {
		Log.d(TAG,"selected: " + item.getTitle());
		Log.d(TAG,"selected operation: " + item.getItemId());
		Log.d(TAG,"selected unit : " + selectedItem.getUnit());
		// The base currency keeps a stored position but no row, so a swap with it moves nothing on
		// screen; Up and Down then swap once more, with the row shown next.
		int base = CurrencyListPreference.getCurrencyShow(this, (int) mUnit);

		switch (item.getItemId()){
			case MENU_DELETE:
				// Passes 0, the value that the row builder and AddCurrencyDialog both read as
				// hidden, so the currency becomes available to add again.
				CurrencyListPreference.setCurrencyDeleteShiftbyUnit(this, selectedItem.getUnit(), 0);
				adapter.remove(selectedItem);
				break;

			case MENU_MOVE_UP:
				CurrencyListPreference.setCurrencyMoveUp(this, selectedItem.getUnit());
				if (base != CurrencyListPreference.getCurrencyShow(this, (int) mUnit))
					CurrencyListPreference.setCurrencyMoveUp(this, selectedItem.getUnit());
				CurrencyListPreference.showCurrencyIndex(this);
				adapter.remove(selectedItem);
				adapter.insert(selectedItem, selectedPosition - 1);
				break;
			case MENU_MOVE_DOWN:
				CurrencyListPreference.setCurrencyMoveDown(this, selectedItem.getUnit());
				if (base != CurrencyListPreference.getCurrencyShow(this, (int) mUnit))
					CurrencyListPreference.setCurrencyMoveDown(this, selectedItem.getUnit());
				CurrencyListPreference.showCurrencyIndex(this);
				adapter.remove(selectedItem);
				// Down is offered only above the last row, so after the remove this index is at
				// most the new count. Example: 5 rows with row 3 chosen leaves 4 rows, and the
				// insert at 4 places it last.
				adapter.insert(selectedItem,selectedPosition + 1);
				break;
			case MENU_MOVE_TOP:
				CurrencyListPreference.setCurrencyGoToTop(this, selectedItem.getUnit());
				CurrencyListPreference.showCurrencyIndex(this);
				adapter.remove(selectedItem);

				adapter.insert(selectedItem, 0);
				break;
			case MENU_MOVE_BOTTOM:
				CurrencyListPreference.setCurrencyGoToBottom(this, selectedItem.getUnit());
				CurrencyListPreference.showCurrencyIndex(this);
				adapter.remove(selectedItem);
				// Last, as stored, whether or not the hidden base currency holds a position.
				adapter.insert(selectedItem, adapter.getCount());
				break;
			default:
				return super.onContextItemSelected(item);
		}

		return true;
	}

	private void hideKeyboard(View v) {
		Context context = v.getContext();
		InputMethodManager mgr = (InputMethodManager)
				context.getSystemService(Context.INPUT_METHOD_SERVICE);

		if(mgr != null){
			mgr.hideSoftInputFromWindow(v.getWindowToken(), 0);
		}
	}

	private void CheckVersionUp() {
		SharedPreferences activityPreferences	= PreferenceManager.getDefaultSharedPreferences(this);
		SharedPreferences.Editor activityEditor = activityPreferences.edit();

		// With nothing stored these defaults are compared instead; the startup flag is then still
		// unset, so a first run seeds the positions anyway.
		int storedVersionCode 		= activityPreferences.getInt("VersionCode", 1);
		String storedVersionName 	= activityPreferences.getString("VersionName", "1.0.0");

		PackageInfo packageInfo = null;
		try {
			packageInfo = getPackageManager().getPackageInfo(getPackageName(), PackageManager.GET_META_DATA);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}

		if (packageInfo != null) {
			// The installed version is stored on every launch, so the next comparison is made
			// against this run.
			activityEditor.putInt("VersionCode", packageInfo.versionCode);
			activityEditor.putString("VersionName", packageInfo.versionName);

			// Example: stored code 3 and installed code 4 clear the flag; an equal code with a
			// different version name clears it too.
			if (packageInfo.versionCode > storedVersionCode) {
				// versionup
				activityEditor.putBoolean(PREF_INITAL_STARTUP, false);
			} else {
				if (false == packageInfo.versionName.equals(storedVersionName))
					activityEditor.putBoolean(PREF_INITAL_STARTUP, false);
			}
			// commit updates the preferences before loadCheckInitalPreference reads the flag.
			activityEditor.commit();
		}
	}

	private void loadCheckInitalPreference() {
		SharedPreferences activityPreferences	= PreferenceManager.getDefaultSharedPreferences(this);

    	/* 初回起動判定用 */
		if( !activityPreferences.getBoolean( PREF_INITAL_STARTUP, false)) {

			// Marks seeding as done, then gives unit i the position i + 1 in array order, so every
			// currency is shown; a unit array of three gets positions 1, 2 and 3.
			SharedPreferences.Editor activityEditor = activityPreferences.edit();
			activityEditor.putBoolean(PREF_INITAL_STARTUP, true);
			activityEditor.commit();

			// show all currency list
			Resources res = getResources();

			int i;
			String[] unit_array = res.getStringArray(R.array.unit);
			for (i = 0; i < unit_array.length; ++i) {
				CurrencyListPreference.setCurrencyShowbyUnit(this, unit_array[i], i + 1);
			}
		}
	}

    private void loadPreferences() {
        SharedPreferences activityPreferences	= PreferenceManager.getDefaultSharedPreferences(this);
        // The default 0 selects the first entry of the arrays; the value is used directly as an
        // array index just below.
        mUnit = activityPreferences.getLong(PREF_KEY_UNIT, 0);

		Log.d(TAG, "unit num = " + mUnit);

		Resources res = getResources();
		String[] unit_array = res.getStringArray(R.array.unit);
		final TextView currency_unit = findViewById(R.id.currency_unit);
		currency_unit.setText(unit_array[(int)mUnit]);

        mValue = activityPreferences.getLong(PREF_KEY_INPUT, 0);
		final EditText editText = findViewById(R.id.edittext);
		editText.setText(String.valueOf(mValue));

		String updateTime = activityPreferences.getString(PREF_KEY_UPDATE_TIME, "");
		final TextView textview = findViewById(R.id.updatetime);
		textview.setText(updateTime);
    }

	private void saveValuePreference(long value) {
		SharedPreferences activityPreferences	= PreferenceManager.getDefaultSharedPreferences(this);
		SharedPreferences.Editor activityEditor = activityPreferences.edit();
		activityEditor.putLong(PREF_KEY_INPUT, value);
		activityEditor.commit();
	}

	private void saveUnitPreference(int value) {
		SharedPreferences activityPreferences	= PreferenceManager.getDefaultSharedPreferences(this);
		SharedPreferences.Editor activityEditor = activityPreferences.edit();
		// Stored as a long to match the getLong read in loadPreferences; SharedPreferences throws
		// ClassCastException when a getter's type differs from the stored one.
		activityEditor.putLong(PREF_KEY_UNIT, value);
		activityEditor.commit();
	}

    public void OptionsDialog()
    {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
        alertDialog.setTitle("Options");
		final CharSequence[] items = {"Update Rates", "Add Currency", "Others"};
        alertDialog.setItems(items, mItemListener);
        AlertDialog dialog = alertDialog.create();
        dialog.show();
    }

	private void AddCurrencyDialog(){
		menuitem.clear(); // After clear, should not has residual data.
		unititem.clear();

		Resources res = getResources();
		String[] text_array = res.getStringArray(R.array.currency);
		String[] unit_array = res.getStringArray(R.array.unit);

		for (int i = 0; i < text_array.length; i++) {
			// Only currencies whose stored value is 0, meaning hidden, are offered.
			int value = CurrencyListPreference.getCurrencyShow(this, i);
			if(0 == value){
				menuitem.add(text_array[i]);
				unititem.add(unit_array[i]);
			}
		}

		// With every currency already shown, a notice appears instead of an empty list.
		if(0 == menuitem.size()){
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setMessage(R.string.nomorecurrency);
			builder.setPositiveButton("OK", null);
			builder.show();
			return;
		}

		CharSequence[] csArr = menuitem.toArray(new CharSequence[menuitem.size()]);

		new AlertDialog.Builder(this).setTitle(R.string.addcurrency).setItems(csArr,
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						Log.d(TAG, "menuitem[which] = " + menuitem.get(which));
						Log.d(TAG, "unititem[which] = " + unititem.get(which));
						// Only the stored value changes here; no row is added to the adapter
						// before the new rate task starts.
						CurrencyListPreference.setCurrencyShowShiftbyUnit(getApplicationContext(), unititem.get(which), 1);

						GetRateAsyncTask asynctask = new GetRateAsyncTask(getApplicationContext(), adapter, updateTv);
						asynctask.execute(mUnit, mValue, 1L);
					}
				}).show();
	}


	private void OpenCurrencyDialog() {
		ContextThemeWrapper wrapper = new ContextThemeWrapper(this, R.style.AlertDialogTheme);
		new AlertDialog.Builder(wrapper).setTitle(R.string.currency).setItems(R.array.currency,
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						Log.d(TAG, "which = " + which);

						Resources res = getResources();
						String[] unit_array = res.getStringArray(R.array.unit);
						final TextView currency_unit = findViewById(R.id.currency_unit);
						// which indexes the unit array as well, so the currency and unit arrays
						// must list currencies in the same order.
						currency_unit.setText(unit_array[which]);

						mUnit = which;
						// Saved right away so that the next launch restores this base currency.
						saveUnitPreference(which);

						GetRateAsyncTask asynctask = new GetRateAsyncTask(getApplicationContext(), adapter, updateTv);
						asynctask.execute(mUnit, mValue, 1L);
					}
				}).show();
	}

	@Override
	public void onClick(View v) {

	    switch (v.getId()) {
	        case R.id.Base_set_button:
	            
				// The video ad is shown only when it is ready; the currency dialog opens either
				// way.
				if (MaioAds.canShow()) {
					MaioAds.show();
				}

				OpenCurrencyDialog();
	            
	            break;
	            
	        case R.id.options:
				// AdInterstitial表示
				mAdInterstitial.show();
	            
	            OptionsDialog();
	    }

	}

	@Override
	public void afterTextChanged(Editable s) {
		//入力後
		Log.d(TAG, "input value in afterText = " + s.toString());

		// Clearing the field leaves both mValue and the stored amount as they were, instead of
		// resetting them to 0.
		if(s.toString().isEmpty())
			return;

		// Text that is not a valid long, such as a lone "-" or more than 19 digits, changes nothing
		// either.
		try {
			mValue = Long.valueOf(s.toString());
		} catch (NumberFormatException e) {
			return;
		}

		saveValuePreference(mValue);

		GetRateAsyncTask asynctask = new GetRateAsyncTask(getApplicationContext(), adapter, updateTv);
		asynctask.execute(mUnit, mValue, 1L);
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
								  int after) {//入力前
		Log.d(TAG, "input value in beforeTextChanged = " + s.toString());
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before,
							  int count) {//入力時
		Log.d(TAG, "input value in onTextChanged = " + s.toString());
	}

	/**
	 * Each row fades in over 80 ms while sliding down from one row height above over 200 ms.
	 */
	private LayoutAnimationController getListCascadeAnimation() {
		AnimationSet set = new AnimationSet(true);

		Animation fadeIn = new AlphaAnimation(0,1);
		fadeIn.setDuration(80);
		set.addAnimation(fadeIn);

		Animation slideIn = new TranslateAnimation(
				Animation.RELATIVE_TO_SELF, 0,
				Animation.RELATIVE_TO_SELF, 0,
				Animation.RELATIVE_TO_SELF, -1.0f,
				Animation.RELATIVE_TO_SELF, 0);
		slideIn.setDuration(200);
		set.addAnimation(slideIn);

		// A delay of 0.5 starts each row half of the animation's duration after the row before it,
		// giving the cascade.
		return new LayoutAnimationController(set, 0.5f);
	}
}
