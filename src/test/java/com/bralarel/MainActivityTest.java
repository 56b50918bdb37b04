/*
 * Exercises MainActivity end to end: the stored base and amount on start, typing an amount,
 * choosing a base, the options dialog, failed fetches, the path through SettingActivity to
 * InformationActivity, and the package receiver the manifest declares. RatesRule serves fixed
 * rates and holds each fetch until run(), so a test acts, runs the fetch, then reads the rows as
 * Item objects through the list's adapter. Unlike CurrencyListTest, start here leaves the first
 * fetch waiting, so a test can change views or preferences before it runs.
 */
package com.bralarel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    @Rule
    public RatesRule rates = new RatesRule();

    SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());

    MainActivity start() {
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /**
     * The position is an adapter position, so it counts rows that are scrolled out of view as
     * well.
     */
    static Item row(MainActivity activity, int position) {
        return (Item) ((ListView) activity.findViewById(R.id.list_currency)).getItemAtPosition(position);
    }

    static String codes(MainActivity activity) {
        return RatesRule.codes((ListView) activity.findViewById(R.id.list_currency));
    }

    /** Picks an item in the dialog that is showing. */
    void pick(int which) {
        // Acts on whichever dialog opened last, so pick must follow the click that opened the
        // dialog.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(which);
    }

    @Test
    public void startShowsStoredOrderWithConvertedValues() {
        // A user's list at this version: GBP, TRY, then the base JPY, a gap as a rate missing from a reply
        // leaves, then USD; the rest hidden.
        prefs.edit().putBoolean("initialstartup", true).putInt("VersionCode", 52).putString("VersionName", "1.0.39")
                .putLong("unit", 2).putLong("input", 1000)
                .putInt("GBP", 1).putInt("TRY", 2).putInt("JPY", 3).putInt("USD", 5).commit();
        MainActivity activity = start();
        TextView updated = activity.findViewById(R.id.updatetime);
        // Emptied before the fetch runs, so the check at the end proves this fetch wrote the time.
        updated.setText("");
        rates.run();

        // Stored unit 2 picks JPY as the base.
        assertEquals("JPY", ((TextView) activity.findViewById(R.id.currency_unit)).getText().toString());
        assertEquals("1000", ((EditText) activity.findViewById(R.id.edittext)).getText().toString());
        // JPY, the base, is left out, and position 4, held by no code, is skipped rather than
        // shown empty.
        assertEquals("GBP TRY USD", codes(activity));
        // 1000 JPY at 151.5 JPY, 0.79 GBP and 32.2 TRY to the dollar.
        assertEquals(5.21, row(activity, 0).value, 0);
        // Values are rounded to two places: 1000 / 151.5 = 6.6007, and 6.6007 × 32.2 = 212.54.
        assertEquals(212.54, row(activity, 1).value, 0);
        assertEquals(6.6, row(activity, 2).value, 0);
        // A nonzero ImageId means a flag drawable was found for TRY.
        assertNotEquals(0, row(activity, 1).ImageId);
        // The update time has the form yyyy/MM/dd HH:mm:ss.
        assertTrue(updated.getText().toString().matches("\\d{4}/\\d\\d/\\d\\d \\d\\d:\\d\\d:\\d\\d"));
    }

    @Test
    public void typedAmountIsSavedAndRefetched() {
        MainActivity activity = start();
        rates.run();
        EditText amount = activity.findViewById(R.id.edittext);

        // Setting the text saves the amount and queues a fetch, which run below completes.
        amount.setText("100");
        rates.run();
        assertEquals(100, prefs.getLong("input", 0));
        assertEquals("EUR", row(activity, 0).Unit);
        // 100 becomes 92.0 EUR, so the reply gives EUR at 0.92 per unit of the base.
        assertEquals(92.0, row(activity, 0).value, 0);

        amount.setText("");
        // Neither the empty text nor this 20-digit number, which is beyond the 19 digits of
        // Long.MAX_VALUE, queues a fetch or changes the stored 100.
        amount.setText("99999999999999999999");
        assertFalse(rates.executor.hasQueuedTasks());
        assertEquals(100, prefs.getLong("input", 0));
    }

    @Test
    public void pickedBaseIsShownSavedAndLeftOut() {
        prefs.edit().putLong("input", 1000).commit();
        MainActivity activity = start();
        rates.run();

        activity.findViewById(R.id.Base_set_button).performClick();
        // Item 2 of the base dialog is JPY, stored as unit 2.
        pick(2);
        rates.run();

        assertEquals("JPY", ((TextView) activity.findViewById(R.id.currency_unit)).getText().toString());
        assertEquals(2, prefs.getLong("unit", 0));
        assertEquals("USD", row(activity, 0).Unit);
        // USD moves up to row 0 at 1000 / 151.5 = 6.6 once JPY is the base.
        assertEquals(6.6, row(activity, 0).value, 0);
        assertFalse(codes(activity).contains("JPY"));
    }

    @Test
    public void updateRatesRefetches() {
        MainActivity activity = start();
        rates.run();
        TextView updated = activity.findViewById(R.id.updatetime);
        updated.setText("");

        activity.findViewById(R.id.options).performClick();
        // Item 0 of the options dialog is Update Rates.
        pick(0);
        rates.run();

        // 30 rows is the full list a first start shows, so refetching keeps every row.
        assertEquals(30, ((ListView) activity.findViewById(R.id.list_currency)).getCount());
        assertNotEquals("", updated.getText().toString());
    }

    @Test
    public void failedFetchShowsErrorAndKeepsList() {
        MainActivity activity = start();
        rates.run();
        String shown = codes(activity);
        EditText amount = activity.findViewById(R.id.edittext);

        // A reply other than 200, then no server at all.
        prefs.edit().putString(GetRateAsyncTask.PREF_KEY_RATE_URL, rates.server.url().replace("latest", "none")).commit();
        amount.setText("5");
        rates.run();
        assertTrue(ShadowToast.showedToast(activity.getString(R.string.message_network_error)));
        assertEquals(shown, codes(activity));
        // The rows stay, but their values read 0.0 after the failure.
        assertEquals(0.0, row(activity, 0).value, 0);

        // Cleared so the second check cannot pass on the toast left by the first failure.
        ShadowToast.reset();
        // With the server stopped the connection itself fails, which takes a different error path
        // than a bad status.
        rates.server.stop();
        amount.setText("6");
        rates.run();
        assertTrue(ShadowToast.showedToast(activity.getString(R.string.message_network_error)));
        assertEquals(shown, codes(activity));
    }

    @Test
    public void othersLeadToTheUpgradeLevel() {
        // Stored before start so that InformationActivity reads 4.
        ServiceMode.setUpgradeLevel(RuntimeEnvironment.getApplication(), 4);
        MainActivity activity = start();

        activity.findViewById(R.id.options).performClick();
        // Item 2 of the options dialog opens Others; the started intent is caught and used to
        // build SettingActivity.
        pick(2);
        Intent others = shadowOf(activity).getNextStartedActivity();
        SettingActivity setting = Robolectric.buildActivity(SettingActivity.class, others).setup().get();
        ((ViewGroup) setting.findViewById(android.R.id.content)).getChildAt(0).performClick();
        InformationActivity information = Robolectric
                .buildActivity(InformationActivity.class, shadowOf(setting).getNextStartedActivity()).setup().get();

        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Upgrade level: 4.", shadowOf(dialog).getMessage().toString());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Runs the work the button click posted to the main looper, after which
        // InformationActivity is finishing.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(information.isFinishing());
    }

    @Test
    public void packageBroadcastsReachPackageReceiver() {
        // Asks the package manager which receivers take ACTION_PACKAGE_ADDED for a package: URI,
        // which depends on the manifest's intent filter.
        List<ResolveInfo> receivers = RuntimeEnvironment.getApplication().getPackageManager()
                .queryBroadcastReceivers(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:any")), 0);
        assertEquals(PackageReceiver.class.getName(), receivers.get(0).activityInfo.name);
    }
}
