/*
 * Validates analytics event and status parameters before they are reported, rewriting the Bundle
 * in place as it goes. validateEvent checks the event ID and key count. It then passes every key
 * through EventParamChecker and a suffix rule (_s, _l, _d, _b) that fixes the expected value type
 * and re-stores the value under a name derived from the key. validateStatus applies the same
 * per-key rule to one status entry and also accepts _sa string lists. Overlong strings are
 * replaced by a length marker rather than rejected, and ID, count and suffix failures are reported
 * through EventErrorLogger before false is returned; checkUrlPair separately rejects a URL pair
 * whose two values are equal.
 */
package app.core;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.SparseArray;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.json.JSONArray;

public class EventValidator
{
    private static final SparseArray<String> EVENT_CONTAINER = new SparseArray<>();

    /**
     * @param eventId 事件ID
     * @param params 事件参数
     */
    public static boolean validateEvent(int eventId, Bundle params)
    {
        // Only positive odd IDs are accepted: 7 passes, while 0, -3 and 8 are reported as
        // undefined_event and rejected.
        if (eventId <= 0 || (eventId % 2) == 0)
        {
            EventErrorLogger.reportError(String.valueOf(eventId), "undistributed", "undefined_event", "Event ID must >0 and odd", "event");
            return false;
        }

        if (params != null)
        {
            // The keys are copied first because the loop below removes and adds entries in params,
            // which would otherwise change the set being iterated.
            Set<String> keys = new HashSet<>(params.keySet());
            // A Bundle with 61 keys is rejected, while exactly 60 is still allowed.
            if (keys.size() > 60)
            {
                EventErrorLogger.reportError(String.valueOf(eventId), "undistributed", "count_key", "Greater than 60.", "event");
                return false;
            }
            // Event 84047221 alone gets the 10240-character string limit; every other event is
            // held to 1024.
            boolean largeValue = eventId == 84047221;
            for (String key : keys) {
                Object value = params.get(key);
                String eventKey = String.valueOf(eventId);
                // A key refused by EventParamChecker ends validation of the whole event at once,
                // and keys already processed stay in their rewritten form in params.
                if (!EventParamChecker.checkKey(eventKey, key, "event"))
                {
                    return false;
                }
                // Only null, Number, String and Boolean values pass; anything else, such as an
                // array or a nested Bundle, makes the event invalid without an error report here.
                if (value != null && !(value instanceof Number || value instanceof String || value instanceof Boolean))
                {
                    return false;
                }
                boolean keyParse;
                // Keys starting with AA_ bypass the suffix rule and keep their name; their value
                // only goes through the string length check below.
                if (!key.startsWith("AA_"))
                {
                    // A null value under an _s key is accepted and stored as a null String under
                    // the derived name.
                    if (key.endsWith("_s")) {
                        if (Analytics.isStringValue(value)) {
                            params.putString(BundleFactory.trimBundleKey(params, key, -2, 0), (String) value);
                            keyParse = true;
                        } else if (value != null) {
                            EventErrorLogger.reportError(eventKey, key, "suffix_key", "Invalid parameter type. Expect String.", "event");
                            keyParse = false;
                        } else {
                            params.putString(BundleFactory.trimBundleKey(params, key, -2, 0), null);
                            keyParse = true;
                        }
                    } else if (key.endsWith("_l")) {
                        if (Analytics.isIntegerValue(value)) {
                            // The suffixed key is removed before the number is stored under the
                            // derived name, and Integer stays int while Long stays long, so no
                            // widening happens.
                            params.remove(key);
                            if (value instanceof Integer) {
                                params.putInt(BundleFactory.trimKey(key, -2, 0), (Integer) value);
                            } else if (value instanceof Long) {
                                params.putLong(BundleFactory.trimKey(key, -2, 0), (Long) value);
                            }
                            keyParse = true;
                        } else {
                            EventErrorLogger.reportError(eventKey, key, "suffix_key", "Invalid parameter type. Expect Integer.", "event");
                            keyParse = false;
                        }
                    } else if (key.endsWith("_d")) {
                        if (Analytics.isDecimalValue(value)) {
                            params.remove(key);
                            // As with _l, the boxed type is kept: a Double is stored as double and
                            // a Float as float.
                            if (value instanceof Double) {
                                params.putDouble(BundleFactory.trimKey(key, -2, 0), (Double) value);
                            } else if (value instanceof Float) {
                                params.putFloat(BundleFactory.trimKey(key, -2, 0), (Float) value);
                            }
                            keyParse = true;
                        } else {
                            EventErrorLogger.reportError(eventKey, key, "suffix_key", "Invalid parameter type. Expect Decimal.", "event");
                            keyParse = false;
                        }
                    } else if (key.endsWith("_b")) {
                        if (Analytics.isBooleanValue(value)) {
                            params.putBoolean(BundleFactory.trimBundleKey(params, key, -2, 0), (Boolean) value);
                            keyParse = true;
                        } else {
                            EventErrorLogger.reportError(eventKey, key, "suffix_key", "Invalid parameter type. Expect Boolean.", "event");
                            keyParse = false;
                        }
                    } else {
                        // A non-AA_ key with none of the four suffixes, such as price, is
                        // rejected.
                        EventErrorLogger.reportError(eventKey, key, "suffix_key", "Invalid parameter key. Not Expect Key Type.", "event");
                        keyParse = false;
                    }
                }
                else
                {
                    keyParse = true;
                }
                if (!keyParse)
                {
                    return false;
                }

                // A string over the limit does not fail the event; the entry is overwritten with a
                // marker instead, so a 2000-character value becomes overlong_value_2000.
                if (value instanceof String)
                {
                    int length = ((String) value).length();
                    // AA_ entries get the marker under their original key, and all other entries
                    // get it under the name trimKey derives.
                    String name = key.startsWith("AA_") ? key : BundleFactory.trimKey(key, -2, 0);
                    if (largeValue)
                    {
                        if (length > 10240) {
                            EventErrorLogger.reportError(eventKey, key, "overlong_value", "Greater than 10240.", "event");
                            params.putString(name, "overlong_value_" + length);
                        }
                    }
                    else if (length > 1024)
                    {
                        EventErrorLogger.reportError(eventKey, key, "overlong_value", "Greater than 1024.", "event");
                        params.putString(name, "overlong_value_" + length);
                    }
                }
            }
        }

        // Only events that passed the checks above reach this gate: mode 0 or any unlisted mode
        // accepts them all, mode 1 accepts just the sixteen IDs listed below, and mode 2 rejects
        // every event.
        int reportMode = ExperimentRegistry.getInstance(AppGlobals.appContext).reportMode;
        if (reportMode == 0) return true;
        // The negated chain of != comparisons is false only when eventId matches a listed ID, so
        // this returns true exactly for those IDs.
        if (reportMode == 1) return !(eventId != 67240565 && eventId != 67247733 && eventId != 67262581 && eventId != 67252085
                && eventId != 67283317 && eventId != 67301493 && eventId != 67293045 && eventId != 67279221
                && eventId != 67292789 && eventId != 67289461 && eventId != 67276405 && eventId != 67297397
                && eventId != 67285621 && eventId != 67288693 && eventId != 84040821 && eventId != 84019829);
        if (reportMode == 2) return false;
        return true;
    }

    /**
     * Checks one status entry and writes its converted value into params, while source supplies
     * the string list for _sa keys. It returns true once the key is accepted, even when a string
     * was replaced by an overlong marker.
     */
    public static boolean validateStatus(String key, Object value, Bundle params, Bundle source)
    {
        // Status entries are checked and reported under the fixed ID -1 in place of an event ID.
        String statusId = String.valueOf(-1);
        if (EventParamChecker.checkKey(statusId, key, "status"))
        {
            boolean keyParse;
            if (!key.startsWith("AA_"))
            {
                if (key.endsWith("_s")) {
                    if (Analytics.isStringValue(value)) {
                        params.putString(BundleFactory.trimBundleKey(params, key, -2, 0), (String) value);
                        keyParse = true;
                    } else if (value != null) {
                        EventErrorLogger.reportError(statusId, key, "suffix_key", "Invalid parameter type. Expect String.", "status");
                        keyParse = false;
                    } else {
                        params.putString(BundleFactory.trimBundleKey(params, key, -2, 0), null);
                        keyParse = true;
                    }
                } else if (key.endsWith("_l")) {
                    if (Analytics.isIntegerValue(value)) {
                        params.remove(key);
                        if (value instanceof Integer) {
                            params.putInt(BundleFactory.trimKey(key, -2, 0), (Integer) value);
                        } else if (value instanceof Long) {
                            params.putLong(BundleFactory.trimKey(key, -2, 0), (Long) value);
                        }
                        keyParse = true;
                    } else {
                        EventErrorLogger.reportError(statusId, key, "suffix_key", "Invalid parameter type. Expect Integer.", "status");
                        keyParse = false;
                    }
                } else if (key.endsWith("_d")) {
                    if (Analytics.isDecimalValue(value)) {
                        params.remove(key);
                        if (value instanceof Double) {
                            params.putDouble(BundleFactory.trimKey(key, -2, 0), (Double) value);
                        } else if (value instanceof Float) {
                            params.putFloat(BundleFactory.trimKey(key, -2, 0), (Float) value);
                        }
                        keyParse = true;
                    } else {
                        EventErrorLogger.reportError(statusId, key, "suffix_key", "Invalid parameter type. Expect Decimal.", "status");
                        keyParse = false;
                    }
                } else if (key.endsWith("_b")) {
                    if (!Analytics.isBooleanValue(value)) {
                        EventErrorLogger.reportError(statusId, key, "suffix_key", "Invalid parameter type. Expect Boolean.", "status");
                        keyParse = false;
                    } else {
                        params.putBoolean(BundleFactory.trimBundleKey(params, key, -2, 0), (Boolean) value);
                        keyParse = true;
                    }
                } else if (key.endsWith("_sa")) {
                    // The list is read from source, not taken from value. Overlong elements are
                    // replaced inside that list itself as well as in the JSON.
                    List<String> stringArrayList = source.getStringArrayList(key);
                    JSONArray array = new JSONArray();
                    if (stringArrayList != null) {
                        int size = stringArrayList.size();
                        for (int i = 0; i < size; i++) {
                            String element = stringArrayList.get(i);
                            // Null elements are reported as empty_value and left out of the JSON,
                            // so a list of a and null yields a one-element array.
                            if (element == null) {
                                EventErrorLogger.reportError(statusId, key, "empty_value", "Array value is NULL.", "status");
                            } else {
                                int length = element.length();
                                if (length > 1024) {
                                    EventErrorLogger.reportError(statusId, key, "overlong_value", "Greater than 1024.", "status");
                                    stringArrayList.set(i, "overlong_value_" + length);
                                }
                                array.put(stringArrayList.get(i));
                            }
                        }
                        // The JSON string is stored only when value itself is an ArrayList; a
                        // non-null value of another type fails, and a null value stores null.
                        if (value instanceof ArrayList) {
                            params.putString(BundleFactory.trimBundleKey(params, key, -3, 0), array.toString());
                            keyParse = true;
                        } else if (value != null) {
                            EventErrorLogger.reportError(statusId, key, "suffix_key", "Invalid parameter type. Expect ArrayList<String>.", "status");
                            keyParse = false;
                        } else {
                            params.putString(BundleFactory.trimBundleKey(params, key, -3, 0), null);
                            keyParse = true;
                        }
                    } else {
                        // With no list in source, a null string is stored and the key is accepted
                        // whatever value holds.
                        params.putString(BundleFactory.trimBundleKey(params, key, -3, 0), null);
                        keyParse = true;
                    }
                } else {
                    EventErrorLogger.reportError(statusId, key, "suffix_key", "Invalid parameter key. Not Expect Key Type.", "status");
                    keyParse = false;
                }
            }
            else
            {
                keyParse = true;
            }

            if (keyParse)
            {
                // _sa values are lists, so only string-typed entries reach this 1024 limit, and
                // status entries have no larger limit for any ID.
                if (value instanceof String) {
                    int length = ((String) value).length();
                    if (length > 1024) {
                        EventErrorLogger.reportError(statusId, key, "overlong_value", "Greater than 1024.", "status");
                        String name = key.startsWith("AA_") ? key : BundleFactory.trimKey(key, -2, 0);
                        params.putString(name, "overlong_value_" + length);
                    }
                }
                return true;
            }
        }

        return false;
    }

    /**
     * Returns true when either URL is null or empty and false otherwise, throwing
     * IllegalArgumentException when both are set and equal.
     */
    public static boolean checkUrlPair(UrlPair urlPair)
    {
        String productUrl = urlPair.getProductUrl();
        String adUrl = urlPair.getAdvUrl();

        if (TextUtils.isEmpty(productUrl) || TextUtils.isEmpty(adUrl))
        {
            return true;
        }

        String productUrl2 = urlPair.getProductUrl();
        String adUrl2 = urlPair.getAdvUrl();
        // The literal text null, in any letter case, counts as empty here, so two URLs that are
        // both NULL return false instead of throwing.
        boolean productEmpty = TextUtils.isEmpty(productUrl2) || productUrl2.equalsIgnoreCase("null");
        boolean adEmpty = TextUtils.isEmpty(adUrl2) || adUrl2.equalsIgnoreCase("null");
        if (!productEmpty && !adEmpty)
        {
            // The comparison is case-sensitive: X and x pass, while identical strings throw.
            if (productUrl2.equals(adUrl2))
            {
                throw new IllegalArgumentException("ProductUrl cannot be equal AdvUrl");
            }
        }

        return false;
    }
}
