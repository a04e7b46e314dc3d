package app.core;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lanvavik.theme.ui.ThemeDetailActivity;

import java.util.List;

// Rows of the "more" list: one launcher each, "apply to <label>" or "<label> is using".
public class ThemeListAdapter extends RecyclerView.Adapter<ThemeListAdapter.Holder> {
    public final ThemeDetailActivity activity;
    public final List<ThemeManager.ThemeInfo> themes;
    public final boolean policyAgreed;
    public UpgradeListener listener;

    public static class Holder extends RecyclerView.ViewHolder {
        public Holder(View itemView) {
            super(itemView);
        }
    }

    public ThemeListAdapter(ThemeDetailActivity activity, List<ThemeManager.ThemeInfo> themes, boolean policyAgreed) {
        this.activity = activity;
        this.themes = themes;
        this.policyAgreed = policyAgreed;
    }

    @Override
    public int getItemCount() {
        return themes.size();
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        ResourceHelper res = activity.mResHelper;
        return new Holder(LayoutInflater.from(activity).inflate(
                res.resources.getIdentifier("theme_list_item", "layout", res.packageName), parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        ResourceHelper res = activity.mResHelper;
        ThemeManager.ThemeInfo info = themes.get(position);
        String label = String.valueOf(info.label);
        boolean using = ThemeClient.isThemeApplied(info.themePackage, info.themeName);
        TextView text = (TextView) holder.itemView;
        text.setText(activity.getString(res.resources.getIdentifier(using ? "launcher_is_using" : "apply_theme",
                "string", res.packageName), label));
        text.setEnabled(!using);
        text.setTag(position);
        text.setOnClickListener(listener);
        ViewUtils.reportThemeStats(label, using ? "using" : "apply", policyAgreed);
    }
}
