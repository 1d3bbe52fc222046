/*
 * Builds, from the attached activity, an AlertDialog that holds only the loading message and has
 * no buttons or title, so it closes when the fragment is dismissed.
 */
package app.wifi;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;

import androidx.fragment.app.DialogFragment;

import com.landevio.whousemywifi.R;

/**
 * Shows a short loading message while the interstitial loads; AnalyzerAdListener dismisses it.
 */
public class AnalyzerLoadingDialog extends DialogFragment
{
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new AlertDialog.Builder(getActivity())
                .setMessage(R.string.loading_ad_string)
                .create();
    }
}
