package com.lanvavik.theme.ui;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.TextView;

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
        String log = new String(Files.readAllBytes(new File(activity.getFilesDir(), StatsManager.FILE_NAME).toPath()));
        assertTrue(log.contains("\"privacy_policy\"") && log.contains("\"user_agreement\""));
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
    public void backFinishesWithSlideOut() {
        click(R.id.ll_setting_back);
        assertTrue(activity.isFinishing());
        assertEquals(R.anim.window_translate_out, shadowOf(activity).getPendingTransitionExitAnimationResourceId());
    }

    @Test
    public void manageRowShowsManageScreen() {
        Intent manage = click(R.id.rl_manage);
        assertEquals(ManageActivity.class.getName(), manage.getComponent().getClassName());
        ManageActivity screen = Robolectric.buildActivity(ManageActivity.class, manage).setup().get();
        ViewGroup content = (ViewGroup) ((ViewGroup) screen.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals(screen.getString(R.string.data_manage_explain), ((TextView) content.getChildAt(1)).getText().toString());
    }
}
