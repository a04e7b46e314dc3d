package com.lanvavik.theme.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import app.core.BackPressDialog;
import app.core.DialogWithListener;
import app.core.UpgradeDialog;

import com.lanvavik.launcher.LauncherStandIn;
import com.lanvavik.theme.LauncherInstaller;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class ThemeDetailActivityTest {
    final Application app = RuntimeEnvironment.getApplication();

    ThemeDetailActivity open() {
        ThemeDetailActivity a = Robolectric.buildActivity(ThemeDetailActivity.class).setup().get();
        idle();
        return a;
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    <T extends View> T view(Activity a, String id) {
        return a.findViewById(a.getResources().getIdentifier(id, "id", a.getPackageName()));
    }

    String text(String name, Object... args) {
        return app.getString(app.getResources().getIdentifier(name, "string", app.getPackageName()), args);
    }

    String button(Activity a, String id) {
        return ((TextView) view(a, id)).getText().toString();
    }

    static int dotRes(ThemeDetailActivity a, int i) {
        return shadowOf(a.mPointViews[i].getBackground()).getCreatedFromResId();
    }

    void assertStorePage(Activity a) {
        Intent store = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertTrue(store.getDataString().endsWith("id=com.lanvavik.launcher"));
    }

    static DialogWithListener dialog() {
        DialogWithListener d = (DialogWithListener) ShadowDialog.getLatestDialog();
        assertTrue(d.isShowing());
        return d;
    }

    @Test
    public void launchForwardsToThemeScreen() {
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        ThemeMainActivity main = Robolectric.buildActivity(ThemeMainActivity.class, launch).setup().get();
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(ThemeDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP, next.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP);
        assertTrue(next.hasCategory(Intent.CATEGORY_LAUNCHER));
        assertTrue(main.isFinishing());
    }

    @Test
    public void previewsAndDotsFollowPaging() throws Exception {
        ThemeDetailActivity a = open();
        assertEquals(3, a.mViewPager.getAdapter().getCount());
        assertEquals("Lanvavik Blue", a.mThemeStore.getName().toString());
        assertEquals(3, ((ViewGroup) view(a, "view_pager_point")).getChildCount());
        int marked = dotRes(a, 0);
        assertTrue(marked != dotRes(a, 1) && dotRes(a, 1) == dotRes(a, 2));
        for (ImageView dot : a.mPointViews) {
            assertTrue(dot.getMeasuredWidth() > 0 && dot.getMeasuredHeight() > 0);
        }
        ImageView first = (ImageView) a.mViewPager.getChildAt(0);
        for (int i = 0; i < 200 && !(first.getDrawable() instanceof GradientDrawable); i++) {
            Thread.sleep(10);
            idle();
        }
        assertTrue(first.getDrawable() instanceof GradientDrawable);
        first.performClick(); // tapping the shown preview pages on
        assertEquals(1, a.mViewPager.getCurrentItem());
        assertEquals(marked, dotRes(a, 1));
        assertTrue(marked != dotRes(a, 0));
    }

    @Test
    public void noLauncherOffersDownload() {
        ThemeDetailActivity a = open();
        assertEquals(text("theme_download"), button(a, "apply_theme_apus"));
        assertEquals(View.VISIBLE, view(a, "theme_des").getVisibility());
        assertEquals(View.GONE, view(a, "apply_theme_pro").getVisibility());
        view(a, "apply_theme_apus").performClick();
        assertStorePage(a);
    }

    @Test
    public void applyToInstalledLauncher() {
        LauncherStandIn launcher = LauncherInstaller.install(app, 5);
        ThemeDetailActivity a = open();
        assertEquals(text("apply_theme", "Lanvavik Launcher"), button(a, "apply_theme_apus"));
        assertEquals(View.GONE, view(a, "theme_des").getVisibility());
        launcher.codes.clear();
        view(a, "apply_theme_apus").performClick();
        assertEquals(Arrays.asList(1, 4, 5), launcher.codes.subList(0, 3));
        assertTrue(launcher.applied.contains(app.getPackageName()));
        assertTrue(a.isFinishing());

        ThemeDetailActivity again = open();
        assertEquals(text("launcher_is_using", "Lanvavik Launcher"), button(again, "apply_theme_apus"));
        assertFalse(view(again, "apply_theme_apus").isEnabled());
    }

    @Test
    public void launcherThatRefusesTheConfigIsStarted() {
        LauncherStandIn launcher = LauncherInstaller.install(app, 5);
        launcher.acceptsConfig = false;
        ThemeDetailActivity a = open();
        view(a, "apply_theme_apus").performClick();
        assertEquals("com.lanvavik.launcher", shadowOf(a).getNextStartedActivity().getComponent().getPackageName());
        assertEquals(text("retry_later"), ShadowToast.getTextOfLatestToast());
        assertTrue(a.isFinishing());
    }

    @Test
    public void launcherAsksToWaitForApply() throws Exception {
        LauncherStandIn launcher = LauncherInstaller.install(app, 5);
        launcher.appliesDirectly = false;
        ThemeDetailActivity a = open();
        view(a, "apply_theme_apus").performClick();
        for (int i = 0; i < 200 && !a.isFinishing(); i++) {
            Thread.sleep(10);
            idle();
        }
        assertTrue(launcher.codes.contains(2) && launcher.codes.contains(6));
        assertEquals(text("theme_apply_success"), ShadowToast.getTextOfLatestToast());
        assertTrue(a.isFinishing());
    }

    @Test
    public void oldLauncherAsksToUpgrade() {
        LauncherInstaller.install(app, 1);
        ThemeDetailActivity a = open();
        view(a, "apply_theme_apus").performClick();
        DialogWithListener forced = dialog();
        assertTrue(forced instanceof UpgradeDialog);
        assertEquals(View.GONE, forced.buttons[1].getVisibility());
        assertEquals(text("upgrade"), forced.buttons[0].getText().toString());
        forced.buttons[0].performClick();
        assertStorePage(a);
        assertFalse(a.isFinishing());

        LauncherStandIn launcher = LauncherInstaller.install(app, 2); // updated while the screen is open
        idle();
        view(a, "apply_theme_apus").performClick();
        DialogWithListener soft = dialog();
        assertEquals(text("apply_anyway"), soft.buttons[1].getText().toString());
        soft.buttons[1].performClick();
        assertNotNull(launcher.applied);
        assertTrue(a.isFinishing());
    }

    @Test
    public void severalLaunchers() {
        LauncherInstaller.install(app, 5);
        LauncherInstaller.install(app, "com.other.home", "Other Home", 1);
        ThemeDetailActivity a = open();
        assertEquals(text("apply_theme", "Lanvavik Launcher"), button(a, "apply_theme_apus"));
        assertEquals(text("apply_theme", "Other Home"), button(a, "apply_theme_pro"));

        LauncherStandIn third = LauncherInstaller.install(app, "com.third.home", "Third Home", 1);
        a = open();
        assertEquals(text("global_more"), button(a, "apply_theme_pro"));
        view(a, "apply_theme_pro").performClick();
        assertTrue(a.mMoreDialog.isShowing());
        ViewGroup rows = (ViewGroup) a.mThemeList.getChildAt(0);
        assertEquals(2, rows.getChildCount());
        TextView last = (TextView) rows.getChildAt(1);
        assertEquals(text("apply_theme", "Third Home"), last.getText().toString());
        last.performClick();
        assertFalse(a.mMoreDialog.isShowing());
        assertTrue(third.applied.contains(app.getPackageName()));
        assertTrue(a.isFinishing());
    }

    @Test
    public void backShowsSuggestion() {
        ThemeDetailActivity a = open();
        a.onBackPressed();
        DialogWithListener d = dialog();
        assertTrue(d instanceof BackPressDialog);
        assertEquals(text("try_now"), d.buttons[1].getText().toString());
        d.buttons[1].performClick();
        assertStorePage(a);
        assertFalse(a.isFinishing());
        a.onBackPressed();
        assertTrue(a.isFinishing());

        a = open();
        a.onBackPressed();
        dialog().buttons[0].performClick();
        assertTrue(a.isFinishing());
    }

    @Test
    public void linksOpenTheirScreens() {
        ThemeDetailActivity a = open();
        view(a, "privacy").performClick();
        Intent page = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, page.getAction());
        assertTrue(page.getDataString().endsWith("privacypolicy.html"));

        view(a, "iv_setting").performClick();
        assertEquals(SettingActivity.class.getName(),
                shadowOf(a).getNextStartedActivity().getComponent().getClassName());

        Spanned policy = (Spanned) ((TextView) view(a, "guide_tv_select_policy")).getText();
        ClickableSpan[] spans = policy.getSpans(0, policy.length(), ClickableSpan.class);
        for (int source = 0; source < 2; source++) {
            spans[source].onClick(null);
            Intent web = shadowOf(a).getNextStartedActivity();
            assertEquals(WebViewActivity.class.getName(), web.getComponent().getClassName());
            assertEquals(source, web.getIntExtra("fromSource", -1));
            assertNotNull(web.getStringExtra("urlString"));
        }
    }

    @Test
    public void packageChangesRefreshButtons() {
        ThemeDetailActivity a = open();
        assertEquals(text("theme_download"), button(a, "apply_theme_apus"));
        LauncherInstaller.install(app, 5);
        idle();
        assertEquals(text("apply_theme", "Lanvavik Launcher"), button(a, "apply_theme_apus"));
        LauncherInstaller.uninstall(app, LauncherInstaller.LAUNCHER);
        idle();
        assertEquals(text("theme_download"), button(a, "apply_theme_apus"));
    }
}
