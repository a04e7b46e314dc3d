package app.core;

public class MenuEntry implements MenuItemData {
    public Menu menu;

    public interface Menu {
        void onItemVisibilityChanged(MenuEntry item);
    }
}
