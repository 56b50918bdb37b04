/*
 * Checks ServiceMode's stored settings on a fresh Robolectric application: the charging mode, the
 * upgrade level and the mapping from a zero-based index to a reward service id.
 */
package com.bralarel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ServiceModeTest {
    Context context = RuntimeEnvironment.getApplication();

    @Test
    public void unsetChargeModeIsFreeAndAnyOtherIsPaid() {
        // An unset charging mode counts as free, any other value such as 7 as paid, and setting
        // FREE_VERSION makes it free again.
        assertTrue(ServiceMode.IsFreeVersion(context));
        ServiceMode.setChargingMode(context, 7);
        assertFalse(ServiceMode.IsFreeVersion(context));
        ServiceMode.setChargingMode(context, ServiceMode.FREE_VERSION);
        assertTrue(ServiceMode.IsFreeVersion(context));
    }

    @Test
    public void upgradeLevelOutsideZeroToTenIsDropped() {
        assertEquals(0, ServiceMode.getUpgradeLevel(context));
        ServiceMode.setUpgradeLevel(context, 10);
        // 10 is stored; 11 and -1 are ignored, so the level stays 10 and the accepted range is 0
        // to 10 inclusive.
        ServiceMode.setUpgradeLevel(context, 11);
        ServiceMode.setUpgradeLevel(context, -1);
        assertEquals(10, ServiceMode.getUpgradeLevel(context));
    }

    @Test
    public void serviceIdIsOneAboveTheIndexElseTheFirst() {
        // Index 0 gives service 1 and 9 gives service 10; 10 and -1 fall outside and return
        // service 1.
        assertEquals(ServiceMode.SERVICE_ID_REWARD_SERVICE1, ServiceMode.getServiceID(0));
        assertEquals(ServiceMode.SERVICE_ID_REWARD_SERVICE10, ServiceMode.getServiceID(9));
        assertEquals(ServiceMode.SERVICE_ID_REWARD_SERVICE1, ServiceMode.getServiceID(10));
        assertEquals(ServiceMode.SERVICE_ID_REWARD_SERVICE1, ServiceMode.getServiceID(-1));
    }
}
