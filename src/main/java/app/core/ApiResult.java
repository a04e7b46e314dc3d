package app.core;

// Outcome of a request: code 0 is success; status is the HTTP status.
public class ApiResult<T> {
    public int code;
    public int status;
    public Throwable error;
    public T value;

    public ApiResult(int code, int status, Throwable error) {
        this.code = code;
        this.status = status;
        this.error = error;
    }
}
