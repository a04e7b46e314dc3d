package app.core;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.android.installreferrer.api.InstallReferrerClient;
import com.android.installreferrer.api.ReferrerDetails;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class InstallReferrerReceiverTest {

    @Before
    public void setUp() throws Exception {
        ConfigStoreTest.newProcess();
    }

    @After
    public void removeReferrerService() {
        InstallReferrerClient.installed = null;
    }

    // The app's start again, now with the referrer service holding this referrer.
    static void start(String referrer) {
        InstallReferrerClient.installed = new ReferrerDetails(referrer, 10L, 20L);
        RuntimeEnvironment.getApplication().onCreate();
        shadowOf(Looper.getMainLooper()).idle();
    }

    static List<String> reportedTexts() throws Exception {
        List<String> texts = new ArrayList<>();
        File file = new File(RuntimeEnvironment.getApplication().getFilesDir(), StatsManager.FILE_NAME);
        for (String line : Files.readAllLines(file.toPath())) {
            JSONObject record = new JSONObject(line);
            if (record.getInt("id") == 67285621) {
                texts.add(record.getJSONObject("params").getString("text"));
            }
        }
        return texts;
    }

    @Test
    public void startStoresFirstReferrerAndTellsLaterOnesApart() throws Exception {
        // Robolectric's start found no referrer service: nothing stored, reported as such.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(ConfigStore.hasReferrerData());
        assertEquals(Arrays.asList("RF_NA"), reportedTexts());

        start("utm_source=a");
        assertEquals("utm_source=a", ConfigStore.getReferrerData().data);
        assertEquals(10L, ConfigStore.getReferrerData().clickTime);
        assertEquals(Arrays.asList("RF_NA", "same_nw"), reportedTexts());
        start("utm_source=a"); // the same one again: past the two reports, not reported
        assertEquals(2, reportedTexts().size());
        start("utm_source=b");
        start("utm_source=c");
        assertEquals(Arrays.asList("RF_NA", "same_nw", "diff_rf&utm_source=a"), reportedTexts());
        assertEquals("utm_source=a", ConfigStore.getReferrerData().data);
    }
}
