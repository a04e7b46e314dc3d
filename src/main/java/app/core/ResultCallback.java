package app.core;

public interface ResultCallback<T> {
    void onError(Exception e);

    void onResult(ApiResult<T> result);
}
