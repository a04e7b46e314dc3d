/*
 * Holds shared static constants: a byte array wrapped in a KeyHolder tagged 1, and a list of
 * integer codes filled once at class load.
 */
package app.core;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class CodeRegistry {

    // RSA public key, X.509 DER encoded.
    public static final byte[] publicKey = {
    };

    public static final KeyHolder publicKeyHolder = new KeyHolder((byte)1, publicKey);

    /**
     * The synchronized wrapper serializes single calls, but iterating the list still needs a lock
     * on the list itself.
     */
    public static final List<Integer> knownCodes = Collections.synchronizedList(new ArrayList<Integer>());
    static {
        knownCodes.add(67253109);
        knownCodes.add(67283317);
        knownCodes.add(67276405);
    }
}
