/*
 * Success callback for an app-update info request. It acts only when the info says an update is
 * available and the immediate type is allowed. It then asks the activity's update manager to run
 * the immediate flow with request code 1010, which the activity later gets back in
 * onActivityResult; any other info is ignored.
 */
package app.wifi.callbacks;

import android.content.IntentSender;

import com.google.android.play.core.appupdate.AppUpdateInfo;
import com.google.android.play.core.appupdate.AppUpdateOptions;
import com.google.android.play.core.install.model.AppUpdateType;
import com.google.android.play.core.install.model.UpdateAvailability;
import com.google.android.play.core.tasks.OnSuccessListener;
import com.landevio.whousemywifi.landevio_wifiuserchecker.activities.MainActivity;

public class MainUpdateListener implements OnSuccessListener<AppUpdateInfo>
{
    /**
     * The manager is read from this activity at callback time, so a manager swapped in after
     * start, as the tests do, is the one used.
     */
    public final MainActivity activity;

    @Override
    public void onSuccess(AppUpdateInfo result) {
        // Requests an update only when one is available and the immediate type is allowed.
        if (result.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE) {
            if (result.isUpdateTypeAllowed(AppUpdateOptions.defaultOptions(AppUpdateType.IMMEDIATE))) {
                // Request the update.
                try {
                    // If sending fails, the stack trace is printed and nothing else happens.
                    activity.appUpdateManager.startUpdateFlowForResult(
                            result,
                            AppUpdateType.IMMEDIATE,
                            activity,
                            1010);
                } catch (IntentSender.SendIntentException ignored) {
                    ignored.printStackTrace();
                }

            }
        }
    }

    /**
     * The activity hosts the flow and receives its result, so it must not be null.
     */
    public MainUpdateListener(MainActivity activity)
    {
        this.activity = activity;
    }
}
