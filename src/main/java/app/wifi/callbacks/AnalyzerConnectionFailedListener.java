/*
 * Logs one debug line under the tag qdfqdf when the Google API client fails to connect, and
 * attempts no retry or resolution.
 */
package app.wifi.callbacks;

import android.util.Log;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;

import com.landevio.whousemywifi.landevio_wifiuserchecker.activities.AnalyzerActivity;

public class AnalyzerConnectionFailedListener implements GoogleApiClient.OnConnectionFailedListener {
    public AnalyzerConnectionFailedListener(AnalyzerActivity activity)
    {
    }

    /**
     * The ConnectionResult is not inspected, so every failure logs the same line.
     */
    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {
        Log.d("qdfqdf", "Connect: failure");
    }
}
