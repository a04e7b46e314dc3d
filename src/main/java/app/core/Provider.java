package app.core;

// Owner of a store of retained objects (the loaders of LoaderManagerImpl).
public interface Provider {
    java.util.Map<String, Object> create();
}
