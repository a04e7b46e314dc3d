package core;

// The launcher update info: app.core.ThemeInfo (prompt title and message; upgrade forced below forceUpgradeVersion,
// suggested below softUpgradeVersion).
public class UpdateInfo extends app.core.ThemeInfo {
}
