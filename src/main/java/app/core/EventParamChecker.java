package app.core;

public class EventParamChecker {

    public static boolean checkKey(String eventKey, String key, String kind) {
        if (key == null || key.length() > 64 || !key.matches("[A-Za-z][A-Za-z0-9_]*")) {
            EventErrorLogger.reportError(eventKey, String.valueOf(key), "invalid_key", "Key must be a name of at most 64 letters, digits or _.", kind);
            return false;
        }
        return true;
    }
}
