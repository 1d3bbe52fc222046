/*
 * Shows the splash layout with the stored theme and language, then after a 5000 ms delay runs
 * SplashNavigationRunnable, built with this activity, on the looper of the thread that ran
 * onCreate.
 */
package com.landevio.whousemywifi.landevio_wifiuserchecker.activities;

import android.os.Bundle;
import android.os.Handler;

import com.landevio.whousemywifi.R;

import app.wifi.checker.ui.base.BaseActivity;
import app.wifi.checker.ui.base.PreferencesHelper;
import app.wifi.callbacks.SplashNavigationRunnable;

import java.util.Locale;

public class SplashActivity extends BaseActivity {
    public PreferencesHelper prefs;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        prefs = new PreferencesHelper(getApplicationContext());

        // Theme and locale precede setContentView so the splash layout uses them.
        applyTheme();
        setAppLocale(new Locale(prefs.preferences.getString("LangName", "")));
        setContentView(R.layout.activity_splash);

        new Handler().postDelayed(new SplashNavigationRunnable(this), 5000L);
    }
}
