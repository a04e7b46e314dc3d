package app.core;

import static org.junit.Assert.*;

import com.android.installreferrer.api.InstallReferrerClient;
import com.android.installreferrer.api.ReferrerDetails;

import org.json.JSONObject;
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

    static void receive(int responseCode, String referrer) {
        InstallReferrerReceiver receiver = new InstallReferrerReceiver();
        receiver.client = new InstallReferrerClient(new ReferrerDetails(referrer, 10L, 20L));
        receiver.onInstallReferrerSetupFinished(responseCode);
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
    public void firstSameAndDifferentReferrers() throws Exception {
        receive(0, "utm_source=a");
        assertEquals("utm_source=a", ConfigStore.getReferrerData().data);
        assertEquals(10L, ConfigStore.getReferrerData().clickTime);
        receive(0, "utm_source=a");
        receive(0, "utm_source=b");
        receive(0, "utm_source=c");
        assertEquals(Arrays.asList("same_nw", "same_rl", "diff_rf&utm_source=a"), reportedTexts());
        assertEquals("utm_source=a", ConfigStore.getReferrerData().data);
    }

    @Test
    public void failedSetupStoresNothing() throws Exception {
        receive(2, "utm_source=a");
        assertFalse(ConfigStore.hasReferrerData());
        assertEquals(Arrays.asList("RF_NA"), reportedTexts());
    }
}
