package app.core;

public final class AppBase extends CnBase {
}
