/*
 * Tests PreferencesHelper against Robolectric's SharedPreferences and resources. It covers setters
 * that survive a new helper, the update check against R.integer.update_every_days, connectivity
 * from the active network and the wifi-only flag, the request counter that resets on a new
 * version, and the premium counts paired with product ids. prefs is the instance that
 * MaterialDashboard.onCreate built.
 */
package com.welmelio.material.dashboard.v2.helper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.res.Resources;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.studios.rev.tech.shadowthemesolo.R;
import com.studios.rev.tech.shadowthemesolo.applications.MaterialDashboard;
import com.studios.rev.tech.shadowthemesolo.billing.InAppBilling;

import java.util.Locale;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

@RunWith(RobolectricTestRunner.class)
public class PreferencesHelperTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private final Resources res = app.getResources();
    private final PreferencesHelper prefs = MaterialDashboard.prefHelper;

    @Test
    public void settingsPersistInThePreferencesFile() {
        // The default comes from a resource, so the test flips whatever value it has instead of
        // assuming one.
        boolean darkDefault = res.getBoolean(R.bool.use_dark_theme);
        assertEquals(darkDefault, prefs.isDarkTheme());
        prefs.setDarkTheme(!darkDefault);
        prefs.setFirstrun(false);
        prefs.setWifiOnly(true);
        prefs.setRotateTime(5000);
        prefs.setWallsDirectory("/sdcard/walls");

        // A second helper over the same context reads the values back, which shows they were
        // written to the file and not only held in fields.
        PreferencesHelper reopened = new PreferencesHelper(app);
        assertEquals(!darkDefault, reopened.isDarkTheme());
        assertFalse(reopened.isFirstRun());
        assertTrue(reopened.isWifiOnly());
        assertEquals(5000, reopened.getRotateTime());
        assertEquals("/sdcard/walls", reopened.getWallsDirectory());
        // Five setters leave exactly five keys, so each setter writes one key and reading defaults
        // added none.
        assertEquals(5, app.getSharedPreferences("MATERIAL_DASHBOARDV2_PREFERENCES", Context.MODE_PRIVATE).getAll().size());
    }

    @Test
    public void updateIsDueOnlyOutsideTheInterval() {
        int every = res.getInteger(R.integer.update_every_days);
        int today = prefs.getCurrentDay();
        // Each pair holds a stored last-update day and whether an update is due. With every = 7
        // and today = 100: 100 and 94 are not due, 93 is due, and 107 (a future day) is also due.
        int[][] lastAndDue = {{today, 0}, {today - every + 1, 0}, {today - every, 1}, {today + every, 1}};
        for (int[] c : lastAndDue) {
            // The raw lastupdate key is written directly so the case does not depend on a setter.
            prefs.getSharedPreferences().edit().putInt("lastupdate", c[0]).apply();
            assertEquals("last update " + c[0], c[1] == 1, prefs.isTimeToUpdate());
            // When isTimeToUpdate reports due, it stamps today as the last update. Otherwise it
            // leaves the stored day alone.
            assertEquals(c[1] == 1 ? today : c[0], prefs.getLastUpdate());
        }
    }

    @Test
    public void connectivityFollowsTheActiveNetworkAndWifiOnly() {
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // The active network is mobile, and wifi is reported disconnected.
        NetworkInfo mobile = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_MOBILE, 0, true, NetworkInfo.State.CONNECTED);
        NetworkInfo wifiOff = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.DISCONNECTED);
        shadowOf(cm).setActiveNetworkInfo(mobile);
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_WIFI, wifiOff);
        assertTrue(prefs.isConnectedToNetwork());
        assertTrue(prefs.isConnectedAsPrefered());
        prefs.setWifiOnly(true);
        // Once wifi-only is on, the connected mobile link no longer satisfies the preference.
        assertFalse(prefs.isConnectedAsPrefered());

        // With no active network at all, the device counts as not connected.
        shadowOf(cm).setActiveNetworkInfo(null);
        assertFalse(prefs.isConnectedToNetwork());
    }

    @Test
    public void regularRequestLimitAndNewVersionReset() {
        assertEquals(res.getBoolean(R.bool.limit_regular_request), prefs.isLimitRequest());
        assertEquals(res.getInteger(R.integer.number_of_request), prefs.getNumberLimitRequest());
        prefs.setUsedRequest(4);

        // On fresh preferences, isNewVersion reports true, stores version 1 and clears the used
        // count of 4. A second call finds that version and keeps the count.
        assertTrue(prefs.isNewVersion());
        assertEquals(1, prefs.getVersion());
        assertEquals(0, prefs.getUsedRequest());
        prefs.setUsedRequest(4);
        assertFalse(prefs.isNewVersion());
        assertEquals(4, prefs.getUsedRequest());
    }

    @Test
    public void premiumRequestNumberPairsProductIdsWithTheResource() {
        // The resource array and the product ids are matched by index, so both must have the same
        // length.
        int[] numbers = res.getIntArray(R.array.premium_request_number);
        assertEquals(InAppBilling.product_id.length, numbers.length);
        for (int i = 0; i < numbers.length; i++)
            assertEquals(numbers[i], prefs.getPremiumRequestNumber(InAppBilling.product_id[i].toUpperCase(Locale.ROOT)));
        // An id that is not listed gives 0 rather than an error.
        assertEquals(0, prefs.getPremiumRequestNumber("unknown"));
    }
}
