package app.core;

public interface WindowInsetsCallback {
}
