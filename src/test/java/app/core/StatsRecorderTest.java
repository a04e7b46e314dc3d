package app.core;

import static org.junit.Assert.*;

import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.os.Looper;

import com.lanvavik.theme.ui.ThemeDetailActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class StatsRecorderTest {

    List<String> records() throws Exception {
        File file = new File(AppGlobals.context.getFilesDir(), StatsManager.FILE_NAME);
        return file.exists() ? Files.readAllLines(file.toPath()) : List.of();
    }

    @Test
    public void screenReportsAreRecordedRejectedAreNot() throws Exception {
        Analytics.getTracker().track(67262580, BundleFactory.create("name_s", "setting_page"), 0);
        assertTrue(records().isEmpty());
        ThemeDetailActivity screen = Robolectric.buildActivity(ThemeDetailActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        screen.mApplyApusButton.performClick();
        List<String> lines = records();
        JSONObject last = new JSONObject(lines.get(lines.size() - 1));
        assertEquals(67262581, last.getInt("id"));
        assertEquals("install_launcher", last.getJSONObject("params").getString("name"));
    }

    @Test
    public void validatorRules() throws Exception {
        Bundle wrongType = new Bundle();
        wrongType.putInt("count_s", 3);
        assertFalse(StatsManager.instance.record("default", 67240565, wrongType, 0));
        assertFalse(StatsManager.instance.record("default", 67240565, BundleFactory.create("name", "x"), 0));
        assertFalse(StatsManager.instance.record("default", -3, null, 0));
        Bundle ok = BundleFactory.create("text_s", "t");
        ok.putLong("size_l", 5L);
        ok.putBoolean("AA_raw", true);
        assertTrue(StatsManager.instance.record("default", 67285621, ok, 0));
        List<String> lines = records();
        JSONObject params = new JSONObject(lines.get(lines.size() - 1)).getJSONObject("params");
        assertEquals(5, params.getLong("size"));
        assertEquals("t", params.getString("text"));
        assertTrue(params.getBoolean("AA_raw"));
    }

    @Test
    public void overlongValuesRecordedAsPlaceholders() throws Exception {
        String big = "x".repeat(1025);
        assertTrue(StatsManager.instance.record("default", 67285621, BundleFactory.create("text_s", big), 0));
        StatsManager.log("note", big);
        List<String> lines = records();
        assertEquals("{\"text\":\"overlong_value_1025\"}",
                new JSONObject(lines.get(lines.size() - 2)).getJSONObject("params").toString());
        assertEquals("{\"note\":\"overlong_value_1025\"}",
                new JSONObject(lines.get(lines.size() - 1)).getJSONObject("params").toString());
        Bundle status = new Bundle();
        status.putStringArrayList("tags_sa", new ArrayList<>(List.of("a", big)));
        assertTrue(EventValidator.validateStatus("tags_sa", status.get("tags_sa"), status, status));
        assertEquals("[\"a\",\"overlong_value_1025\"]", status.getString("tags"));
    }
}
