package app.core;

// Popup state of an update prompt.
public class ThemeSettings {
    public boolean showFlag;
    public boolean cancelFlag;
}
