/*
 * Wraps the app's default SharedPreferences in one final field, fetched once per instance from the
 * given context.
 */
package app.wifi.checker.ui.base;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * Holds the app's default SharedPreferences, where the stored language is kept as "LangName".
 */
public class PreferencesHelper
{
    public final SharedPreferences preferences;

    public PreferencesHelper(Context context)
    {
        preferences = PreferenceManager.getDefaultSharedPreferences(context);
    }
}
