package app.core;

public class Downloads extends DownloadContract {
}
