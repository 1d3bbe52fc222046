package app.wifi.callbacks;

import android.content.IntentSender;

import com.google.android.play.core.appupdate.AppUpdateInfo;
import com.google.android.play.core.appupdate.AppUpdateOptions;
import com.google.android.play.core.tasks.OnSuccessListener;
import com.landevio.whousemywifi.landevio_wifiuserchecker.activities.MainActivity;

public class MainResolutionListener implements OnSuccessListener<Object>
{
    public final MainActivity activity;

    @Override
    public void onSuccess(Object result) {
        // Requests an update only when updateAvailability() is 2 (UPDATE_AVAILABLE) and the
        // immediate type (1) is allowed.
        if ((((AppUpdateInfo)result).updateAvailability() == 2)) {
            if (((AppUpdateInfo)result).isUpdateTypeAllowed(AppUpdateOptions.defaultOptions(1))) {
                // Request the update.
                try {
                    // If sending fails, the stack trace is printed and nothing else happens.
                    activity.appUpdateManager.startUpdateFlowForResult(
                            (AppUpdateInfo)result,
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
