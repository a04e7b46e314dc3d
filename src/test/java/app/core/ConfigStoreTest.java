package app.core;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.lang.reflect.Field;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class ConfigStoreTest {

    // A new process: a new ConfigStore over the same files, its start-up import finished.
    static void newProcess() throws Exception {
        Field initialized = AppGlobals.class.getDeclaredField("initialized");
        initialized.setAccessible(true);
        initialized.setBoolean(null, false);
        ConfigStore.instance = new ConfigStore();
        join(LegacyDataImporter.class);
    }

    // Lets the store's delayed write (message 100) run to the end.
    static void flush() throws Exception {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        join(WriteThread.class);
    }

    static void join(Class<?> type) throws InterruptedException {
        for (Thread t : Thread.getAllStackTraces().keySet()) {
            if (type.isInstance(t)) {
                t.join(5000);
            }
        }
    }

    @Test
    public void valuesAndIdSurviveNewInstance() throws Exception {
        newProcess();
        String id = ConfigStore.getClientId("");
        assertEquals(32, id.length());
        assertEquals(id, ConfigStore.getChannel());
        ConfigStore.setChannel("gp");
        ConfigStore.putLongValue("n", 42L);
        flush();
        newProcess();
        assertEquals("gp", ConfigStore.getChannel());
        assertEquals(42L, ConfigStore.getLongValue("n", 0L));
        assertEquals(id, ConfigStore.getClientId(""));
    }

    @Test
    public void valueStoredWhileFileLoadsIsKept() throws Exception {
        newProcess();
        flush();
        ConfigStore.putStringValue("k", "v");
        ConfigStore.WatchedValueFile.readEntries(ConfigStore.instance.getKeyValueStore()); // the load ends after the store
        assertEquals("v", ConfigStore.getStringValue("k", ""));
        flush();
        newProcess();
        assertEquals("v", ConfigStore.getStringValue("k", ""));
    }

    @Test
    public void referrerListKeepsFirstAndLatest() throws Exception {
        newProcess();
        for (int i = 1; i <= 7; i++) {
            assertTrue(ConfigStore.addReferrer("r" + i));
        }
        assertFalse(ConfigStore.addReferrer("r6"));
        assertFalse(ConfigStore.addReferrer(""));
        assertArrayEquals(new String[] {"r1", "r4", "r5", "r6", "r7"}, ConfigStore.getReferrerArray());
    }

    // An earlier version left its preference files; this process is the first of the new version.
    public static class UpdatedApp extends ThemeApplication {
        @Override
        public void onCreate() {
            getSharedPreferences("rg", 0).edit().putString("cl", "old_cl").putString("tk", "tok").commit();
            getSharedPreferences("interlaken", 0).edit().putString("r_cl_i", "rid").commit();
            getSharedPreferences("neptuneplus_pref", 0).edit().putString("sp_key_referrer_api_data", "utm=a")
                    .putLong("sp_key_referrer_api_click_time", 5L).commit();
            super.onCreate();
        }
    }

    // instrumentedPackages only gives this test a sandbox of its own, so the start is the first use of ConfigStore.
    @Test
    @Config(application = UpdatedApp.class, instrumentedPackages = "app.core")
    public void startMovesLegacyValuesOnce() throws Exception {
        join(LegacyDataImporter.class);
        assertEquals("old_cl", ConfigStore.getStringValue("cl", ""));
        assertEquals("tok", ConfigStore.getStringValue("tk", ""));
        assertEquals("rid", ConfigStore.getStringValue("r_cl_i", ""));
        assertEquals("utm=a", ConfigStore.getReferrerData().data);
        assertEquals(5L, ConfigStore.getReferrerData().clickTime);

        Context ctx = RuntimeEnvironment.getApplication();
        ctx.getSharedPreferences("rg", 0).edit().putString("cl", "new_cl").commit();
        flush();
        newProcess();
        assertEquals("old_cl", ConfigStore.getStringValue("cl", ""));
    }
}
