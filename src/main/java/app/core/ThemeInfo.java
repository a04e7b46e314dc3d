/*
 * Mutable data holder for a title, a message, two version numbers and settings.
 */
package app.core;

public class ThemeInfo {
    public String title;
    public String message;
    public int softUpgradeVersion;
    public int forceUpgradeVersion;
    public ThemeSettings settings;
}
