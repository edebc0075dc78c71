package com.tallevio.PharmaDictionary;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * The start, left out of the default test run: opens the screen named by -Dscreen (Description or
 * Useses) for the drugbank_id named by -Did, the way Android starts it, and prints what it shows.
 * mvn -q test -Dtest=StartScreen -Dscreen=Useses -Did=DB00945
 */
@RunWith(RobolectricTestRunner.class)
public class StartScreen {

    @Test
    public void start() throws Exception {
        Class<? extends Activity> screen = Class.forName(
                StartScreen.class.getPackage().getName() + "." + System.getProperty("screen", "Description"))
                .asSubclass(Activity.class);
        Activity shown = ScreensTest.start(screen, System.getProperty("id", ScreensTest.ASPIRIN)).get();
        System.out.println(screen.getSimpleName() + " for " + shown.getIntent().getStringExtra("ID") + ":");
        print(shown.getWindow().getDecorView());
        if (ShadowToast.getTextOfLatestToast() != null) {
            System.out.println("Toast: " + ShadowToast.getTextOfLatestToast());
        }
    }

    private static void print(View view) {
        if (view instanceof TextView && ((TextView) view).length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
