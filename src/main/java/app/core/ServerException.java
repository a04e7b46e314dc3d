package app.core;

public class ServerException extends Exception {
    public ServerException(String message) {
        super(message);
    }
}
