package app.core;

// A request ready to run once (RealHttpCall).
public interface HttpCall {
}
