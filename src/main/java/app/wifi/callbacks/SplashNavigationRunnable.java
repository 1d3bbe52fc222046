/*
 * When run, moves from the splash screen to the main activity and finishes the splash activity, so
 * it is removed from the back stack.
 */
package app.wifi.callbacks;

import android.content.Intent;

import com.landevio.whousemywifi.landevio_wifiuserchecker.activities.MainActivity;
import com.landevio.whousemywifi.landevio_wifiuserchecker.activities.SplashActivity;

public class SplashNavigationRunnable implements Runnable
{
    public final SplashActivity splashActivity;

    @Override
    public void run() {
        Intent i = new Intent(splashActivity, MainActivity.class);
        // setFlags replaces any flags already on the intent, leaving only the read-URI grant.
        i.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        splashActivity.startActivity(i);
        splashActivity.finish();
    }

    public SplashNavigationRunnable(SplashActivity splashActivity)
    {
        this.splashActivity = splashActivity;
    }
}
