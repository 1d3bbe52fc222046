package app.wifi.callbacks;

import android.content.IntentSender;

import com.landevio.whousemywifi.landevio_wifiuserchecker.activities.AnalyzerActivity;
import com.google.android.gms.common.api.Status;

public class AnalyzerResolutionCallback implements d.d.b.a.c.m.h
{
    public final AnalyzerActivity activity;

    @Override
    public void a(d.d.b.a.c.m.g locationSettingsResult_) {
        // The cast throws ClassCastException if a result of any other type arrives.
        d.d.b.a.g.c_2 locationSettingsResult = (d.d.b.a.g.c_2) locationSettingsResult_;
        final Status status = locationSettingsResult.b;
        // Only RESOLUTION_REQUIRED starts a resolution, and every other status is ignored. The
        // outcome returns under activity.requestCode.
        if (status.c == com.google.android.gms.common.api.CommonStatusCodes.RESOLUTION_REQUIRED) {
            // If sending fails, nothing is shown or logged.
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
