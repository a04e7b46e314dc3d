/*
 * Shows a settings screen whose layout, views, drawables, strings and animations are all looked up
 * by name through ResourceHelper, and turns clicks into tracked navigation. onCreate builds the
 * helper first, then setupViews inflates the layout, makes this activity the single click listener
 * for seven views and logs a page event. onClick resolves candidate ids by name on each click and
 * compares them with the clicked view. Depending on the match, it opens WebViewActivity or
 * ManageActivity, shows the permission popup, or closes the screen. showPermissionDialog dims the
 * window and shows a centered PopupWindow kept in a field, handing its buttons and dismissal to
 * listener classes built with this activity.
 */
package com.lanvavik.theme.ui;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import app.core.Analytics;
import app.core.DialogCancelListener;
import app.core.DialogConfirmListener;
import app.core.DialogDismissListener;
import app.core.ResourceHelper;

/**
 * Acts as its own View.OnClickListener so one onClick method dispatches every row, the switch
 * image and both back views.
 */
public class SettingActivity extends Activity implements View.OnClickListener {
    /**
     * Supplies the resources and packageName used by every name-to-id lookup; it stays null until
     * onCreate, so no other method can run before it.
     */
    public ResourceHelper resourceHelper;
    /**
     * Created on the first showPermissionDialog call and reused afterwards; until then it is null,
     * and getPopupWindow returns null.
     */
    public PopupWindow popupWindow;

    public LinearLayout userExperienceLayout;
    public LinearLayout privacyPolicyLayout;
    public LinearLayout userAgreementLayout;
    public LinearLayout manageLayout;

    public ImageView userSwitch;

    public LinearLayout backLayout;
    public ImageView backImage;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setupViews, since every lookup there reads resourceHelper.
        resourceHelper = ResourceHelper.create(getApplicationContext());
        setupViews();
    }

    public void setupViews() {
        // getIdentifier returns 0 when no resource has the name, so each name below must exist in
        // the layout; the casts and listener calls assume non-null views of the stated types.
        int identifier = resourceHelper.resources.getIdentifier(
                "theme_setting", "layout", resourceHelper.packageName);
        setContentView(identifier);

        identifier = resourceHelper.resources.getIdentifier(
                "rl_user_experience", "id", resourceHelper.packageName);
        userExperienceLayout = (LinearLayout) findViewById(identifier);

        identifier = resourceHelper.resources.getIdentifier(
                "rl_privacy_policy", "id", resourceHelper.packageName);
        privacyPolicyLayout = (LinearLayout) findViewById(identifier);

        identifier = resourceHelper.resources.getIdentifier(
                "rl_user_agreement", "id", resourceHelper.packageName);
        userAgreementLayout = (LinearLayout) findViewById(identifier);

        identifier = resourceHelper.resources.getIdentifier(
                "rl_manage", "id", resourceHelper.packageName);
        manageLayout = (LinearLayout) findViewById(identifier);

        identifier = resourceHelper.resources.getIdentifier(
                "iv_user_switch", "id", resourceHelper.packageName);
        userSwitch = (ImageView) findViewById(identifier);

        identifier = resourceHelper.resources.getIdentifier(
                "ll_setting_back", "id", resourceHelper.packageName);
        backLayout = (LinearLayout) findViewById(identifier);

        identifier = resourceHelper.resources.getIdentifier(
                "iv_setting_back", "id", resourceHelper.packageName);
        backImage = (ImageView) findViewById(identifier);

        // All seven views share this listener, and onClick tells them apart by comparing view ids.
        userExperienceLayout.setOnClickListener(this);
        privacyPolicyLayout.setOnClickListener(this);
        manageLayout.setOnClickListener(this);
        userAgreementLayout.setOnClickListener(this);
        userSwitch.setOnClickListener(this);
        backLayout.setOnClickListener(this);
        backImage.setOnClickListener(this);

        // The switch starts with the user_open drawable each time the screen is built; nothing in
        // this class changes it later.
        identifier = resourceHelper.resources.getIdentifier(
                "user_open", "drawable", resourceHelper.packageName);
        userSwitch.setBackgroundResource(identifier);
        // Page-view event: only name_s is set, while click events below add a type_s that names
        // the chosen row.
        Bundle param = new Bundle();
        param.putString("name_s", "setting_page");

        Analytics.getTracker().track(67240565, param, 0);

    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void finish() {
        // Runs super.finish first, then sets the window_translate_in/out pair, so every finish
        // call, including the back-view path in onClick, gets this transition.
        super.finish();
        int identifier = resourceHelper.resources.getIdentifier(
                "window_translate_in", "anim", resourceHelper.packageName);
        int outAnim = resourceHelper.resources.getIdentifier(
                "window_translate_out", "anim", resourceHelper.packageName);
        overridePendingTransition(identifier, outAnim);
    }

    @Override
    public void onClick(View v) {
        // Ids are resolved again on every click, not cached. The checks run in this order:
        // privacy, agreement, switch, user experience, back views, manage.
        int id = resourceHelper.resources.getIdentifier(
                "rl_privacy_policy", "id", resourceHelper.packageName);
        if (v.getId() == id) {

            Bundle param = new Bundle();
            param.putString("name_s", "setting_page");
            param.putString("type_s", "privacy_policy");

            // Each row click uses the same event code; only type_s differs, here privacy_policy.
            Analytics.getTracker().track(67262581, param, 0);

            Intent i = new Intent(SettingActivity.this, WebViewActivity.class);
            // fromSource is 1 for the privacy row and 0 for the agreement row, and urlString comes
            // from Analytics.getUrl with code 7 here and 9 below.
            i.putExtra("fromSource", 1);
            i.putExtra("urlString", Analytics.getUrl(this, 7));
            SettingActivity.this.startActivity(i);
            int identifier = resourceHelper.resources.getIdentifier(
                    "window_translate_in_right", "anim", resourceHelper.packageName);
            int outAnim = resourceHelper.resources.getIdentifier("window_translate_out_left",
                    "anim", resourceHelper.packageName);
            // Applied right after startActivity so the new screen slides in from the right while
            // this one leaves to the left.
            overridePendingTransition(identifier, outAnim);

        } else {
            id = resourceHelper.resources.getIdentifier(
                    "rl_user_agreement", "id", resourceHelper.packageName);
            if (v.getId() == id) {

                Bundle param = new Bundle();
                param.putString("name_s", "setting_page");
                param.putString("type_s", "user_agreement");

                Analytics.getTracker().track(67262581, param, 0);

                Intent i = new Intent(SettingActivity.this, WebViewActivity.class);
                i.putExtra("fromSource", 0);
                i.putExtra("urlString", Analytics.getUrl(this, 9));
                SettingActivity.this.startActivity(i);
                int identifier = resourceHelper.resources.getIdentifier(
                        "window_translate_in_right", "anim", resourceHelper.packageName);
                int outAnim = resourceHelper.resources.getIdentifier("window_translate_out_left",
                        "anim", resourceHelper.packageName);
                overridePendingTransition(identifier, outAnim);
            } else {
                id = resourceHelper.resources.getIdentifier(
                        "iv_user_switch", "id", resourceHelper.packageName);
                // The switch image and the user-experience row both open the same permission
                // popup.
                if (v.getId() == id) {
                    showPermissionDialog();
                } else {
                    id = resourceHelper.resources.getIdentifier(
                            "rl_user_experience", "id", resourceHelper.packageName);
                    if (v.getId() == id) {
                        showPermissionDialog();
                    } else {
                        id = resourceHelper.resources.getIdentifier(
                                "ll_setting_back", "id", resourceHelper.packageName);
                        // The tests are inverted: a back view skips the inner block and reaches
                        // finish. For example, a click on iv_setting_back fails the first test,
                        // passes the second, and falls through to finish.
                        if (v.getId() != id) {
                            id = resourceHelper.resources.getIdentifier(
                                    "iv_setting_back", "id", resourceHelper.packageName);
                            if (v.getId() != id) {
                                id = resourceHelper.resources.getIdentifier(
                                        "rl_manage", "id", resourceHelper.packageName);
                                if (v.getId() == id) {

                                    Bundle param = new Bundle();
                                    param.putString("name_s", "setting_page");
                                    param.putString("type_s", "data_manage");

                                    Analytics.getTracker().track(67262581, param, 0);

                                    Intent i = new Intent(SettingActivity.this, ManageActivity.class);
                                    SettingActivity.this.startActivity(i);
                                    int identifier = resourceHelper.resources.getIdentifier(
                                            "window_translate_in_right", "anim", resourceHelper.packageName);
                                    int outAnim = resourceHelper.resources.getIdentifier(
                                            "window_translate_out_left", "anim", resourceHelper.packageName);
                                    overridePendingTransition(identifier, outAnim);
                                }
                                // Any view that matches none of the ids ends here and nothing
                                // happens.
                                return;
                            }
                        }
                        // finish already requests window_translate_in/out; the lines after it
                        // request the same pair again.
                        finish();
                        int identifier = resourceHelper.resources.getIdentifier(
                                "window_translate_in", "anim", resourceHelper.packageName);
                        int outAnim = resourceHelper.resources.getIdentifier(
                                "window_translate_out", "anim", resourceHelper.packageName);
                        overridePendingTransition(identifier, outAnim);
                    }
                }
            }
        }
    }

    /**
     * Each static accessor returns the field of the given activity unchanged. None of them checks
     * for null, so the activity argument must be non-null.
     */
    public static ImageView getUserSwitch(SettingActivity activity) {
        return activity.userSwitch;
    }

    public static PopupWindow getPopupWindow(SettingActivity activity) {
        return activity.popupWindow;
    }

    public static ResourceHelper getResourceHelper(SettingActivity activity) {
        return activity.resourceHelper;
    }

    /**
     * The Float is unboxed when assigned to lp.alpha, so a null argument throws
     * NullPointerException.
     */
    public static void applyWindowAlpha(SettingActivity activity, Float alpha) {
        activity.setWindowAlpha(alpha);
    }

    /**
     * Adds FLAG_DIM_BEHIND on every call and never clears it here. Passing 1.0f resets the alpha
     * but leaves the flag set.
     */
    public final void setWindowAlpha(Float alpha) {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = alpha;
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        getWindow().setAttributes(lp);
    }

    public void showPermissionDialog() {
        // This local shadows the field and is only pointed at the same PopupWindow after the lazy
        // creation below.
        PopupWindow popupWindow;
        LayoutInflater inflater = LayoutInflater.from(this);
        int identifier = resourceHelper.resources.getIdentifier(
                "custom_dialog", "layout", resourceHelper.packageName);
        // A new view is inflated on every call, but only the first call's view becomes the
        // PopupWindow content; later calls reuse the window built then.
        View popuView = inflater.inflate(identifier, null);


        if (this.popupWindow == null) {
            // The popup wraps its content in both dimensions. It is made outside-touchable and
            // focusable so it takes input and reacts to touches beyond its bounds.
            this.popupWindow = new PopupWindow(popuView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            this.popupWindow.setOutsideTouchable(true);
            this.popupWindow.setFocusable(true);
        }
        popupWindow = this.popupWindow;
        // Dims this activity's window to 0.6 alpha before the popup appears.
        setWindowAlpha(0.6f);

        int id = resourceHelper.resources.getIdentifier(
                "lock_dialog_title", "id", resourceHelper.packageName);
        TextView permissionTitle = (TextView) popuView.findViewById(id);
        id = resourceHelper.resources.getIdentifier(
                "lock_dialog_message", "id", resourceHelper.packageName);
        TextView permissionMessage = (TextView) popuView.findViewById(id);
        id = resourceHelper.resources.getIdentifier(
                "tv_btn_left", "id", resourceHelper.packageName);
        TextView cancelBtn = (TextView) popuView.findViewById(id);
        id = resourceHelper.resources.getIdentifier(
                "tv_btn_right", "id", resourceHelper.packageName);
        TextView confirmBtn = (TextView) popuView.findViewById(id);
        // The ids come from resourceHelper.resources but the strings are read through this
        // activity's own Resources, so both must resolve in the same package for the text to
        // match.
        Resources resources = getResources();
        identifier = resourceHelper.resources.getIdentifier(
                "whether_authorization", "string", resourceHelper.packageName);
        permissionTitle.setText(resources.getString(identifier));

        identifier = resourceHelper.resources.getIdentifier(
                "authorization_explain", "string", resourceHelper.packageName);
        permissionMessage.setText(resources.getString(identifier));

        // Each listener receives this activity, which gives it the public fields and static
        // accessors above.
        DialogCancelListener dialogCancelListener = new DialogCancelListener(this);
        cancelBtn.setOnClickListener(dialogCancelListener);
        DialogConfirmListener dialogConfirmListener = new DialogConfirmListener(this);
        confirmBtn.setOnClickListener(dialogConfirmListener);
        DialogDismissListener dismissListener = new DialogDismissListener(this);
        this.popupWindow.setOnDismissListener(dismissListener);
        Window window = getWindow();
        View view = window.getDecorView();
        // Centered on the decor view with zero offsets, so the position does not depend on any
        // particular child view.
        popupWindow.showAtLocation(view, Gravity.CENTER, 0, 0);

    }

}
