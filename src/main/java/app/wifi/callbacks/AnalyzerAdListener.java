/*
 * Shows an interstitial ad on the analyzer screen and handles what follows it. As soon as the ad
 * loads it is shown, and its display dismisses the loading dialog. When the ad is closed, or when
 * it fails, the shared dialog builder is filled with a non-cancelable Yes/No prompt. Yes opens
 * MainActivity and finishes the analyzer activity, and No only closes the prompt.
 */
package app.wifi.callbacks;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.landevio.whousemywifi.R;
import com.landevio.whousemywifi.landevio_wifiuserchecker.activities.AnalyzerActivity;
import com.landevio.whousemywifi.landevio_wifiuserchecker.activities.MainActivity;

import app.wifi.AnalyzerLoadingDialog;

public class AnalyzerAdListener implements InterstitialAdListener {
    public final InterstitialAd interstitialAd;
    public final AnalyzerActivity activity;
    public final AnalyzerLoadingDialog loadingDialog;
    /**
     * One builder serves both the dismissal path and the error path; each call sets the message
     * and both buttons again before create(), so the latest call's settings are the ones used.
     */
    public final AlertDialog.Builder dialogBuilder;

    public AnalyzerAdListener(AnalyzerActivity activity, AnalyzerLoadingDialog loadingDialog, AlertDialog.Builder dialogBuilder, InterstitialAd interstitialAd)
    {
        this.activity = activity;
        this.loadingDialog = loadingDialog;
        this.dialogBuilder = dialogBuilder;
        this.interstitialAd = interstitialAd;
    }

    @Override
    public void onInterstitialDisplayed(Ad ad) {
        // Dismisses the loading dialog as soon as the ad is on screen.
        loadingDialog.dismiss();
    }

    /**
     * Runs after the user closes the ad. The loading dialog was already dismissed when the ad was
     * displayed, so only the prompt is built here.
     */
    @Override
    public void onInterstitialDismissed(Ad ad) {
        dialogBuilder.setMessage(R.string.dialog_message);
        dialogBuilder.setMessage("Do you want to close this Ads ?")
                .setCancelable(false)
                .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    // Yes leaves the analyzer: MainActivity is started first, then this activity
                    // is finished so it is removed from the back stack.
                    public void onClick(DialogInterface dialog, int id) {
                        Intent intent = new Intent(activity, MainActivity.class);
                        activity.startActivity(intent);
                        activity.finish();
                    }
                })
                .setNegativeButton("No", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        // No only closes the prompt and leaves the user on the analyzer screen.
                        dialog.cancel();
                    }
                });
        // A new AlertDialog is created from the builder on each call, so repeated callbacks
        // produce separate dialogs.
        AlertDialog alert = dialogBuilder.create();
        alert.show();
    }

    @Override
    public void onError(Ad ad, AdError adError) {
        // On error the loading dialog is dismissed first, then the same Yes/No dialog as after
        // dismissal is shown.
        loadingDialog.dismiss();
        dialogBuilder.setMessage(R.string.dialog_message);
        dialogBuilder.setMessage("Do you want to close this Ads ?")
                .setCancelable(false)
                .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        Intent intent = new Intent(activity, MainActivity.class);
                        activity.startActivity(intent);
                        activity.finish();
                    }
                })
                .setNegativeButton("No", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                    }
                });
        AlertDialog alert = dialogBuilder.create();
        alert.show();
    }

    /**
     * Showing the ad right after it loads is what leads to onInterstitialDisplayed and later
     * onInterstitialDismissed; those callbacks dismiss the loading dialog and show the prompt.
     */
    @Override
    public void onAdLoaded(Ad ad) {
        interstitialAd.show();
    }

    /**
     * Clicks and impression logging need no handling here.
     */
    @Override
    public void onAdClicked(Ad ad) {

    }

    @Override
    public void onLoggingImpression(Ad ad) {

    }
}
