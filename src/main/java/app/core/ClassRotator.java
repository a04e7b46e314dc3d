/*
 * Hands out P, P2 and P3 in that order, marking each as used in a shared static map; once all
 * three are marked, it keeps returning P.
 */
package app.core;

import com.lanvavik.theme.permission.P;
import com.lanvavik.theme.permission.P2;
import com.lanvavik.theme.permission.P3;

import java.util.HashMap;

public class ClassRotator {
    public static final HashMap<Class, Boolean> usage = new HashMap();

    public static Class nextClass() {
        for (Class cls : new Class[]{P.class, P2.class, P3.class}) {
            // A class counts as free when it has no entry or its entry is false; nothing here sets
            // an entry back to false.
            if (!usage.containsKey(cls) || !usage.get(cls).booleanValue()) {
                usage.put(cls, Boolean.valueOf(true));
                return cls;
            }
        }
        usage.put(P.class, Boolean.valueOf(true));
        return P.class;
    }
}
