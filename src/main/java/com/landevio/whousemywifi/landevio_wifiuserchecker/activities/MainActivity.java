/*
 * Serves as the home screen. Taps on three cards go through onClick to a scan screen, a speed-test
 * screen or a Wi-Fi information screen. The scan opens only when the GPS provider is on; otherwise
 * a location-settings check runs over a GoogleApiClient that is built on first need. onCreate
 * applies the stored theme and language, loads a native ad into its container, records storage and
 * location permission state in static flags and requests any that are missing, then asks Play Core
 * for update info. onResume asks again to resume an immediate update, whose outcome returns
 * through onActivityResult with request code 1010, and onDestroy disconnects the location client.
 */
package com.landevio.whousemywifi.landevio_wifiuserchecker.activities;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdBase;
import com.facebook.ads.NativeAdListener;
import com.facebook.ads.NativeAdView;
import com.landevio.whousemywifi.R;
import com.landevio.whousemywifi.landevio_Internetblockofmyapp.InternetBlockGif;
import com.landevio.whousemywifi.landevio_wifiinformation.WifiInfo_MainActivity;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.LocationSettingsRequest;
import com.google.android.material.snackbar.Snackbar;
import com.google.android.play.core.appupdate.AppUpdateInfo;
import com.google.android.play.core.appupdate.AppUpdateManager;
import com.google.android.play.core.appupdate.AppUpdateManagerFactory;
import com.google.android.play.core.install.model.AppUpdateType;
import com.google.android.play.core.install.model.UpdateAvailability;
import com.google.android.play.core.tasks.OnSuccessListener;
import com.google.android.play.core.tasks.Task;
import com.google.android.play.core.tasks.TaskExecutors;

import app.wifi.checker.ui.base.BaseActivity;
import app.wifi.checker.ui.base.PreferencesHelper;
import app.wifi.callbacks.CancelClickListener;
import app.wifi.callbacks.ExitClickListener;
import app.wifi.callbacks.MainConnectionCallbacks;
import app.wifi.callbacks.MainConnectionFailedListener;
import app.wifi.callbacks.MainResolutionCallback;
import app.wifi.callbacks.MainUpdateListener;
import app.wifi.callbacks.RateClickListener;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class MainActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Request code used when launching the scan screen; onActivityResult here acts only on code
     * 1010, so a result under this code reaches only the superclass.
     */
    public int scanRequestCode = 5050;
    public int pendingRequestCode = 9192;
    /**
     * Static, so the values written by the latest onCreate can be read without an instance of this
     * activity.
     */
    public static boolean locationPermissionGranted, storagePermissionGranted;
    /**
     * Built on the first scan tap with GPS off and kept afterwards, so later taps skip the
     * settings check while it is non-null; disconnected in onDestroy.
     */
    public GoogleApiClient googleApiClient;
    public CardView scanCard,wifiInfoCard,speedTestCard;
    public AppUpdateManager appUpdateManager;
    public NativeAd nativeAd;
    public PreferencesHelper prefs;

    @SuppressLint("ResourceType")
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 1010 is the request code given to startUpdateFlowForResult in onResume; any result other
        // than RESULT_OK, a user cancel included, shows the failure snackbar.
        if (requestCode == 1010){
            if (resultCode != Activity.RESULT_OK) {
                Snackbar.make(findViewById(android.R.id.content), "Installation Failed!", Snackbar.LENGTH_LONG).show();
            }
        }
    }

    @Override
    public void onBackPressed() {
        // The default back handling is never invoked here; a dialog is shown instead, and each
        // button's action is delegated to a listener built with this activity.
        AlertDialog.Builder dialog = new AlertDialog.Builder(this);
        dialog.setMessage("Thank you for joining us. We will provide better as much as possible for all users. Please Rate us by click below button.");
        // Cancelable, so touching outside the dialog or pressing back again only dismisses it and
        // the activity stays open.
        dialog.setCancelable(true);
        dialog.setNeutralButton("No Thanks", new CancelClickListener(this));
        dialog.setPositiveButton("Exit", new ExitClickListener(this));
        dialog.setNegativeButton("Rate Us", new RateClickListener(this));
        AlertDialog ad = dialog.create();
        ad.show();
    }


    @Override
    public void onClick(View view) {
        // One listener serves all three cards, so the view id picks the branch; an id outside
        // these cases does nothing.
        int id = view.getId();
        switch (id) {
            case R.id.btnScan:
                LocationManager manager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
                // Only the GPS provider counts here; network location alone does not open the
                // scan.
                if (manager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
                    Intent intent = new Intent(this, AnalyzerActivity.class);
                    intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    startActivityForResult(intent, scanRequestCode);
                } else {
                    Toast.makeText(this, "Enable your device location and try again..!", Toast.LENGTH_SHORT).show();
                    if (!((LocationManager) getSystemService(Context.LOCATION_SERVICE)).isProviderEnabled(LocationManager.GPS_PROVIDER)) {
                        LocationManager locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
                        if (locationManager != null) {
                            List<String> providers = locationManager.getAllProviders();
                            if (providers != null) {
                                providers.contains(LocationManager.GPS_PROVIDER);
                            }
                        }
                        // Client and settings request are created once per activity instance; with
                        // a client already present, a later tap with GPS off shows only the toast.
                        if (googleApiClient == null) {
                            GoogleApiClient.Builder builder = new GoogleApiClient.Builder(this);
                            builder.addApi(LocationServices.API);
                            MainConnectionCallbacks connectionCallbacks = new MainConnectionCallbacks(this);
                            builder.addConnectionCallbacks(connectionCallbacks);
                            MainConnectionFailedListener connectionFailedListener = new MainConnectionFailedListener(this);
                            builder.addOnConnectionFailedListener(connectionFailedListener);
                            googleApiClient = builder.build();
                            // connect returns at once; the connection outcome arrives later in the
                            // callback objects registered above.
                            googleApiClient.connect();
                            // High accuracy is requested so the settings check demands the GPS
                            // provider rather than a coarser source.
                            LocationRequest locationRequest = new LocationRequest();
                            // The 30 s interval and 5 s fastest interval only describe the request
                            // for the settings check.
                            locationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
                            locationRequest.setInterval(30000L);
                            locationRequest.setFastestInterval(5000L);
                            ArrayList<LocationRequest> arrayList = new ArrayList<>();
                            arrayList.add(locationRequest);
                            // setAlwaysShow(true) asks that the prompt to turn on location be
                            // offered whenever the settings are not met.
                            LocationSettingsRequest locationSettingsRequest = new LocationSettingsRequest.Builder()
                                    .addAllLocationRequests(arrayList)
                                    .setAlwaysShow(true)
                                    .build();
                            // The check result, including whether a resolution is needed, is
                            // delivered to MainResolutionCallback constructed with this activity.
                            LocationServices.SettingsApi.checkLocationSettings(googleApiClient, locationSettingsRequest).setResultCallback(new MainResolutionCallback(this));
                        }
                    }
                }
                // Each case returns, so no branch falls through into the next.
                return;
            case R.id.btnSpeedTest:
                // The speed-test card opens InternetBlockGif, not a screen declared in this class.
                Intent intent = new Intent(this, InternetBlockGif.class);
                startActivity(intent);
                Toast.makeText(this, "Speed Test", Toast.LENGTH_SHORT).show();
                return;
            case R.id.btn_wifi_info:
                Intent i  = new Intent(MainActivity.this, WifiInfo_MainActivity.class);
                startActivity(i);
                Toast.makeText(this,"Wifi Information",Toast.LENGTH_SHORT).show();
                return;
         }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        prefs = new PreferencesHelper(getApplicationContext());
        // Theme and locale are set before setContentView; the layout would otherwise inflate with
        // the defaults.
        applyTheme();
        setAppLocale(new Locale(prefs.preferences.getString("LangName", "")));
        setContentView(R.layout.activity_main);

        // The placement id is read from string resources; nothing is added to the screen until
        // onAdLoaded fires.
        nativeAd = new NativeAd(this,getResources().getString(R.string.fbnative));

        nativeAd.loadAd(
                nativeAd.buildLoadAdConfig()
                        .withAdListener(new NativeAdListener() {
                            @Override
                            public void onMediaDownloaded(Ad ad) {

                            }

                            @Override
                            public void onError(Ad ad,AdError adError) {
                                // Native ad failed to load
                            }

                            @Override
                            public void onAdLoaded(Ad ad) {
                                View adView =   NativeAdView.render(MainActivity.this, nativeAd);
                                LinearLayout nativeAdContainer = (LinearLayout)  findViewById(R.id.native_ad_container);
                                // Full width and a fixed height of 800, which
                                // LinearLayout.LayoutParams reads as raw pixels, not
                                // density-independent units.
                                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 800);
                                nativeAdContainer.addView(adView,layoutParams);

                            }

                            @Override
                            public void onAdClicked(Ad ad) {
                                // Native ad clicked
                            }

                            @Override
                            public void onLoggingImpression(Ad ad) {
                                // Native ad impression
                            }
                        })
                        .withMediaCacheFlag(NativeAdBase.MediaCacheFlag.ALL)
                        .build()
        );

        // The same flag is reused, first for storage, then for location.
        boolean granted = false;
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
            granted = true;
        } else {
            granted = false;
        }
        storagePermissionGranted = granted;
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            granted = true;
        } else {
            granted = false;
        }
        locationPermissionGranted = granted;
        // Runtime requests exist only from API 23 on; one missing grant is enough to ask for all
        // four, e.g. storage granted and location denied gives !(false) and triggers the request.
        if (!(locationPermissionGranted && storagePermissionGranted) && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION}, 9090);
        }
        // Cards are looked up after setContentView because findViewById needs the inflated layout;
        // their ids are the same ones onClick switches on.
        scanCard = (CardView) findViewById(R.id.btnScan);
        wifiInfoCard= (CardView) findViewById(R.id.btn_wifi_info);
        speedTestCard = (CardView) findViewById(R.id.btnSpeedTest);
        scanCard.setOnClickListener(this);
        wifiInfoCard.setOnClickListener(this);
        speedTestCard.setOnClickListener(this);
        // Kept in a field because onResume queries it again; this first result goes to
        // MainUpdateListener on the main thread.
        appUpdateManager = AppUpdateManagerFactory.create(this);
        Task<AppUpdateInfo> appUpdateInfoTask = appUpdateManager.getAppUpdateInfo();
        MainUpdateListener updateListener = new MainUpdateListener(this);
        appUpdateInfoTask.addOnSuccessListener(TaskExecutors.MAIN_THREAD, updateListener);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        final int id = item.getItemId();
        if (id == R.id.rateus) {
            // The market scheme targets the store app; if no activity handles it, the catch falls
            // back to the web details page.
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getApplication().getPackageName()));
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            try {
                startActivity(intent);
            } catch (ActivityNotFoundException e) {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + getApplicationContext().getPackageName())));
            }
        } else if (id == R.id.share) {
            // Any failure while building or launching the share chooser is swallowed, so the tap
            // then has no visible effect.
            try {
                Intent sendIntent = new Intent();
                sendIntent.setAction(Intent.ACTION_SEND);
                sendIntent.setType("text/plain");
                sendIntent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.app_name));
                sendIntent.putExtra(Intent.EXTRA_TEXT, "\nLet me recommend you this application\n" + "\n" +
                        "https://play.google.com/store/apps/details?id=" + getPackageName() + "\n\n");
                startActivity(Intent.createChooser(sendIntent, "choose one"));
            } catch (Exception ignored) {
            }
        }
        // Both handled items still fall through to the superclass, whose return value is passed
        // back.
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, including a return from the update flow, so an immediate update
        // that was interrupted is picked up again.
        Task<AppUpdateInfo> appUpdateInfoTask = appUpdateManager.getAppUpdateInfo();
        OnSuccessListener<AppUpdateInfo> listener = new OnSuccessListener<AppUpdateInfo>() {
            @Override
            public void onSuccess(AppUpdateInfo result) {
                // Only an update already under way is resumed here.
                if (result.updateAvailability() == UpdateAvailability.DEVELOPER_TRIGGERED_UPDATE_IN_PROGRESS) {
                    try {
                        // Its result comes back to onActivityResult with code 1010.
                        appUpdateManager.startUpdateFlowForResult(result, AppUpdateType.IMMEDIATE, MainActivity.this, 1010);
                    } catch (IntentSender.SendIntentException e) {
                        e.printStackTrace();
                    }
                }
            }
        };
        appUpdateInfoTask.addOnSuccessListener(TaskExecutors.MAIN_THREAD, listener);
    }

    @Override
    public void onDestroy() {
        // The location client connected by the scan card is released with the screen
        if (googleApiClient != null) {
            googleApiClient.disconnect();
        }
        super.onDestroy();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflates the menu whose rateus and share items onOptionsItemSelected handles.
        getMenuInflater().inflate(R.menu.menu, menu);
        return super.onCreateOptionsMenu(menu);
    }
}
