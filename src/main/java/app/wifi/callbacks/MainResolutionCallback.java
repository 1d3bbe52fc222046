/*
 * Handles the result of a location settings check for the main screen. When the status says the
 * user can resolve the problem, it launches the system resolution dialog. The outcome comes back
 * to the activity under its pendingRequestCode.
 */
package app.wifi.callbacks;

import android.content.IntentSender;

import com.landevio.whousemywifi.landevio_wifiuserchecker.activities.MainActivity;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.location.LocationSettingsResult;

public class MainResolutionCallback implements ResultCallback<LocationSettingsResult>
{
    public final MainActivity activity;

    @Override
    public void onResult(LocationSettingsResult locationSettingsResult) {
        final Status status = locationSettingsResult.getStatus();
        // Every other status code, success included, passes through with no action.
        if (status.getStatusCode() == CommonStatusCodes.RESOLUTION_REQUIRED) {
            try {
                // Show the dialog by calling startResolutionForResult().
                status.startResolutionForResult(activity, activity.pendingRequestCode);
            } catch (IntentSender.SendIntentException e) {

            }
        }
    }

    public MainResolutionCallback(MainActivity activity)
    {
        this.activity = activity;
    }
}
