package app.wifi.callbacks;

import android.content.IntentSender;

import com.landevio.whousemywifi.landevio_wifiuserchecker.activities.MainActivity;
import com.google.android.gms.common.api.Status;

public class MainResolutionCallback implements d.d.b.a.c.m.h
{
    public final MainActivity activity;

    @Override
    public void a(d.d.b.a.c.m.g locationSettingsResult_) {
        // The cast throws ClassCastException if a result of any other type arrives.
        d.d.b.a.g.c_2 locationSettingsResult = (d.d.b.a.g.c_2) locationSettingsResult_;
        final Status status = locationSettingsResult.b;
        // Only RESOLUTION_REQUIRED starts a resolution. The outcome returns under
        // activity.pendingRequestCode.
        if (status.c == com.google.android.gms.common.api.CommonStatusCodes.RESOLUTION_REQUIRED) {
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
