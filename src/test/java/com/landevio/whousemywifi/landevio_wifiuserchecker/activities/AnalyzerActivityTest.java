/*
 * Tests the device scan screen against real sweeps under Robolectric. The scan helper sets the
 * location shadow and an optional DHCP gateway, builds the activity, then polls until the loading
 * view goes away. Other tests drive the ad listener, the resolution callback and the list adapter
 * directly with hand-made inputs, then check the dialogs, intents and views the activity exposes.
 */
package com.landevio.whousemywifi.landevio_wifiuserchecker.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.net.DhcpInfo;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.facebook.ads.InterstitialAd;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.location.LocationSettingsResult;
import com.landevio.whousemywifi.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import app.wifi.AnalyzerLoadingDialog;
import app.wifi.callbacks.AnalyzerAdListener;
import app.wifi.callbacks.AnalyzerResolutionCallback;
import app.wifi.devices.DeviceListAdapter;
import app.wifi.model.DeviceInfo;

import java.time.Duration;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class AnalyzerActivityTest {

    /** Starts the scan with the gateway at 127.0.0.1 (or no DHCP info) and waits for the sweep. */
    private static AnalyzerActivity scan(boolean loopbackGateway, boolean gpsOn) throws InterruptedException {
        Context app = RuntimeEnvironment.getApplication();
        LocationManager locationManager = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        // Both the location flag and the GPS provider are set, so the activity sees one consistent
        // GPS state however it checks.
        shadowOf(locationManager).setLocationEnabled(gpsOn);
        shadowOf(locationManager).setProviderEnabled(LocationManager.GPS_PROVIDER, gpsOn);
        if (loopbackGateway) {
            DhcpInfo dhcp = new DhcpInfo();
            // When this is skipped the shadow's DHCP info stays unset, which the no-DHCP test
            // relies on to get an empty sweep.
            dhcp.gateway = 0x0100007F;
            shadowOf((WifiManager) app.getSystemService(Context.WIFI_SERVICE)).setDhcpInfo(dhcp);
        }
        AnalyzerActivity activity = Robolectric.buildActivity(AnalyzerActivity.class).setup().get();
        // The sweep's results arrive through the main looper, so the loop sleeps 20 ms and idles
        // the looper until the loading view is no longer visible. It gives up after 60 seconds of
        // wall time.
        for (long end = System.currentTimeMillis() + 60000; activity.loadingView.getVisibility() == View.VISIBLE
                && System.currentTimeMillis() < end; ) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return activity;
    }

    @Test
    public void sweepListsEveryHostThatAnswers() throws Exception {
        AnalyzerActivity activity = scan(true, true);
        assertEquals(View.GONE, activity.loadingView.getVisibility());
        assertEquals(View.GONE, activity.noDevicesView.getVisibility());
        assertEquals("Connected Devices =  253", activity.totalDevicesView.getText().toString());
        assertEquals(253, activity.devicesList.getAdapter().getItemCount());
        assertEquals("127.0.0.1", activity.devices.get(0).ip);
        assertEquals("127.0.0.253", activity.devices.get(252).ip);
        // Measuring and laying out the RecyclerView makes it create and bind its first rows, so a
        // child exists to read.
        activity.devicesList.measure(0, 0);
        activity.devicesList.layout(0, 0, 480, 800);
        TextView firstIp = activity.devicesList.getChildAt(0).findViewById(R.id.tvIp);
        assertEquals("127.0.0.1", firstIp.getText().toString());
        // With GPS on the activity builds no location client.
        assertNull(activity.locationClient);
    }

    @Test
    public void sweepWithoutDhcpInfoShowsNoDevices() throws Exception {
        AnalyzerActivity activity = scan(false, true);
        assertEquals(View.GONE, activity.loadingView.getVisibility());
        // An empty sweep hides the count and the list and shows only the no-devices view.
        assertEquals(View.VISIBLE, activity.noDevicesView.getVisibility());
        assertEquals(View.GONE, activity.totalDevicesView.getVisibility());
        assertEquals(View.GONE, activity.devicesList.getVisibility());
    }

    @Test
    public void adapterBindsEachDeviceAlsoInARecycledRow() {
        DeviceInfo first = new DeviceInfo();
        first.ip = "127.0.0.1";
        first.mac = "00:11:22:33:44:55";
        DeviceInfo second = new DeviceInfo();
        second.ip = "127.0.0.2";
        second.mac = "66:77:88:99:aa:bb";
        Context app = RuntimeEnvironment.getApplication();
        DeviceListAdapter adapter = new DeviceListAdapter(app, Arrays.asList(first, second));
        // A plain FrameLayout is enough as the parent for inflating a row.
        DeviceListAdapter.DeviceViewHolder row = (DeviceListAdapter.DeviceViewHolder) adapter.onCreateViewHolder(new FrameLayout(app), 0);
        adapter.onBindViewHolder(row, 0);
        // Writing a vendor into the bound row and then binding another device shows that binding
        // resets the vendor text, so a recycled row does not keep the previous device's value.
        row.vendorText.setText("old vendor");
        adapter.onBindViewHolder(row, 1);
        assertEquals("127.0.0.2", row.ipText.getText().toString());
        assertEquals("66:77:88:99:aa:bb", row.macText.getText().toString());
        assertEquals("", row.vendorText.getText().toString());
    }

    @Test
    public void gpsOffBuildsTheLocationClientAndResolvesOnlyWhenRequired() throws Exception {
        AnalyzerActivity activity = scan(false, false);
        assertNotNull(activity.locationClient);
        // Play services are absent, so the connection attempt fails; idling here lets it end
        // inside this test.
        for (long end = System.currentTimeMillis() + 10000; activity.locationClient.isConnecting()
                && System.currentTimeMillis() < end; ) {
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertFalse(activity.locationClient.isConnected());
        PendingIntent resolution = PendingIntent.getActivity(activity, 0, new Intent("resolve"), PendingIntent.FLAG_IMMUTABLE);
        // A SUCCESS status carrying a resolution starts nothing. Only RESOLUTION_REQUIRED starts
        // it, with request code 9192.
        new AnalyzerResolutionCallback(activity).onResult(new LocationSettingsResult(new Status(CommonStatusCodes.SUCCESS, null, resolution)));
        assertNull(shadowOf(activity).getLastIntentSenderRequest());
        new AnalyzerResolutionCallback(activity).onResult(new LocationSettingsResult(new Status(CommonStatusCodes.RESOLUTION_REQUIRED, null, resolution)));
        assertEquals(9192, shadowOf(activity).getLastIntentSenderRequest().requestCode);
    }

    @Test
    public void backLoadsTheInterstitialThenAsksToClose() throws Exception {
        AnalyzerActivity activity = scan(false, true);
        activity.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        // The loading dialog fragment is looked up by the same tag the activity shows it with.
        AnalyzerLoadingDialog loadingDialog = (AnalyzerLoadingDialog) activity.getSupportFragmentManager().findFragmentByTag("");
        assertTrue(loadingDialog.getDialog().isShowing());

        // No ad network here: the SDK reports an error once the clock moves.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
        // Once the load fails, the fragment is removed and the close question appears; its
        // negative button only dismisses it.
        assertNull(activity.getSupportFragmentManager().findFragmentByTag(""));
        AlertDialog question = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Do you want to close this Ads ?", shadowOf(question).getMessage().toString());
        question.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(question.isShowing());
        assertFalse(activity.isFinishing());

        // A second back press repeats the load and the failure. This time the positive button
        // starts MainActivity and finishes this screen.
        activity.onBackPressed();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void interstitialIsShownWhenLoadedAndItsDismissalAsksToClose() throws Exception {
        AnalyzerActivity activity = scan(false, true);
        final boolean[] shown = {false};
        // An anonymous subclass replaces show, so the test sees the listener call it without any
        // ad network.
        InterstitialAd ad = new InterstitialAd(activity, "placement") {
            @Override
            public boolean show() {
                shown[0] = true;
                return true;
            }
        };
        AnalyzerLoadingDialog loadingDialog = new AnalyzerLoadingDialog();
        // The dialog is shown and the looper idled first, so the dialog is attached when the
        // listener later dismisses it.
        loadingDialog.show(activity.getSupportFragmentManager(), "");
        shadowOf(Looper.getMainLooper()).idle();
        AnalyzerAdListener listener = new AnalyzerAdListener(activity, loadingDialog, new AlertDialog.Builder(activity), ad);
        // The listener shows the ad when it loads, dismisses the loading dialog when the ad is
        // displayed, and asks the close question in a new dialog when the ad is dismissed.
        listener.onAdLoaded(ad);
        assertTrue(shown[0]);
        listener.onInterstitialDisplayed(ad);
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(loadingDialog.getDialog());
        // Taking the latest dialog before the dismissal lets the check prove that a new dialog was
        // created rather than an old one reused.
        AlertDialog before = ShadowAlertDialog.getLatestAlertDialog();
        listener.onInterstitialDismissed(ad);
        AlertDialog question = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(question != before && question.isShowing());
        assertEquals("Do you want to close this Ads ?", shadowOf(question).getMessage().toString());
    }
}
