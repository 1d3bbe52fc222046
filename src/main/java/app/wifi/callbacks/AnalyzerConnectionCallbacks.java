/*
 * Reacts to changes in the connection state of the analyzer activity's Google API client, and asks
 * it to reconnect after a suspension.
 */
package app.wifi.callbacks;

import android.os.Bundle;
import android.util.Log;

import com.google.android.gms.common.api.GoogleApiClient;

import com.landevio.whousemywifi.landevio_wifiuserchecker.activities.AnalyzerActivity;

/**
 * Keeps the activity to reach its locationClient. onConnectionSuspended calls
 * locationClient.connect() before logging, and onConnected only logs.
 */
public class AnalyzerConnectionCallbacks implements GoogleApiClient.ConnectionCallbacks
{
        /**
         * Kept so that the suspend handler reads locationClient from the activity at the time of
         * the callback.
         */
        public final AnalyzerActivity activity;

        public AnalyzerConnectionCallbacks(AnalyzerActivity activity)
        {
            this.activity = activity;
        }

        /**
         * The cause code i is ignored, so every kind of suspension leads to the same reconnect.
         */
        @Override
        public void onConnectionSuspended(int i) {
            activity.locationClient.connect();
            Log.d("qdfqdf", "Connect: suspend");
        }

        @Override
        public void onConnected(Bundle bundle) {
            Log.d("qdfqdf", "Connect: true");
        }
}
