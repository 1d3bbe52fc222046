/*
 * Resolves the launcher activity through the package manager, so the test follows whatever the
 * manifest marks as launcher, and seeds the stored language before building it. The splash's
 * handoff time is pinned by advancing the main looper in two steps. MainActivity is then built
 * from the intent the splash started, and its visible texts are collected depth-first.
 */
package com.landevio.whousemywifi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import com.landevio.whousemywifi.landevio_wifiuserchecker.activities.MainActivity;

import java.time.Duration;

/**
 * Starts the app as the launcher does, from the manifest's launcher activity, and prints what the
 * main screen shows once the splash has handed over (the README's start command).
 */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void splashOpensMainActivityAfterFiveSeconds() throws Exception {
        android.content.Context context = RuntimeEnvironment.getApplication();
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        // commit() writes synchronously, so the value is stored before the splash reads it during
        // setup.
        android.preference.PreferenceManager.getDefaultSharedPreferences(context).edit().putString("LangName", "de").commit();
        Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        ActivityController<? extends Activity> splash = Robolectric.buildActivity(launcher, launch).setup();

        assertEquals("de", splash.get().getResources().getConfiguration().getLocales().get(0).getLanguage());
        // After 4900 ms the splash must still run, and 100 ms later it must be finishing, so its
        // handoff delay has to fall within that last 100 ms.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(4900));
        assertFalse(splash.get().isFinishing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));

        assertTrue(splash.get().isFinishing());
        Intent next = shadowOf(splash.get()).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());

        // Robolectric does not launch a started activity by itself, so it is built here from the
        // captured intent.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        StringBuilder shown = new StringBuilder();
        describe(main.getWindow().getDecorView(), shown);
        System.out.println(main.getClass().getSimpleName() + " shows:\n" + shown);
        assertTrue(shown.toString().contains("Scan devices"));
    }

    private static void describe(View view, StringBuilder out) {
        // An invisible or gone view hides its whole subtree, so its children are not visited.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Only non-empty texts are added, each on its own line and indented by two spaces.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.append("  ").append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                describe(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }
}
