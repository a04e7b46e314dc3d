package app.core;

public interface MenuItemData {
}
