package app.core;

// An owner of a lifecycle (what AdConfigSource and LoaderManager's owners are).
public interface BaseConfig {
}
