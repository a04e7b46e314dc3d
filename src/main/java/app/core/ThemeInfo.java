package app.core;

public class ThemeInfo {
    public String label;
    public String summary;
    public int priority;
    public int kind;
    public ThemeSettings settings;
}
