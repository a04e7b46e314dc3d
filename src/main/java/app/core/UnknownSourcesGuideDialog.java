/*
 * Shows a guide dialog telling the user which system switch to turn on to install apps, naming it
 * with the label taken from the system Settings app when possible. onCreate sets up a transparent,
 * dimmed window without a title, inflates the layout, then resolves the title and summary and
 * hands them to the text view and the banner.
 */
package app.core;

import android.app.Dialog;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.azcki.GuideBannerImageView;
import com.lanvavik.theme.i_xyz_c4d82efd3c.R;

public class UnknownSourcesGuideDialog extends Dialog {

    public String title;
    public String summary;

    public UnknownSourcesGuideDialog(Context context) {
        super(context);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window window = getWindow();
        if (window != null) {
            // requestFeature must run before setContentView, which is why the window is set up
            // first.
            window.requestFeature(Window.FEATURE_NO_TITLE);
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setDimAmount(0.5f);
        }
        setCanceledOnTouchOutside(true);

        int layout = R.layout.nox_unknown_source_guide;

        setContentView(layout);

        View ok = findViewById(R.id.app_update_guide_ok);
        ok.setOnClickListener(new GuideOkClickListener(this));

        Context context = getContext();

        // The app's own strings are the defaults; summary is set only below O and stays null from
        // O on.
        this.title = context.getString(R.string.app_update_guide_switch_title);
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            this.summary = context.getString(R.string.app_update_guide_switch_summary);
        }

        // If the Settings package or the key cannot be found, the exception is swallowed and the
        // app's own title stays.
        try {
            PackageManager packageManager = context.getPackageManager();
            Resources resources = packageManager.getResourcesForApplication("com.android.settings");
            String key;
            // The switch's label has a different resource key from O on.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                key = "external_source_switch_title";
            } else {
                key = "install_applications";
            }
            title = getSettingsString(resources, key);
        } catch (Exception e) {
            // ignored
        }

        TextView textView = (TextView)  findViewById(R.id.nox_guide_dialog_content);
        textView.setText(getContext().getResources().getString(R.string.nox_guide_text_content, title));
        GuideBannerImageView bannerView = (GuideBannerImageView)  findViewById(R.id.nox_guide_banner);
        bannerView.bind(title, summary);

    }


    /**
     * getIdentifier returns 0 for a missing name, and getString(0) then throws
     * Resources.NotFoundException, which the caller catches.
     */
    public static String getSettingsString(Resources r, String name) {
        int id = r.getIdentifier(name, "string", "com.android.settings");
        return r.getString(id);
    }
}
