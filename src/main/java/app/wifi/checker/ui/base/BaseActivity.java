/*
 * Gives subclasses two helpers to call during their own setup: one applies the app theme, the
 * other switches the locale of this activity's Resources.
 */
package app.wifi.checker.ui.base;

import android.content.res.Configuration;

import androidx.appcompat.app.AppCompatActivity;

import com.landevio.whousemywifi.R;

import java.util.Locale;

/**
 * Base of the app's AppCompat screens: sets the app's theme and the language its resources use.
 */
public class BaseActivity extends AppCompatActivity
{
    public void applyTheme()
    {
        // Takes effect only if called before the layout is inflated.
        setTheme(R.style.AppTheme);
    }

    /**
     * Resources loaded after this call use locale. An empty language keeps the default strings.
     */
    public void setAppLocale(Locale locale)
    {
        Configuration config = getResources().getConfiguration();
        config.setLocale(locale);
        // Writes the mutated configuration back into the Resources. Text that is already inflated
        // keeps its old language.
        getResources().updateConfiguration(config, getResources().getDisplayMetrics());
    }
}
