package app.wifi.callbacks;

import android.os.Bundle;
import android.util.Log;

import com.landevio.whousemywifi.landevio_wifiuserchecker.activities.MainActivity;

/**
 * b calls the activity's googleApiClient.d() before logging, and c only logs. Both use the tag
 * "qdfqdf".
 */
public class MainConnectionCallbacks implements d.d.b.a.c.m.d_2.b_2
{
        public final MainActivity activity;

        public MainConnectionCallbacks(MainActivity activity)
        {
            this.activity = activity;
        }

        @Override
        public void b(int i) {
            activity.googleApiClient.d();
            Log.d("qdfqdf", "Connect: suspend");
        }

        @Override
        public void c(Bundle bundle) {
            Log.d("qdfqdf", "Connect: true");
        }
}
