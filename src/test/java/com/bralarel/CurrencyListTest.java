/*
 * Drives MainActivity as a user would, under Robolectric, with RatesRule serving rates from a
 * local server and holding each fetch until run(). store writes the preferences a returning user
 * would have, start builds the activity and then runs its first fetch so the list is filled, and
 * rowMenu long-presses a row and picks a context menu item. Each test checks the listed order
 * after every action, and a second start checks that the order was also written to the
 * preferences.
 */
package com.bralarel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.SharedPreferences;
import android.os.Looper;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.view.Menu;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

import java.time.Duration;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * Add Currency, the row menu and the reset after an update, as a user reaches them.
 */
@RunWith(RobolectricTestRunner.class)
public class CurrencyListTest {
    /**
     * Context menu item ids counted from Menu.FIRST; they have to match the ids the activity gives
     * its items, or performContextMenuIdentifierAction finds no item and returns false.
     */
    static final int DELETE = Menu.FIRST + 1, UP = Menu.FIRST + 2, DOWN = Menu.FIRST + 3, TOP = Menu.FIRST + 4,
            BOTTOM = Menu.FIRST + 5;

    @Rule
    public RatesRule rates = new RatesRule();

    /**
     * The same application's default preferences that MainActivity reads, so what store writes
     * here is what the next start sees.
     */
    SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());

    MainActivity start() {
        // setup runs create, start and resume; the rate fetch queued there waits in RatesRule's
        // executor until run below.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        rates.run();
        return activity;
    }

    /** Stores this version's user list: the codes at positions 1 up, the rest hidden. */
    void store(long versionCode, String versionName, String... codes) {
        // clear drops any earlier store in the same test, and initialstartup with VersionCode and
        // VersionName mark the list as already set up at that version;
        // aNewVersionShowsEveryCurrencyAgain shows that a mismatch in either resets it.
        SharedPreferences.Editor editor = prefs.edit().clear().putBoolean("initialstartup", true)
                .putInt("VersionCode", (int) versionCode).putString("VersionName", versionName);
        for (int i = 0; i < codes.length; i++)
            editor.putInt(codes[i], i + 1);
        editor.commit();
    }

    /** A long press on the row as a finger gives it, then the choice of a menu item; false if not offered. */
    static boolean rowMenu(MainActivity activity, int position, int choice) {
        ListView list = activity.findViewById(R.id.list_currency);
        // Lets the list lay out its rows so getChildAt returns a view; child positions equal list
        // positions only while the list is scrolled to the top.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        View row = list.getChildAt(position);
        long time = SystemClock.uptimeMillis();
        // The touch lands 10 pixels inside the row's left edge, halfway down the row.
        float x = row.getLeft() + 10, y = row.getTop() + row.getHeight() / 2f;
        list.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, x, y, 0));
        // Holding the press for a second of looper time outlasts the long-press timeout, so the
        // long click fires and opens the context menu before the finger lifts.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        list.dispatchTouchEvent(MotionEvent.obtain(time, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x, y, 0));
        return activity.getWindow().performContextMenuIdentifierAction(choice, 0);
    }

    @Test
    public void addCurrencyListsTheHiddenOnesAndShowsThePickAtTheTop() {
        MainActivity activity = start();
        // Item 1 of the options dialog is Add Currency; with every currency already shown it
        // answers with the nomorecurrency message instead of a list.
        activity.findViewById(R.id.options).performClick();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        assertEquals(activity.getString(R.string.nomorecurrency),
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());

        // Deleting row 1 (JPY) moves AUD up to row 2, so the second delete removes AUD and both
        // become hidden.
        assertTrue(rowMenu(activity, 1, DELETE));
        assertTrue(rowMenu(activity, 2, DELETE));
        activity.findViewById(R.id.options).performClick();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        AlertDialog picker = ShadowAlertDialog.getLatestAlertDialog();
        // The picker lists only hidden currencies, in array order: JPY before AUD.
        assertEquals(2, picker.getListView().getCount());
        assertEquals("Japanese Yen", picker.getListView().getItemAtPosition(0));
        assertEquals("Australian Dollar", picker.getListView().getItemAtPosition(1));
        shadowOf(picker).clickOnItem(1);
        // Picking a currency queues a fresh fetch, which must run before the list shows the new
        // row.
        rates.run();

        // The first 15 characters are four three-letter codes and three spaces, enough to see AUD
        // put in front of the rest.
        assertEquals("AUD EUR GBP CNY", RatesRule.codes(activity.findViewById(R.id.list_currency)).substring(0, 15));
    }

    @Test
    public void rowMenuMovesAndDeletesAsStoredAcrossStarts() {
        // 52 and 1.0.39 are the version code and name under which a stored list is kept, as
        // aNewVersionShowsEveryCurrencyAgain proves.
        store(52, "1.0.39", "EUR", "JPY", "GBP", "AUD");
        MainActivity activity = start();
        ListView list = activity.findViewById(R.id.list_currency);
        assertEquals("EUR JPY GBP AUD", RatesRule.codes(list));

        // The first row offers neither Up nor Top and the last neither Down nor Bottom, so each
        // choice returns false and the order stays.
        assertFalse(rowMenu(activity, 0, UP));
        assertFalse(rowMenu(activity, 0, TOP));
        assertFalse(rowMenu(activity, 3, DOWN));
        assertFalse(rowMenu(activity, 3, BOTTOM));
        // Up on row 2 swaps GBP with JPY above it.
        assertTrue(rowMenu(activity, 2, UP));
        assertEquals("EUR GBP JPY AUD", RatesRule.codes(list));
        assertTrue(rowMenu(activity, 0, DOWN));
        assertEquals("GBP EUR JPY AUD", RatesRule.codes(list));
        // Top on row 3 puts AUD first and slides the three rows above it down one.
        assertTrue(rowMenu(activity, 3, TOP));
        assertEquals("AUD GBP EUR JPY", RatesRule.codes(list));
        assertTrue(rowMenu(activity, 0, BOTTOM));
        assertEquals("GBP EUR JPY AUD", RatesRule.codes(list));
        assertTrue(rowMenu(activity, 1, DELETE));
        assertEquals("GBP JPY AUD", RatesRule.codes(list));

        // A new activity reads the same order, so every move and the delete were written to the
        // preferences.
        assertEquals("GBP JPY AUD", RatesRule.codes(start().findViewById(R.id.list_currency)));
    }

    @Test
    public void rowsMovePastTheHiddenBase() {
        // USD holds stored position 3 but is not listed, as it is the base; the moves below must
        // step over that hidden position.
        store(52, "1.0.39", "EUR", "JPY", "USD", "GBP");
        MainActivity activity = start();
        ListView list = activity.findViewById(R.id.list_currency);

        // JPY moves from stored 2 to stored 4, past USD at 3, and GBP takes 2.
        assertTrue(rowMenu(activity, 1, DOWN));
        assertEquals("EUR GBP JPY", RatesRule.codes(list));
        // JPY now holds the highest stored position, so Down is not offered.
        assertFalse(rowMenu(activity, 2, DOWN));
        assertTrue(rowMenu(activity, 1, UP));
        assertEquals("GBP EUR JPY", RatesRule.codes(list));
        assertEquals("GBP EUR JPY", RatesRule.codes(start().findViewById(R.id.list_currency)));
    }

    @Test
    public void aNewVersionShowsEveryCurrencyAgain() {
        // The full list with every currency shown, in array order: 30 codes.
        String all = "EUR JPY GBP AUD CNY CAD KRW NZD CHF ZAR BRL INR THB HKD TWD MYR SGD TRY PHP MXN RUB SAR ARS "
                + "CLP COP NGN SEK NOK BGN OMR";
        // A stored VersionCode of 51 differs from 52, so the saved GBP and EUR list is thrown
        // away.
        store(51, "1.0.39", "GBP", "EUR");
        assertEquals(all, RatesRule.codes(start().findViewById(R.id.list_currency)));
        // A differing VersionName alone also resets; only when both match is the stored list kept.
        store(52, "1.0.38", "GBP", "EUR");
        assertEquals(all, RatesRule.codes(start().findViewById(R.id.list_currency)));
        store(52, "1.0.39", "GBP", "EUR");
        assertEquals("GBP EUR", RatesRule.codes(start().findViewById(R.id.list_currency)));
    }
}
