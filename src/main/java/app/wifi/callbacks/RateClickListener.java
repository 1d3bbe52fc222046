/*
 * Dialog button handler that closes the dialog and opens this app's store details page through a
 * view intent.
 */
package app.wifi.callbacks;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import com.landevio.whousemywifi.landevio_wifiuserchecker.activities.MainActivity;

public class RateClickListener implements DialogInterface.OnClickListener {
        public final MainActivity activity;

        public RateClickListener(MainActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onClick(DialogInterface dialog, int which) {
            dialog.cancel();
            Intent intent = new Intent(Intent.ACTION_VIEW);
            // The package name appended next picks the page; for example, package com.example.app
            // gives a link ending in ?id=com.example.app.
            StringBuilder url = new StringBuilder("https://play.google.com/store/apps/details?id=");
            url.append(activity.getPackageName());
            intent.setData(Uri.parse(url.toString()));
            // Any app that can view the link, such as a browser, can handle it; if none can,
            // startActivity throws ActivityNotFoundException.
            activity.startActivity(intent);
        }
}
