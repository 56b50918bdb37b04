/*
 * Keeps each currency's display position in the default shared preferences, keyed by its unit code
 * from R.array.unit. A stored 0 means hidden, and shown currencies hold positions from 1 upward,
 * which GetRateAsyncTask uses to order its rows. Each method reads the unit keys, writes any
 * neighbours it renumbers through the same editor and commits once. setCurrencyGoToTop and
 * setCurrencyGoToBottom combine the remove and shift methods, relying on each call committing
 * before the next one reads.
 */
package com.bralarel;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.preference.PreferenceManager;
import android.util.Log;

public class CurrencyListPreference {
	
	final static String TAG = "EXEC";

    /**
     * Returns the stored position of the unit at this index in R.array.unit, or 0 when the key was
     * never set. The index must lie within that array.
     */
    public static int getCurrencyShow(Context context,int index) {
    	SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
    	Resources r = context.getResources();
    	String[] units = r.getStringArray(R.array.unit);
    	
		return preferences.getInt(units[index],0);
    }
    
    /**
     * Stores a position, as every reader of these keys expects: true shows the currency after the
     * last one, false hides it.
     */
    public static void setCurrencyShowbyIndex(Context context,int index,boolean flag){
    	SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = preferences.edit();
        Resources r = context.getResources();
		String[] units = r.getStringArray(R.array.unit);
		
        // getLastIndex runs before this edit commits, so it sees the old maximum. With positions 1
        // to 4 in use, true stores 5.
        editor.putInt(units[index], flag ? getLastIndex(context) + 1 : 0);
        editor.commit();

    }

    /**
     * Writes the position exactly as given, without renumbering any other unit.
     */
    public static void setCurrencyShowbyUnit(Context context,String unit,int index){
    	SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = preferences.edit();
        
        editor.putInt(unit, index);
        editor.commit();
    }
    /**
     * True when no unit holds a higher position than this one. A hidden unit (0) counts as last
     * only when every unit is 0.
     */
    public static boolean IsLast(Context context,String unit){
    	SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
    	Resources r = context.getResources();
    	String[] units = r.getStringArray(R.array.unit);
    	
    	int now = preferences.getInt(unit, 0);

    	for(int i = 0;i < units.length;i++){
    		if(now < preferences.getInt(units[i], 0))return false;
    	}
    	
    	return true;
    }
    /**
     * Scans every unit for the largest stored position. For example, values 0, 3 and 1 give 3, and
     * all zeros give 0.
     */
    public static int getLastIndex(Context context){
    	SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
    	Resources r = context.getResources();
    	String[] units = r.getStringArray(R.array.unit);
    	int target=0;
    	int temp;
    	
    	target = preferences.getInt(units[0], 0);
    	
    	for(int i = 0; i < units.length;i++){
    		temp = preferences.getInt(units[i], 0);
    		if(target < temp){
    			target = temp;
    		}
    	}
    	return target;
    }
    
    public static void setCurrencyMoveUp(Context context,String unit){
    	SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
    	SharedPreferences.Editor editor = preferences.edit();
    	Resources r = context.getResources();
    	String[] units = r.getStringArray(R.array.unit);
    	
    	int target = preferences.getInt(unit, 0);
    	for(int i = 0;i < units.length;i++){
    		// Whoever holds target-1 is given target, and this unit then takes target-1, swapping
    		// the two. Moving position 3 up puts the holder of 2 at 3 and this unit at 2. Reads
    		// come from the committed values, so the swap uses the old numbers.
    		if(target - 1 == preferences.getInt(units[i], 0))editor.putInt(units[i], target);
    	}
		editor.putInt(unit, target - 1);
        editor.commit();
    }

    public static void setCurrencyMoveDown(Context context,String unit){
    	SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
    	SharedPreferences.Editor editor = preferences.edit();
    	Resources r = context.getResources();
    	String[] units = r.getStringArray(R.array.unit);
    	
    	int target = preferences.getInt(unit, 0);
    	for(int i = 0;i < units.length;i++){
    		// Mirror of the move up: the holder of target+1 drops to target, and this unit takes
    		// target+1.
    		if(target + 1 == preferences.getInt(units[i], 0))editor.putInt(units[i], target);
    	}
		editor.putInt(unit, target + 1);
        editor.commit();
    }
    public static void showCurrencyIndex(Context context){
    	SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
    	Resources r = context.getResources();
    	String[] units = r.getStringArray(R.array.unit);

    	for(int i = 0;i < units.length;i++){
        	// Logs every unit with its stored position under the EXEC tag.
        	Log.d(TAG,"unit:" + units[i] + " index:" + preferences.getInt(units[i],0));
        }

    }

    //ソートして削除
    public static void setCurrencyDeleteShiftbyUnit(Context context,String unit,int index){
    	SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = preferences.edit();
        Resources r = context.getResources();
		String[] units = r.getStringArray(R.array.unit);
		int iEntry;
		int iIndex;

		iIndex = preferences.getInt(unit, 0);
		
		// Units behind the removed one move up by one, closing the gap. Removing position 2 from
		// 1, 2, 3, 4 leaves 1, 2, 3. Hidden units (0) are skipped so they stay hidden.
		for (int i = 0; i < units.length;i++){
			iEntry = preferences.getInt(units[i], 0);
			if(iEntry != 0){
				if(iIndex < iEntry)editor.putInt(units[i],iEntry - 1);
			}
		}
		// Index 0 hides the unit. Both callers in this class pass 0 and then place the unit again.
		editor.putInt(unit, index);
        editor.commit();
    }

   //ソートして継ぎへ繰り下げ
    public static void setCurrencyShowShiftbyUnit(Context context,String unit,int index){
    	SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = preferences.edit();
        Resources r = context.getResources();
		String[] units = r.getStringArray(R.array.unit);
		int iEntry;

		// Every shown unit moves down one place, freeing position 1, while hidden ones stay at 0.
		// This unit's key is written after the loop, so the given index replaces any value the
		// loop shifted.
		for (int i = 0; i < units.length;i++){
			iEntry = preferences.getInt(units[i], 0);
			if(iEntry != 0){
				editor.putInt(units[i],iEntry + 1);
			}
		}
		editor.putInt(unit, index);
        editor.commit();
    }
    //トップへ移動
    public static void setCurrencyGoToTop(Context context,String unit){
    	// Order matters here. The delete call commits the unit as 0 and closes its gap, so the
    	// shift that follows skips the unit and frees position 1 for it.
    	setCurrencyDeleteShiftbyUnit(context, unit, 0);
		setCurrencyShowShiftbyUnit(context, unit, 1);
    }
    
    public static int setCurrencyGoToBottom(Context context,String unit){
    	// The last position is read before the unit is removed. Once the gap closes, that number
    	// is free at the end. With 1 to 5 shown and the unit at 2, index is 5, the others become 1
    	// to 4, and the unit takes 5.
    	int index = getLastIndex(context);
    	setCurrencyDeleteShiftbyUnit(context, unit, 0);
    	setCurrencyShowbyUnit(context, unit, index);
    	return index;
    }
    
}
