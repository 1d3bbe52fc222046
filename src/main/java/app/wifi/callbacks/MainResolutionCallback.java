package app.wifi.callbacks;

import android.content.IntentSender;

import com.landevio.whousemywifi.landevio_wifiuserchecker.activities.MainActivity;
import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.location.LocationSettingsResult;

public class MainResolutionCallback implements ResultCallback<Result>
{
    public final MainActivity activity;

    @Override
    public void onResult(Result locationSettingsResult_) {
        // The cast throws ClassCastException if a result of any other type arrives.
        LocationSettingsResult locationSettingsResult = (LocationSettingsResult) locationSettingsResult_;
        final Status status = locationSettingsResult.getStatus();
        // Only RESOLUTION_REQUIRED starts a resolution. The outcome returns under
        // activity.pendingRequestCode.
        if (status.getStatusCode() == com.google.android.gms.common.api.CommonStatusCodes.RESOLUTION_REQUIRED) {
            // If sending fails, nothing is shown or logged.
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
