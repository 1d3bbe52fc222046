package app.wifi.callbacks;

import android.content.Intent;

import com.landevio.whousemywifi.landevio_wifiuserchecker.activities.MainActivity;
import com.landevio.whousemywifi.landevio_wifiuserchecker.activities.SplashActivity;

/**
 * Leaves the splash by starting MainActivity and then finishing the splash activity.
 */
public class SplashNavigationRunnable implements Runnable
{
    public final SplashActivity splashActivity;

    @Override
    public void run() {
        MainActivity main = new MainActivity();
        Intent i = new Intent(splashActivity, main.getClass());
        i.setFlags(1);
        splashActivity.startActivity(i);
        // Finishing after the start keeps Back in MainActivity from returning to the splash.
        splashActivity.finish();
    }

    public SplashNavigationRunnable(SplashActivity splashActivity)
    {
        this.splashActivity = splashActivity;
    }
}
