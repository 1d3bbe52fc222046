package app.wifi.callbacks;

import android.util.Log;

import com.landevio.whousemywifi.landevio_wifiuserchecker.activities.AnalyzerActivity;

/**
 * Only logs a failure. The activity argument is not kept, and the result is ignored.
 */
public class AnalyzerConnectionFailedListener implements d.d.b.a.c.m.d_2.c_2 {
    public AnalyzerConnectionFailedListener(AnalyzerActivity activity)
    {
    }

    @Override
    public void a(d.d.b.a.c.b_2 connectionResult) {
        Log.d("qdfqdf", "Connect: failure");
    }
}
