package app.core;

public interface AudioAttributesProvider {
}
