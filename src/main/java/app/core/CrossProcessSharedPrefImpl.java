package app.core;

import java.util.Map;

public interface CrossProcessSharedPrefImpl extends CrossProcessSharedPref {
    int getInt(String fileName, String key, int def);
    float getFloat(String fileName, String key, float def);
    boolean getBoolean(String fileName, String key, boolean def);
    void putString(String fileName, String key, String value);
    void putInt(String fileName, String key, int value);
    void putLong(String fileName, String key, long value);
    void putFloat(String fileName, String key, float value);
    void putBoolean(String fileName, String key, boolean value);
    void remove(String fileName, String key);
    void putMap(String fileName, Map<String, String> map);
    boolean contains(String fileName, String key);
    void registerKeyListener(String fileName, String key, ChangeListener listener);
    void registerFileListener(String fileName, ChangeListener listener);
    void unregisterKeyListener(String fileName, String key, ChangeListener listener);
    void unregisterFileListener(String fileName, ChangeListener listener);
}
