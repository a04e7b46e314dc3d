package app.core;

public class ThemeComponents {
}
