package app.core;

// The lifecycle state an AdConfigSource hands out.
public class ConfigValue {
}
