/*
 * Holds shared string key names and a Long-keyed extras map in a singleton.
 */
package app.core;

import java.util.HashMap;

public class SharedState {
    public static String signKey = "sign";
    public static String permissionsKey = "permissions";
    public static String fromWhereKey = "from_where";

    public HashMap<Long, Object> extras = new HashMap<>();
    public static SharedState instance = new SharedState();

    public static SharedState getInstance() {
        // The instance field is public and mutable, so a caller may have set it to null; a new
        // empty one replaces it.
        if (instance == null) {
            instance = new SharedState();
        }
        return instance;
    }

}
