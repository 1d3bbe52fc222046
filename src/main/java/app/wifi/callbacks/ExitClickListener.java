/*
 * Dialog button handler that cancels the dialog and then finishes the main activity together with
 * the activities below it that share its task affinity.
 */
package app.wifi.callbacks;

import android.content.DialogInterface;

import com.landevio.whousemywifi.landevio_wifiuserchecker.activities.MainActivity;

public class ExitClickListener implements DialogInterface.OnClickListener {
        public final MainActivity activity;

        public ExitClickListener(MainActivity activity)
        {
            this.activity = activity;
        }

        @Override
        public void onClick(DialogInterface dialog, int which) {
            dialog.cancel();
            activity.finishAffinity();

        }
}
