package app.core;

import android.content.Context;
import android.view.ActionProvider;

public abstract class ActionProviderBase {
    public final Context context;
    public final MenuItemData item;

    public ActionProviderBase(Context context, MenuItemData item) {
        this.context = context;
        this.item = item;
    }

    public abstract ProviderWrapper createWrapper(ActionProvider actionProvider);

    public abstract static class ProviderWrapper implements ActionProviderCompat {
        public final Context context;
        public final ActionProvider provider;

        public ProviderWrapper(Context context, ActionProvider provider) {
            this.context = context;
            this.provider = provider;
        }
    }
}
