/*
 * Checks how CurrencyListPreference keeps each currency's display position as an int in the
 * default shared preferences, keyed by its code, where an unset key reads 0 and never matches a
 * position. store seeds positions 1 up, order reads the raw ints back, and each test compares that
 * string after deleting, inserting, moving or showing a currency. Robolectric gives each test a
 * fresh application, so every test starts with nothing stored.
 */
package com.bralarel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.preference.PreferenceManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The stored-position rules that Add Currency and the row menu rest on.
 */
@RunWith(RobolectricTestRunner.class)
public class CurrencyListPreferenceTest {
    Context context = RuntimeEnvironment.getApplication();

    /**
     * The i-th code gets position i + 1, so store("JPY", "EUR") gives JPY 1 and EUR 2.
     */
    void store(String... codes) {
        for (int i = 0; i < codes.length; i++)
            CurrencyListPreference.setCurrencyShowbyUnit(context, codes[i], i + 1);
    }

    /** The shown codes by stored position, 1 up; a gap or a repeat shows as "-". */
    String order() {
        // Reads the ints straight from the default preferences rather than through the getters
        // under test, and checks only positions 1 to getLastIndex.
        String[] units = context.getResources().getStringArray(R.array.unit);
        StringBuilder s = new StringBuilder();
        for (int position = 1; position <= CurrencyListPreference.getLastIndex(context); position++) {
            String at = "-";
            int found = 0;
            for (String unit : units)
                if (PreferenceManager.getDefaultSharedPreferences(context).getInt(unit, 0) == position) {
                    at = unit;
                    found++;
                }
            // A position held by two codes is counted with found and also prints "-", so both a
            // hole and a clash break the expected string.
            s.append(found == 1 ? at : "-").append(' ');
        }
        return s.toString().trim();
    }

    @Test
    public void lastIsTheHighestPosition() {
        // With nothing stored the last index is 0, and IsLast still answers true for a code that
        // has no position.
        assertEquals(0, CurrencyListPreference.getLastIndex(context));
        assertTrue(CurrencyListPreference.IsLast(context, "EUR"));
        store("JPY", "EUR", "GBP");
        assertEquals(3, CurrencyListPreference.getLastIndex(context));
        assertTrue(CurrencyListPreference.IsLast(context, "GBP"));
        assertFalse(CurrencyListPreference.IsLast(context, "JPY"));
    }

    @Test
    public void deleteClosesTheGapAndShowOpensOne() {
        store("EUR", "JPY", "GBP", "AUD");
        // Deleting JPY at 2 pulls GBP and AUD down from 3 and 4 to 2 and 3, and the code at index
        // 2 then reads 0.
        CurrencyListPreference.setCurrencyDeleteShiftbyUnit(context, "JPY", 0);
        assertEquals("EUR GBP AUD", order());
        assertEquals(0, CurrencyListPreference.getCurrencyShow(context, 2));
        // Inserting JPY at 1 pushes EUR, GBP and AUD from 1 to 3 up to 2 to 4, so the list stays
        // without gaps.
        CurrencyListPreference.setCurrencyShowShiftbyUnit(context, "JPY", 1);
        assertEquals("JPY EUR GBP AUD", order());
        assertEquals(0, CurrencyListPreference.getCurrencyShow(context, 5));
        // Index 5 reads 0 until shown; showing it appends CNY at the next free position, 5, and
        // hiding it sets it back to 0.
        CurrencyListPreference.setCurrencyShowbyIndex(context, 5, true);
        assertEquals("JPY EUR GBP AUD CNY", order());
        CurrencyListPreference.setCurrencyShowbyIndex(context, 5, false);
        assertEquals(0, CurrencyListPreference.getCurrencyShow(context, 5));
    }

    @Test
    public void topAndBottomMoveOneAndKeepTheRest() {
        store("EUR", "JPY", "GBP");
        // GBP moves from 3 to 1 and the two rows above it each slide down one.
        CurrencyListPreference.setCurrencyGoToTop(context, "GBP");
        assertEquals("GBP EUR JPY", order());
        // The return value is the new position, 3, the last one.
        assertEquals(3, CurrencyListPreference.setCurrencyGoToBottom(context, "GBP"));
        assertEquals("EUR JPY GBP", order());
    }
}
