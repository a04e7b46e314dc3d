package app.core;

// Where a PathEvaluator's path data comes from.
public interface PathDataSource {
}
