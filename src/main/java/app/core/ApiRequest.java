package app.core;

public abstract class ApiRequest implements ExecutableRequest {
    public boolean enabled;

    public abstract RequestUrl url();

    public void applyTo(HttpRequest.Builder builder) {
        builder.header("Content-Type", "application/octet-stream");
    }
}
