package core;

// The launcher update info: app.core.ThemeInfo (label, summary, kind = forced below, priority = suggested below).
public class UpdateInfo extends app.core.ThemeInfo {
}
