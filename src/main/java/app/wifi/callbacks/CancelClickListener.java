/*
 * Dialog button handler that cancels its dialog, whichever button index it is attached to.
 */
package app.wifi.callbacks;

import android.content.DialogInterface;

import com.landevio.whousemywifi.landevio_wifiuserchecker.activities.MainActivity;

public class CancelClickListener implements DialogInterface.OnClickListener
{
        public CancelClickListener(MainActivity activity)
        {

        }

        @Override
        public void onClick(DialogInterface dialog, int which) {
            // cancel() runs the dialog's cancel listener, if one is set, and then dismisses the
            // dialog.
            dialog.cancel();
        }
}
