package com.lanvavik.theme;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lanvavik.theme.ui.ThemeDetailActivity;
import com.lanvavik.theme.ui.ThemeMainActivity;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The start. Android is the host and Robolectric plays it: the app is launched from its launch
 * intent, ThemeMainActivity forwards to ThemeDetailActivity, and what a person sees there is printed.
 * Argument: the version of the launcher stand-in to install first, or "none" for no launcher.
 */
@RunWith(RobolectricTestRunner.class)
public class ThemeStart {

    public static void main(String[] args) {
        System.setProperty("theme.launcher", args.length > 0 ? args[0] : "none");
        Result result = JUnitCore.runClasses(ThemeStart.class);
        for (Failure failure : result.getFailures()) {
            System.out.println(failure.getTrace());
        }
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void start() {
        Application app = RuntimeEnvironment.getApplication();
        String launcher = System.getProperty("theme.launcher", "none");
        if (!"none".equals(launcher)) {
            LauncherInstaller.install(app, Integer.parseInt(launcher));
            System.out.println("launcher stand-in installed: com.lanvavik.launcher, version " + launcher);
        } else {
            System.out.println("no launcher installed");
        }
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Robolectric.buildActivity(ThemeMainActivity.class, launch).setup();
        Intent next = shadowOf(app).getNextStartedActivity();
        System.out.println("ThemeMainActivity forwarded to " + next.getComponent().getShortClassName());
        ThemeDetailActivity screen = Robolectric.buildActivity(ThemeDetailActivity.class, next)
                .setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        System.out.println("theme screen:");
        print(screen.getWindow().getDecorView());
        System.out.println("previews: " + screen.mViewPager.getAdapter().getCount()
                + ", dots: " + screen.mPointContainer.getChildCount()
                + ", current page: " + (screen.mViewPager.getCurrentItem() + 1));
    }

    static void print(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            String text = ((TextView) view).getText().toString();
            System.out.println(view.isClickable() ? "  [" + text + "]" : "  " + text);
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                print(group.getChildAt(i));
            }
        }
    }
}
