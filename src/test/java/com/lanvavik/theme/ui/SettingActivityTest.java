package com.lanvavik.theme.ui;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.lanvavik.theme.i_xyz_c4d82efd3c.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.core.Analytics;
import app.core.StatsManager;

import java.io.File;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {
    SettingActivity activity = Robolectric.setupActivity(SettingActivity.class);

    Intent click(int id) {
        activity.findViewById(id).performClick();
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void rowsOpenTheirScreens() throws Exception {
        Intent privacy = click(R.id.rl_privacy_policy);
        assertEquals(WebViewActivity.class.getName(), privacy.getComponent().getClassName());
        assertEquals(1, privacy.getIntExtra("fromSource", -1));
        assertEquals("http://static.themes.example/theme/privacypolicy.html", privacy.getStringExtra("urlString"));
        Intent terms = click(R.id.rl_user_agreement);
        assertEquals(0, terms.getIntExtra("fromSource", -1));
        assertEquals(Analytics.getUrl(activity, 9), terms.getStringExtra("urlString"));
        assertEquals(ManageActivity.class.getName(), click(R.id.rl_manage).getComponent().getClassName());
        String log = new String(Files.readAllBytes(new File(activity.getFilesDir(), StatsManager.FILE_NAME).toPath()));
        assertTrue(log.contains("\"privacy_policy\"") && log.contains("\"user_agreement\"") && log.contains("\"data_manage\""));
    }

    @Test
    public void consentPopupConfirmAndCancel() {
        assertTrue(Analytics.isPrivacyConsent(activity));
        click(R.id.iv_user_switch);
        assertTrue(activity.popupWindow.isShowing());
        assertEquals(0.6f, activity.getWindow().getAttributes().alpha, 0.001);
        activity.popupWindow.getContentView().findViewById(R.id.tv_btn_right).performClick();
        assertFalse(Analytics.isPrivacyConsent(activity));
        assertEquals(R.drawable.user_close, shadowOf(activity.userSwitch.getBackground()).getCreatedFromResId());
        assertFalse(activity.popupWindow.isShowing());
        assertEquals(1f, activity.getWindow().getAttributes().alpha, 0.001);

        click(R.id.rl_user_experience);
        assertTrue(activity.popupWindow.isShowing());
        activity.popupWindow.getContentView().findViewById(R.id.tv_btn_left).performClick();
        assertFalse(Analytics.isPrivacyConsent(activity));
        assertFalse(activity.popupWindow.isShowing());
        assertEquals(1f, activity.getWindow().getAttributes().alpha, 0.001);
    }

    @Test
    public void backRowAndArrowFinish() {
        click(R.id.ll_setting_back);
        assertTrue(activity.isFinishing());
        assertEquals(R.anim.window_translate_out, shadowOf(activity).getPendingTransitionExitAnimationResourceId());
        SettingActivity other = Robolectric.setupActivity(SettingActivity.class);
        other.findViewById(R.id.iv_setting_back).performClick();
        assertTrue(other.isFinishing());
    }

    @Test
    public void manageScreenShowsAndGoesBack() {
        ManageActivity manage = Robolectric.setupActivity(ManageActivity.class);
        View back = manage.findViewById(R.id.ll_manage_back);
        assertEquals(View.VISIBLE, back.getVisibility());
        back.performClick();
        assertTrue(manage.isFinishing());
    }
}
