/*
 * Tests the main screen under Robolectric, starting it with GPS on or off through the location
 * shadow. Each test then fires the screen's cards, menu items, back presses and callbacks, and
 * reads from the activity shadow what it started, requested or showed. Update tests put a
 * FakeAppUpdateManager into the activity's public field after setup and feed results back through
 * onActivityResult with request code 1010. A recursive text search checks Snackbar texts by
 * whether they are visible, not merely present.
 */
package com.landevio.whousemywifi.landevio_wifiuserchecker.activities;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.location.LocationSettingsResult;
import com.google.android.play.core.appupdate.AppUpdateInfo;
import com.google.android.play.core.appupdate.testing.FakeAppUpdateManager;
import com.landevio.whousemywifi.R;
import com.landevio.whousemywifi.landevio_Internetblockofmyapp.InternetBlockGif;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import app.wifi.callbacks.MainResolutionCallback;
import app.wifi.callbacks.MainUpdateListener;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private static ActivityController<MainActivity> start(boolean gpsOn) {
        LocationManager locationManager = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        // Sets both the location flag and the GPS provider, so the GPS check sees one consistent
        // state.
        shadowOf(locationManager).setLocationEnabled(gpsOn);
        shadowOf(locationManager).setProviderEnabled(LocationManager.GPS_PROVIDER, gpsOn);
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        // The permission request is started as an activity too; the tests look past it.
        shadowOf(controller.get()).clearNextStartedActivities();
        return controller;
    }

    /**
     * Depth-first search for a TextView whose whole text equals the given text. A match counts
     * only if isShown, meaning it and all its ancestors are visible; a hidden match lets the
     * search go on to later siblings.
     */
    private static boolean shows(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view.isShown();
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (shows(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    @Test
    public void mainScreenShowsCardsAsksPermissionsAndSurvivesTheAdFailure() {
        // Each card is checked with isShown, so it and all its parents must be visible.
        MainActivity activity = start(true).get();
        assertTrue(activity.findViewById(R.id.btnScan).isShown());
        assertTrue(activity.findViewById(R.id.btn_wifi_info).isShown());
        assertTrue(activity.findViewById(R.id.btnSpeedTest).isShown());

        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        // The request code is 9090 and the four permissions come in exactly this order.
        assertEquals(9090, request.requestCode);
        assertArrayEquals(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION}, request.requestedPermissions);

        // The ad SDK reports its own failure once the clock moves; the container stays empty.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
        // Nothing is added to the native ad container when the ad fails, and the failure does not
        // finish the activity.
        assertEquals(0, ((LinearLayout) activity.findViewById(R.id.native_ad_container)).getChildCount());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void permissionsAreRequestedUntilStorageAndLocationAreBothGranted() {
        // Grants build up on the one application, so the second start already has storage write
        // and fine location. Neither read storage nor coarse location is needed to stop the
        // request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        assertEquals(9090, shadowOf(start(true).get()).getLastRequestedPermission().requestCode);

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        // With both granted, no permission request is made at all.
        assertNull(shadowOf(start(true).get()).getLastRequestedPermission());
    }

    @Test
    public void rateMenuOpensTheMarketOrElseTheStorePage() {
        MainActivity activity = start(true).get();
        // With checkActivities on, starting an intent that no activity resolves throws, as the
        // market link does at first; the screen then falls back to the web store page.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(
                new Intent(Intent.ACTION_VIEW, android.net.Uri.parse("http://play.google.com/store/apps/details?id=com.landevio.whousemywifi")),
                new android.content.pm.ResolveInfo());
        activity.onOptionsItemSelected(new RoboMenuItem(R.id.rateus));
        assertEquals("http://play.google.com/store/apps/details?id=com.landevio.whousemywifi",
                shadowOf(activity).getNextStartedActivity().getDataString());

        Intent market = new Intent(Intent.ACTION_VIEW, android.net.Uri.parse("market://details?id=com.landevio.whousemywifi"));
        // Once the market link resolves too, it is used instead of the web page.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(market, new android.content.pm.ResolveInfo());
        activity.onOptionsItemSelected(new RoboMenuItem(R.id.rateus));
        assertEquals(market.getData(), shadowOf(activity).getNextStartedActivity().getData());
    }

    @Test
    public void shareMenuStartsAChooserWithTheRecommendation() {
        MainActivity activity = start(true).get();
        activity.onOptionsItemSelected(new RoboMenuItem(R.id.share));
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps the actual send intent in EXTRA_INTENT.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains("Let me recommend you this application"));
        // The text holds the recommendation and the https store link followed by a newline.
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains("https://play.google.com/store/apps/details?id=com.landevio.whousemywifi\n"));
    }

    @Test
    public void backShowsTheRateDialog() {
        MainActivity activity = start(true).get();
        // Back does not finish directly; it only shows the rate dialog.
        activity.onBackPressed();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        // Neutral only closes the dialog, negative opens the https store page and positive
        // finishes the activity. Each back press shows a fresh dialog.
        dialog.getButton(AlertDialog.BUTTON_NEUTRAL).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
        assertFalse(activity.isFinishing());

        activity.onBackPressed();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent store = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("https://play.google.com/store/apps/details?id=com.landevio.whousemywifi", store.getDataString());

        activity.onBackPressed();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void availableImmediateUpdateStartsTheFlowAndAFailedInstallShowsSnackbar() {
        MainActivity activity = start(true).get();
        FakeAppUpdateManager updates = new FakeAppUpdateManager(activity);
        activity.appUpdateManager = updates;
        // With no update available, the listener starts nothing.
        updates.setUpdateNotAvailable();
        updates.getAppUpdateInfo().addOnSuccessListener(new MainUpdateListener(activity));
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(updates.isImmediateFlowVisible());

        updates.setUpdateAvailable(2);
        updates.getAppUpdateInfo().addOnSuccessListener(new MainUpdateListener(activity));
        shadowOf(Looper.getMainLooper()).idle();
        // An available update lets the listener start the immediate flow, which the fake reports
        // as visible.
        assertTrue(updates.isImmediateFlowVisible());

        View content = activity.findViewById(android.R.id.content);
        // RESULT_OK under code 1010 shows no Snackbar, while RESULT_CANCELED shows Installation
        // Failed!.
        activity.onActivityResult(1010, Activity.RESULT_OK, null);
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(shows(content, "Installation Failed!"));
        activity.onActivityResult(1010, Activity.RESULT_CANCELED, null);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shows(content, "Installation Failed!"));
    }

    @Test
    public void resumeContinuesOnlyAnUpdateInProgress() {
        ActivityController<MainActivity> controller = start(true);
        final int[] flows = {0};
        // The override counts every flow start and checks that each one uses request code 1010.
        FakeAppUpdateManager updates = new FakeAppUpdateManager(controller.get()) {
            @Override
            public boolean startUpdateFlowForResult(AppUpdateInfo info, int type, Activity activity, int requestCode) {
                assertEquals(1010, requestCode);
                flows[0]++;
                // Calls through to the fake, so its flow state still changes.
                return super.startUpdateFlowForResult(info, type, activity, requestCode);
            }
        };
        controller.get().appUpdateManager = updates;
        updates.setUpdateAvailable(2);
        // An update that is available but was never started does not make resume start a flow.
        controller.pause().resume();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, flows[0]);

        // The test starts one flow itself and moves the fake into a download, so the next resume
        // finds an update in progress and starts the flow again, which makes two starts in all.
        updates.startUpdateFlowForResult(updates.getAppUpdateInfo().getResult(), 1, controller.get(), 1010);
        updates.userAcceptsUpdate();
        updates.downloadStarts();
        controller.pause().resume();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, flows[0]);
    }

    @Test
    public void scanCardOpensTheScanWhenGpsIsOn() {
        MainActivity activity = start(true).get();
        activity.findViewById(R.id.btnScan).performClick();
        // The scan opens through startActivityForResult with code 5050, and with GPS on no API
        // client is built.
        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(AnalyzerActivity.class.getName(), started.intent.getComponent().getClassName());
        assertEquals(5050, started.requestCode);
        assertNull(activity.googleApiClient);
    }

    @Test
    public void scanCardWithGpsOffToastsAndChecksSettingsOnce() {
        MainActivity activity = start(false).get();
        activity.findViewById(R.id.btnScan).performClick();
        // With GPS off the scan card only shows a toast and builds a client for the settings
        // check.
        assertEquals("Enable your device location and try again..!", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertNotNull(activity.googleApiClient);
        Object client = activity.googleApiClient;
        // No Google Play services here: the connection fails, which only logs. The attempt ends
        // within this test, as its late check would leave Play services unreadable for the next.
        for (long end = System.currentTimeMillis() + 10000; activity.googleApiClient.isConnecting()
                && System.currentTimeMillis() < end; ) {
            shadowOf(Looper.getMainLooper()).idle();
        }
        // The failed connection leaves the client built but not connected.
        assertFalse(activity.googleApiClient.isConnected());
        activity.findViewById(R.id.btnScan).performClick();
        // A second click reuses the client built by the first instead of making a new one.
        assertSame(client, activity.googleApiClient);
    }

    @Test
    public void locationSettingsResolutionStartsOnlyWhenRequired() {
        MainActivity activity = start(false).get();
        PendingIntent resolution = PendingIntent.getActivity(activity, 0, new Intent("resolve"), PendingIntent.FLAG_IMMUTABLE);
        // A SUCCESS status with a resolution starts nothing; RESOLUTION_REQUIRED starts the
        // resolution with the activity's pendingRequestCode.
        new MainResolutionCallback(activity).onResult(new LocationSettingsResult(new Status(CommonStatusCodes.SUCCESS, null, resolution)));
        assertNull(shadowOf(activity).getLastIntentSenderRequest());

        new MainResolutionCallback(activity).onResult(new LocationSettingsResult(new Status(CommonStatusCodes.RESOLUTION_REQUIRED, null, resolution)));
        assertEquals(activity.pendingRequestCode, shadowOf(activity).getLastIntentSenderRequest().requestCode);
    }

    @Test
    public void speedTestCardOpensTheInternetBlockScreen() {
        MainActivity activity = start(true).get();
        activity.findViewById(R.id.btnSpeedTest).performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        // The speed-test card starts InternetBlockGif and shows the Speed Test toast.
        assertEquals(InternetBlockGif.class.getName(), started.getComponent().getClassName());
        assertEquals("Speed Test", ShadowToast.getTextOfLatestToast());

        InternetBlockGif screen = Robolectric.buildActivity(InternetBlockGif.class, started).setup().get();
        ViewGroup content = screen.findViewById(android.R.id.content);
        // The layout's root is the content view's first child, and the root's first child must be
        // an ImageView with a drawable.
        ImageView gif = (ImageView) ((ViewGroup) content.getChildAt(0)).getChildAt(0);
        assertNotNull(gif.getDrawable());
    }
}
