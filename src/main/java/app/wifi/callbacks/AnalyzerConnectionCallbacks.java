package app.wifi.callbacks;

import android.os.Bundle;
import android.util.Log;

import com.landevio.whousemywifi.landevio_wifiuserchecker.activities.AnalyzerActivity;

/**
 * Keeps the activity to reach its locationClient. b calls locationClient.d() before logging, and c
 * only logs.
 */
public class AnalyzerConnectionCallbacks implements d.d.b.a.c.m.d_2.b_2
{
        public final AnalyzerActivity activity;

        public AnalyzerConnectionCallbacks(AnalyzerActivity activity)
        {
            this.activity = activity;
        }

        @Override
        public void b(int i) {
            activity.locationClient.d();
            Log.d("qdfqdf", "Connect: suspend");
        }

        @Override
        public void c(Bundle bundle) {
            Log.d("qdfqdf", "Connect: true");
        }
}
