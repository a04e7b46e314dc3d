package app.core;

// The reporting setup; ReportEntry reports only once it is set.
public final class ReportConfig {
    public static ReportConfig instance;
}
