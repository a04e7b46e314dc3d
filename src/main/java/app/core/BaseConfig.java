package app.core;

// An owner of a lifecycle (what AdConfigSource and LoaderFactory's owners are).
public interface BaseConfig {
}
