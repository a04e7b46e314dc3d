/*
 * Adapts a platform ActionProvider for menu items. createWrapper wraps each provider in an inner
 * class that forwards view creation and visibility queries to it. That class also relays the
 * platform's visibility-change callback to the menu entry held by the registered callback, so that
 * entry's menu can react.
 */
package app.core;

import android.content.Context;
import android.view.ActionProvider;
import android.view.MenuItem;
import android.view.View;

public class MenuActionProviderWrapper extends ActionProviderBase {

    public MenuActionProviderWrapper(Context context, MenuItemData inner) {
        super(context, inner);
    }

    @Override
    public ActionProviderBase.ProviderWrapper createWrapper(ActionProvider actionProvider) {
        return new VisibilityActionProvider(this.context, actionProvider);
    }


    class VisibilityActionProvider extends ActionProviderBase.ProviderWrapper implements ActionProvider.VisibilityListener {

        public ActionProviderCompat.VisibilityCallback listener;

        public VisibilityActionProvider(Context context, ActionProvider actionProvider) {
            super(context, actionProvider);
        }

        @Override
        public View onCreateActionView(MenuItem item) {
            return this.provider.onCreateActionView(item);
        }

        @Override
        public void setVisibilityListener(ActionProviderCompat.VisibilityCallback listener) {
            // The callback is kept here because the platform provider is given this wrapper, not
            // the callback itself.
            this.listener = listener;
            // This wrapper is registered with the platform provider only while a callback is set.
            // Passing null detaches it, so later changes are not relayed.
            this.provider.setVisibilityListener(listener != null ? this : null);
        }

        @Override
        public boolean isVisible() {
            return this.provider.isVisible();
        }

        @Override
        public boolean overridesItemVisibility() {
            return this.provider.overridesItemVisibility();
        }

        @Override
        public void onActionProviderVisibilityChanged(boolean isVisible) {
            // Copying the field into a local keeps the null check and the use on the same
            // reference.
            ActionProviderCompat.VisibilityCallback current = this.listener;
            if (current != null) {
                // The callback must be a MenuItemVisibilityListener; any other type throws
                // ClassCastException here.
                MenuEntry item = ((MenuItemVisibilityListener) current).item;
                item.menu.onItemVisibilityChanged(item);
            }

        }
    }
}
