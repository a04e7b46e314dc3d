package app.core;

public interface ResultSource {
}
