package app.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.net.Uri;
import android.os.Binder;
import android.os.DeadObjectException;
import android.os.Parcel;

import com.lanvavik.launcher.LauncherStandIn;
import com.lanvavik.theme.LauncherInstaller;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;
import java.util.concurrent.Executors;

@RunWith(RobolectricTestRunner.class)
public class ThemeCoreTest {
    final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void configJsonRoundTrip() throws Exception {
        ThemeLoaderConfig config = new ThemeLoaderConfig();
        config.mode = 1;
        config.packageName = "a.b";
        config.uri = Uri.parse("file:///android_asset/t.apk");
        config.status = 2;
        ThemeLoaderConfig back = ThemeLoaderConfig.parse(config.getValue());
        assertEquals(1, back.mode);
        assertEquals("a.b", back.packageName);
        assertEquals(config.uri, back.uri);
        assertEquals(2, back.status);
        assertNull(ThemeLoaderConfig.parse("not json"));
        assertNull(ThemeLoaderConfig.parse(null));
    }

    @Test
    public void loaderReadsApusThemeXml() {
        ThemeLoaderBase loader = AppContainer2.getInstance().getLoader();
        List<ThemeLoaderBase.ThemeItem> previews = loader.getItems();
        assertEquals(3, previews.size());
        assertNotNull(previews.get(2).loadDrawable());
        assertEquals("Lanvavik Blue", loader.getName().toString());
        assertEquals(3, loader.getVersion());
        int[] bounds = ((ThemeResourceLoader) loader).getBounds();
        assertEquals(2, bounds[0]);
        assertEquals(-1, bounds[1]);
    }

    @Test
    public void clientOnDeadOrMissingBinder() throws Exception {
        ThemeLoaderConfig config = new ThemeLoaderConfig();
        assertEquals(-1, ThemeClient.applyLocalTheme("no.launcher", "no.launcher.S", config));
        ComponentName dead = new ComponentName("dead.launcher", "dead.launcher.S");
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(new Intent().setComponent(dead), dead,
                new Binder() {
                    @Override
                    protected boolean onTransact(int code, Parcel data, Parcel reply, int flags)
                            throws DeadObjectException {
                        throw new DeadObjectException();
                    }
                });
        ThemeClient.connectionCache.clear();
        assertEquals(-1, ThemeClient.applyLocalTheme("dead.launcher", "dead.launcher.S", config));
        assertFalse(ThemeClient.isThemeApplied("dead.launcher", "dead.launcher.S"));
        assertEquals(0, (int) Executors.newSingleThreadExecutor()
                .submit(() -> ThemeClient.waitForThemeApply("dead.launcher", "dead.launcher.S")).get());
    }

    @Test
    public void appliedConfigIsReportedAsInUse() {
        LauncherStandIn launcher = LauncherInstaller.install(app, 3);
        ThemeManager.ThemeInfo info = new ThemeManager().loadInstalledThemes(app).get(0);
        assertEquals("Lanvavik Launcher", info.label.toString());
        assertFalse(ThemeClient.isThemeApplied(info.themePackage, info.themeName));
        ThemeLoaderConfig config = AppContainer2.getInstance().getLoader().config;
        assertEquals(1, ThemeClient.applyLocalTheme(info.themePackage, info.themeName, config));
        assertTrue(ThemeClient.isThemeApplied(info.themePackage, info.themeName));
        assertEquals(app.getPackageName(), ThemeLoaderConfig.parse(launcher.applied).packageName);
    }
}
