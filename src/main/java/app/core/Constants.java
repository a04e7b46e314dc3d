package app.core;

public class Constants extends DownloadIntents {
}
