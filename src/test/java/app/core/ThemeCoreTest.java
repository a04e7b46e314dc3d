package app.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Binder;
import android.os.DeadObjectException;
import android.os.Parcel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.Executors;

@RunWith(RobolectricTestRunner.class)
public class ThemeCoreTest {
    final Application app = RuntimeEnvironment.getApplication();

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
}
