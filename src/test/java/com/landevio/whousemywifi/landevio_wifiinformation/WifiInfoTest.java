/*
 * Drives the Wi-Fi information screens through Robolectric shadows. The WifiManager shadow
 * supplies connection info and scan results, and each screen is reached as a user would reach it:
 * from the main screen's card, then by the info screen's menu item ids. Each test sets the shadow
 * data before opening a screen, because the screens read it during setup. Calling menu item 1
 * makes them read it again.
 */
package com.landevio.whousemywifi.landevio_wifiinformation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.landevio.whousemywifi.R;
import com.landevio.whousemywifi.landevio_wifiuserchecker.activities.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWifiInfo;

import java.net.InetAddress;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class WifiInfoTest {

    /**
     * Every call returns the same application's WifiManager, so all helpers in a test share its
     * shadow.
     */
    private static WifiManager wifi() {
        return (WifiManager) RuntimeEnvironment.getApplication().getSystemService(Context.WIFI_SERVICE);
    }

    /** Scan results named "net0", "net1", ... at the given frequencies, each at -67 dBm. */
    private static void scanResults(int... frequencies) {
        // Names and BSSIDs come from the list's current size, so the first result is net0 with a
        // BSSID ending in :00. All results share one level and one capability string, so only the
        // frequency differs.
        List<ScanResult> results = new ArrayList<>();
        for (int frequency : frequencies) {
            ScanResult result = new ScanResult();
            result.SSID = "net" + results.size();
            result.BSSID = "00:00:00:00:00:0" + results.size();
            result.level = -67;
            result.capabilities = "[WPA2-PSK-CCMP]";
            result.frequency = frequency;
            results.add(result);
        }
        // Replaces any earlier scan results on the shared shadow.
        shadowOf(wifi()).setScanResults(results);
    }

    /** Opens the info screen from the main screen's Wi-Fi info card. */
    private static WifiInfo_MainActivity openInfo() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Clears the permission request the main screen starts during setup, so the next started
        // activity is the one the click opens.
        shadowOf(main).clearNextStartedActivities();
        main.findViewById(R.id.btn_wifi_info).performClick();
        assertEquals("Wifi Information", ShadowToast.getTextOfLatestToast());
        return Robolectric.buildActivity(WifiInfo_MainActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
    }

    /** Opens the given screen from the info screen's menu item. */
    private static <T extends Activity> T openFromInfo(int item, Class<T> screen) {
        WifiInfo_MainActivity info = openInfo();
        // Calls the handler with the item id directly; the info screen's menu is never inflated.
        info.onOptionsItemSelected(new RoboMenuItem(item));
        Intent next = shadowOf(info).getNextStartedActivity();
        assertEquals(screen.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(screen, next).setup().get();
    }

    private static String rowText(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void infoScreenShowsTheConnection() throws Exception {
        WifiInfo connection = ShadowWifiInfo.newInstance();
        shadowOf(connection).setSSID("home");
        shadowOf(connection).setBSSID("00:11:22:33:44:55");
        shadowOf(connection).setInetAddress(InetAddress.getLoopbackAddress());
        shadowOf(connection).setLinkSpeed(72);
        shadowOf(connection).setRssi(-50);
        shadowOf(wifi()).setConnectionInfo(connection);
        WifiInfo_MainActivity info = openInfo();
        // The SSID keeps the quotes WifiInfo puts around it, and the loopback address formats as
        // 127.0.0.1.
        assertEquals("SSID: \"home\"\nBSSID: 00:11:22:33:44:55\nIP address: 127.0.0.1\nLink speed: 72 Mbps\nSignal: -50 dBm",
                ((TextView) info.findViewById(R.id.txtWifiDetails)).getText().toString());
    }

    @Test
    public void networksListsEveryResultAndRefreshes() {
        // These map to channels 1 and 6, and 5180 is not in the channel list, so its row shows
        // Channel: -1.
        scanResults(2412, 2437, 5180);
        WifiInfo_NetworksActivity networks = openFromInfo(1, WifiInfo_NetworksActivity.class);
        ListView list = networks.getListView();
        assertEquals(3, list.getAdapter().getCount());
        View row = list.getAdapter().getView(1, null, list);
        assertEquals("net1", rowText(row, R.id.txtSSID));
        assertEquals("00:00:00:00:00:01", rowText(row, R.id.txtBSSID));
        assertEquals("-67 dBm", rowText(row, R.id.txtLevel));
        assertEquals("[WPA2-PSK-CCMP]", rowText(row, R.id.txtEncryption));
        assertEquals("Channel: 6", rowText(row, R.id.txtChannel));
        assertEquals("Channel: 1", rowText(list.getAdapter().getView(0, null, list), R.id.txtChannel));
        assertEquals("Channel: -1", rowText(list.getAdapter().getView(2, null, list), R.id.txtChannel));

        // Only 2484 remains, which is channel 14. Item 1 reloads the scan results into the same
        // list, and item 2 finishes the screen.
        scanResults(2484);
        networks.onOptionsItemSelected(new RoboMenuItem(1));
        assertEquals(1, list.getAdapter().getCount());
        assertEquals("Channel: 14", rowText(list.getAdapter().getView(0, null, list), R.id.txtChannel));
        networks.onOptionsItemSelected(new RoboMenuItem(2));
        assertTrue(networks.isFinishing());
    }

    @Test
    public void channelsGraphShowsEachChannelsShareAndTheLeastUsed() {
        // Channels 1, 6, 6 and 11 out of 4 results give shares of 25, 50 and 25 percent. Bars are
        // indexed by channel minus one, so bar 5 is channel 6.
        scanResults(2412, 2437, 2437, 2462);
        WifiInfo_ChannelActivity channels = openFromInfo(2, WifiInfo_ChannelActivity.class);
        assertEquals(14, channels.channelBars.size());
        assertEquals(25, channels.channelBars.get(0).getProgress());
        assertEquals(50, channels.channelBars.get(5).getProgress());
        assertEquals(25, channels.channelBars.get(10).getProgress());
        assertEquals(0, channels.channelBars.get(1).getProgress());
        assertEquals(100, channels.channelBars.get(0).getMax());
        TextView label = ((View) channels.channelBars.get(13).getParent()).findViewById(R.id.lblChannel);
        assertEquals("Channel 14", label.getText().toString());
        // Every unused channel ties at 0, so the first four in channel order, 2 to 5, come before
        // the ellipsis.
        assertEquals("Best channels: 2, 3, 4, 5, ...", channels.bestChannelsView.getText().toString());

        // Channels 1 to 12 once, 1 once more, 13 and 14 unused: least used first, ties in order.
        scanResults(2412, 2412, 2417, 2422, 2427, 2432, 2437, 2442, 2447, 2452, 2457, 2462, 2467);
        channels.onOptionsItemSelected(new RoboMenuItem(1));
        assertEquals("Best channels: 13, 14, 2, 3, ...", channels.bestChannelsView.getText().toString());
        // Channel 1 holds 2 of the 13 results: 2 * 100 / 13 is about 15.4, shown as 15.
        assertEquals(15, channels.channelBars.get(0).getProgress());
        channels.onOptionsItemSelected(new RoboMenuItem(2));
        assertTrue(channels.isFinishing());
    }

    @Test
    public void channelsGraphLeavesA5GHzResultOffTheChannels() {
        // The 5180 result still counts in the total, so channel 1 shows 1 of 2 results, 50, while
        // no bar takes the other half.
        scanResults(2412, 5180);
        WifiInfo_ChannelActivity channels = openFromInfo(2, WifiInfo_ChannelActivity.class);
        assertEquals(50, channels.channelBars.get(0).getProgress());
        assertEquals("Best channels: 2, 3, 4, 5, ...", channels.bestChannelsView.getText().toString());
    }

    @Test
    public void bothScreensLeaveWhenWifiIsUnavailable() {
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // With Wi-Fi reported as disconnected, each screen shows a toast, sets result code 900 and
        // finishes during setup.
        shadowOf(connectivity).setNetworkInfo(ConnectivityManager.TYPE_WIFI, ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.DISCONNECTED, ConnectivityManager.TYPE_WIFI, 0, false, NetworkInfo.State.DISCONNECTED));
        for (Class<? extends Activity> screen : List.of(WifiInfo_NetworksActivity.class, WifiInfo_ChannelActivity.class)) {
            Activity activity = Robolectric.buildActivity(screen).setup().get();
            assertEquals("Wi-Fi is not available", ShadowToast.getTextOfLatestToast());
            assertEquals(900, shadowOf(activity).getResultCode());
            assertTrue(activity.isFinishing());
        }
    }
}
