package app.core;

public class MenuItemVisibilityListener implements ActionProviderCompat.VisibilityCallback {
    public final MenuEntry item;

    public MenuItemVisibilityListener(MenuEntry item) {
        this.item = item;
    }
}
