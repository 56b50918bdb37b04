/*
 * Keeps a charge mode and an upgrade level in the default shared preferences, and maps a
 * zero-based index to one of ten reward service ID strings. Each getter falls back to a default
 * when nothing is stored, and each setter commits at once.
 */
package com.bralarel;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.util.Log;

public class ServiceMode {

    /**
     * Preference keys shared by the getters and setters below; renaming one leaves values already
     * stored under the old key unread.
     */
    static final String ChargeMode = "ChargeMode";

    static final String UpgradeLevel = "UpgradeLevel";

    // Free Version
    public static final int FREE_VERSION = 1;

    // Pay Version
    public static final int PAY_VERSION = 2;

    // UpgradeLevel
    public static final int UPGRADE_LEVEL0 = 0;
    public static final int UPGRADE_LEVEL1 = 1;
    public static final int UPGRADE_LEVEL2 = 2;
    public static final int UPGRADE_LEVEL3 = 3;
    public static final int UPGRADE_LEVEL4 = 4;
    public static final int UPGRADE_LEVEL5 = 5;
    public static final int UPGRADE_LEVEL6 = 6;
    public static final int UPGRADE_LEVEL7 = 7;
    public static final int UPGRADE_LEVEL8 = 8;
    public static final int UPGRADE_LEVEL9 = 9;
    public static final int UPGRADE_LEVEL10 = 10;

    public static final String SERVICE_ID_REWARD_SERVICE1   = "MONEYTRAVEL_REWARD_SERVICE1";
    public static final String SERVICE_ID_REWARD_SERVICE2   = "MONEYTRAVEL_REWARD_SERVICE2";
    public static final String SERVICE_ID_REWARD_SERVICE3   = "MONEYTRAVEL_REWARD_SERVICE3";
    public static final String SERVICE_ID_REWARD_SERVICE4   = "MONEYTRAVEL_REWARD_SERVICE4";
    public static final String SERVICE_ID_REWARD_SERVICE5   = "MONEYTRAVEL_REWARD_SERVICE5";
    public static final String SERVICE_ID_REWARD_SERVICE6   = "MONEYTRAVEL_REWARD_SERVICE6";
    public static final String SERVICE_ID_REWARD_SERVICE7   = "MONEYTRAVEL_REWARD_SERVICE7";
    public static final String SERVICE_ID_REWARD_SERVICE8   = "MONEYTRAVEL_REWARD_SERVICE8";
    public static final String SERVICE_ID_REWARD_SERVICE9   = "MONEYTRAVEL_REWARD_SERVICE9";
    public static final String SERVICE_ID_REWARD_SERVICE10   = "MONEYTRAVEL_REWARD_SERVICE10";

    /**
     * Only the stored value FREE_VERSION counts as free; PAY_VERSION or any other stored number
     * reports paid, and when nothing is stored the default makes it free.
     */
    public static boolean IsFreeVersion(Context context) {
        if (getChargingMode(context) == FREE_VERSION) {
            Log.d("EXEC", "Free Version");
            return true;
        } else {
            Log.d("EXEC", "Pay Version");
            return false;
        }
    }

    public static int getChargingMode(Context context) {

        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);

        return preferences.getInt(ChargeMode, FREE_VERSION);//default, current version is free.

    }

    /**
     * No range check is made here, so any int is stored, and IsFreeVersion then treats every value
     * except FREE_VERSION as paid.
     */
    public static void setChargingMode(Context context, int sign)
    {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = preferences.edit();

        editor.putInt(ChargeMode, sign).commit();
    }

    /**
     * Returns UPGRADE_LEVEL0 until a level has been stored.
     */
    public static int getUpgradeLevel(Context context) {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);

        return preferences.getInt(UpgradeLevel, UPGRADE_LEVEL0);
    }

    public static void setUpgradeLevel(Context context, int sign)
    {
        // Values outside 0 to 10, the range of the UPGRADE_LEVEL constants, are dropped without
        // notice, and the stored level stays as it was.
        if (sign < 0 || sign > 10)
            return;

        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = preferences.edit();

        editor.putInt(UpgradeLevel, sign).commit();
    }

    /**
     * The index counts from 0 while the constant names count from 1, so getServiceID(4) gives
     * SERVICE5. Any index outside 0 to 9, negatives included, keeps the initial SERVICE1.
     */
    public static String getServiceID(int index) {

        String ret = SERVICE_ID_REWARD_SERVICE1;

        switch(index) {
            case 0:
                ret = ServiceMode.SERVICE_ID_REWARD_SERVICE1;
                break;

            case 1:
                ret = ServiceMode.SERVICE_ID_REWARD_SERVICE2;
                break;

            case 2:
                ret = ServiceMode.SERVICE_ID_REWARD_SERVICE3;
                break;

            case 3:
                ret = ServiceMode.SERVICE_ID_REWARD_SERVICE4;
                break;

            case 4:
                ret = ServiceMode.SERVICE_ID_REWARD_SERVICE5;
                break;

            case 5:
                ret = ServiceMode.SERVICE_ID_REWARD_SERVICE6;
                break;

            case 6:
                ret = ServiceMode.SERVICE_ID_REWARD_SERVICE7;
                break;

            case 7:
                ret = ServiceMode.SERVICE_ID_REWARD_SERVICE8;
                break;

            case 8:
                ret = ServiceMode.SERVICE_ID_REWARD_SERVICE9;
                break;

            case 9:
                ret = ServiceMode.SERVICE_ID_REWARD_SERVICE10;
                break;
        }

        return ret;
    }
}
