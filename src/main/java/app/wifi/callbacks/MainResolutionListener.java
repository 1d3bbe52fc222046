package app.wifi.callbacks;

import android.content.IntentSender;

import com.landevio.whousemywifi.landevio_wifiuserchecker.activities.MainActivity;

public class MainResolutionListener implements d.d.b.c.a.h.b_2
{
    public final MainActivity activity;

    @Override
    public void a(Object result) {
        // Requests an update only when o() returns 2 and j() is non-null for c(1).
        if ((((d.d.b.c.a.a.a)result).o() == 2)) {
            if (((d.d.b.c.a.a.a)result).j(d.d.b.c.a.a.c_2.c(1)) != null) {
                // Request the update.
                try {
                    // If sending fails, the stack trace is printed and nothing else happens.
                    activity.appUpdateManager.b(
                            (d.d.b.c.a.a.a)result,
                            1,
                            activity,
                            1010);
                } catch (IntentSender.SendIntentException ignored) {
                    ignored.printStackTrace();
                }

            }
        }
    }

    public MainResolutionListener(MainActivity activity)
    {
        this.activity = activity;
    }
}
