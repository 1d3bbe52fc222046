/*
 * Handles the result of a location settings check for the analyzer screen. When the status says
 * the user can resolve the problem, it launches the system resolution dialog. The outcome of that
 * dialog is returned to the activity under its requestCode.
 */
package app.wifi.callbacks;

import android.content.IntentSender;

import com.landevio.whousemywifi.landevio_wifiuserchecker.activities.AnalyzerActivity;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.location.LocationSettingsResult;

public class AnalyzerResolutionCallback implements ResultCallback<LocationSettingsResult>
{
    public final AnalyzerActivity activity;

    @Override
    public void onResult(LocationSettingsResult locationSettingsResult) {
        final Status status = locationSettingsResult.getStatus();
        // Every other status code, success included, passes through with no action.
        if (status.getStatusCode() == CommonStatusCodes.RESOLUTION_REQUIRED) {
            try {
                // Show the dialog by calling startResolutionForResult().
                status.startResolutionForResult(activity, activity.requestCode);
            } catch (IntentSender.SendIntentException e) {

            }
        }
    }

    public AnalyzerResolutionCallback(AnalyzerActivity activity)
    {
        this.activity = activity;
    }
}
