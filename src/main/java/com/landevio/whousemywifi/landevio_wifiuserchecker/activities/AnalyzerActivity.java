/*
 * Lists the hosts that answer on the phone's current Wi-Fi subnet, with a banner ad on screen and
 * an interstitial ad on back. onCreate binds the views, starts DeviceDiscoveryTask and builds
 * devicesAdapter over the shared devices list. When the GPS provider is off, it also connects a
 * GoogleApiClient and runs a location settings check. DeviceDiscoveryTask probes addresses .1 to
 * .253 of the gateway's /24 network on a background thread and adds each reachable one to devices.
 * onPostExecute then attaches the adapter and shows either the list with its count or the empty
 * message. onDestroy disconnects the location client.
 */
package com.landevio.whousemywifi.landevio_wifiuserchecker.activities;

import android.app.AlertDialog;
import android.content.Context;
import android.location.LocationManager;
import android.net.DhcpInfo;
import android.net.wifi.WifiManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import androidx.appcompat.app.AppCompatActivity;

import com.facebook.ads.CacheFlag;
import com.facebook.ads.InterstitialAd;
import com.landevio.whousemywifi.R;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.LocationSettingsRequest;

import app.wifi.AnalyzerLoadingDialog;
import app.wifi.model.DeviceInfo;

import app.wifi.callbacks.AnalyzerAdListener;
import app.wifi.callbacks.AnalyzerConnectionCallbacks;
import app.wifi.callbacks.AnalyzerConnectionFailedListener;
import app.wifi.callbacks.AnalyzerResolutionCallback;
import app.wifi.devices.DeviceListAdapter;

import java.net.InetAddress;
import java.util.ArrayList;
import java.util.List;

public class AnalyzerActivity extends AppCompatActivity {

    /**
     * Written by the background sweep and read by devicesAdapter; the adapter is only attached in
     * onPostExecute, after the sweep has finished adding.
     */
    public ArrayList<DeviceInfo> devices;

    public int requestCode=9192;

    /**
     * Overwritten on each sweep step; after the sweep it holds the last address probed.
     */
    public String currentHost;

    /**
     * Stays null unless onCreate found the GPS provider off, which is why onDestroy checks it
     * before disconnecting.
     */
    public GoogleApiClient locationClient=null;

    public View loadingView;
    public TextView noDevicesView;
    public TextView totalDevicesView;
    public RecyclerView devicesList;
    public DeviceListAdapter devicesAdapter;

    @Override
    public void onBackPressed() {
        // super.onBackPressed is not called, so the back press alone does not close the screen.
        // AnalyzerLoadingDialog is shown while the ad loads, and the listener passed with the load
        // config is handed the dialog, the dialog builder and the ad.
        InterstitialAd interstitialAd = new InterstitialAd(this, getResources().getString(R.string.interestial));
        interstitialAd.loadAd();
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
        AnalyzerLoadingDialog loadingDialog = new AnalyzerLoadingDialog();
        loadingDialog.show(getSupportFragmentManager(), "");
        interstitialAd.loadAd(
                interstitialAd.buildLoadAdConfig()
                        .withAdListener(new AnalyzerAdListener(this, loadingDialog, alertDialogBuilder, interstitialAd))
                        .withCacheFlags(CacheFlag.ALL)
                        .build());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        //视图类
        setContentView(R.layout.activity_analyzer);
        //广告条bannner
        com.facebook.ads.AdView adView = new com.facebook.ads.AdView(this, getResources().getString(R.string.banner), com.facebook.ads.AdSize.BANNER_HEIGHT_50);
        ((LinearLayout)findViewById(R.id.banner_container)).addView(adView);
        // The banner view is created in code with the ad unit id from R.string.banner and is added
        // to banner_container before loading.
        adView.loadAd();

        //链接到视图层
        loadingView = findViewById(R.id.loading);
        devicesList = (RecyclerView)findViewById(R.id.rvDevicesList);
        noDevicesView = (TextView)findViewById(R.id.tvNoDevices);
        totalDevicesView = (TextView)findViewById(R.id.tvTotalDevices);
        //设备信息实体类
        devices = new ArrayList<DeviceInfo>();
        // DeviceDiscoveryTask is started next, before devicesAdapter exists. Its onPostExecute
        // runs on the main thread only after onCreate returns, so the adapter is set by the time
        // it is attached.
        devicesList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));


        //设备的详细信息

        new DeviceDiscoveryTask().execute();
        //listview的设配器
        devicesAdapter= new DeviceListAdapter(this, devices);
        boolean isGpsEnabled =false ;

        LocationManager locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);

        isGpsEnabled = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);

        if (!isGpsEnabled) {

            LocationManager locationManagers = (LocationManager) getSystemService(Context.LOCATION_SERVICE);

            if (locationManagers != null) {

                List<String> providersList;

                providersList = locationManagers.getAllProviders();

                    if (providersList != null) {
                        providersList.contains(LocationManager.GPS_PROVIDER);
                    }
            }

            if (locationClient == null) {
                GoogleApiClient.Builder builder = new GoogleApiClient.Builder(this);
                builder.addApi(LocationServices.API);
                AnalyzerConnectionCallbacks connectionCallbacks = new AnalyzerConnectionCallbacks(this);
                builder.addConnectionCallbacks(connectionCallbacks);
                AnalyzerConnectionFailedListener connectionFailedListener = new AnalyzerConnectionFailedListener(this);
                builder.addOnConnectionFailedListener(connectionFailedListener);
                locationClient = builder.build();
                                // connect is asynchronous; its success or failure is reported to
                                // the callbacks registered on the builder above.
                                locationClient.connect();

                LocationRequest locationRequest = new LocationRequest();
                locationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
                // Intervals are in milliseconds: updates every 30 s, never faster than every 5 s.
                locationRequest.setInterval(30000);
                locationRequest.setFastestInterval(5000);

                ArrayList<LocationRequest> locationRequests = new ArrayList<LocationRequest>();
                locationRequests.add(locationRequest);
                // setAlwaysShow(true) asks for the location dialog to be shown whenever settings
                // need changing.
                LocationSettingsRequest locationSettingsRequest = new LocationSettingsRequest.Builder()
                        .addAllLocationRequests(locationRequests)
                        .setAlwaysShow(true)
                        .build();

               // The check result is delivered to AnalyzerResolutionCallback, which is built with
               // this activity.
               LocationServices.SettingsApi.checkLocationSettings(locationClient, locationSettingsRequest).setResultCallback(new AnalyzerResolutionCallback(this));

            }
        }
    }      //onCreate

    @Override
    public void onDestroy() {
        // The location client connected in onCreate is released with the screen
        if (locationClient != null) {
            locationClient.disconnect();
        }
        super.onDestroy();
    }
    //查询设备的IP主机
    public class DeviceDiscoveryTask extends AsyncTask<String, String, String> {


        @Override
        public String doInBackground(String... params) {
            // Get Device Info
            // Any exception ends the sweep early and is returned, so onPostExecute tells the user.
            // Hosts added before it stay in devices and are shown.
            try {
                // Get Hosts List
                WifiManager wm = (WifiManager) getSystemService(WIFI_SERVICE);
                DhcpInfo dhcp = wm.getDhcpInfo();
                int ip = dhcp.gateway;
                String baseAddress = String.format("%d.%d.%d",
                        (ip & 0xFF),
                        ((ip >> 8) & 0xFF),
                        ((ip >> 16) & 0xFF));

                // Probes hosts 1 to 253 one after another. Each probe waits up to 100 ms, so a
                // sweep where no host answers takes roughly 25 seconds.
                for (int i = 1; i < 254; i++) {

                    Log.d("DeviceDiscovery", "Reachable Host: Called");

                    // Check Reachability

                    currentHost = baseAddress + "." + i;
                    if (InetAddress.getByName(currentHost).isReachable(100)) {

                        DeviceInfo device = new DeviceInfo();

                        device.ip = currentHost;
                        // Only the address is filled; hostname stays null because no name lookup
                        // is made here.
                        device.hostname = null;
                        devices.add(device);

                    }

                else {
                        Log.e("DeviceDiscovery", "❌ Not Reachable Host: " + currentHost);
                    }

                }

            }

 catch(Exception e){
                return e.toString();
            }
            return null;
        }


        @Override
        public void onPostExecute(String result) {
            super.onPostExecute(result);
            if (result != null) {
                Toast.makeText(AnalyzerActivity.this, "Scan stopped early: " + result, Toast.LENGTH_LONG).show();
            }

            // Attach Adapter
            devicesList.setAdapter(devicesAdapter);

            // Set Loading view
            loadingView.setVisibility(View.GONE);

            // An empty list, including when the sweep failed before finding any host, shows only
            // the no-devices message.
            if(devices.isEmpty()){
                noDevicesView.setVisibility(View.VISIBLE);
                totalDevicesView.setVisibility(View.GONE);
                devicesList.setVisibility(View.GONE);
            }else{
                // Set Total Devices

                totalDevicesView.setText("Connected Devices =  "+devices.size());
                noDevicesView.setVisibility(View.GONE);
                totalDevicesView.setVisibility(View.VISIBLE);
                devicesList.setVisibility(View.VISIBLE);
            }

        }

        @Override
        public void onPreExecute () {
            super.onPreExecute();
            // The loading view is shown before the sweep starts and hidden again in onPostExecute.
            loadingView.setVisibility(View.VISIBLE);
        }
    }

}
