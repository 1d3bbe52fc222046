/*
 * Reacts to changes in the connection state of the main activity's Google API client, and asks it
 * to reconnect after a suspension.
 */
package app.wifi.callbacks;

import android.os.Bundle;
import android.util.Log;

import com.google.android.gms.common.api.GoogleApiClient;

import com.landevio.whousemywifi.landevio_wifiuserchecker.activities.MainActivity;

/**
 * onConnectionSuspended calls the activity's googleApiClient.connect() before logging, and
 * onConnected only logs. Both use the tag "qdfqdf".
 */
public class MainConnectionCallbacks implements GoogleApiClient.ConnectionCallbacks
{
        /**
         * Kept so that the suspend handler reads googleApiClient from the activity at the time of
         * the callback.
         */
        public final MainActivity activity;

        public MainConnectionCallbacks(MainActivity activity)
        {
            this.activity = activity;
        }

        /**
         * The cause code i is ignored, so every suspension leads to the same reconnect attempt.
         */
        @Override
        public void onConnectionSuspended(int i) {
            activity.googleApiClient.connect();
            Log.d("qdfqdf", "Connect: suspend");
        }

        @Override
        public void onConnected(Bundle bundle) {
            Log.d("qdfqdf", "Connect: true");
        }
}
