/*
 * Reports stored keyword data for analytics. logBundle sends a Bundle to EventReporter with
 * optional sampling. putUtagConfig copies the saved keyword map into a Bundle under prefixed,
 * type-suffixed keys, capped at five. reportAll sends the map to Analytics, capped at twenty.
 * Above each cap, both put priority keys first, fill in map order and pick the last key at random.
 */
package app.core;

import android.os.Bundle;

import java.util.LinkedList;
import java.util.List;
import java.util.Map;

/**
 * UtagBundles - 上报utag数据，优先上报优先级key
 */
public class UtagBundles {

    /**
     * isPriorityKey uses this list to keep these keys out of the filler list, so none of them is
     * sent twice.
     */
    public static final String[] PRIORITY_KEYS = new String[]{"gpsi", "competitor", "channel"};

    public static void logBundle(int eventId, Bundle utagBundle, boolean sample) {
        // With sample false every call is reported; with sample true the event is dropped unless
        // Sampler.sample returns true.
        if (sample && !Sampler.sample(AppGlobals.context, 40, 50, 100)) {
            return; // 采样
        }

        EventReporter.report("LokiSDK", eventId, utagBundle);
    }

    public static void putUtagConfig(Bundle data, String configUpdateTime) {

        // The config time is put even when no keywords are stored.
        data.putString("adoto_utag_remote_config_time_s", configUpdateTime);

        Map<String, String> adotoKWs = StringPrefs.loadMap(AppGlobals.context, "loki_kws_pref");
        if (adotoKWs == null || adotoKWs.isEmpty()) {
            return;
        }

        // At five or fewer entries all are copied; a non-null String value gets suffix _s, so
        // channel=x becomes adoto_utag_key_channel_s, while a null value gets no suffix.
        if (adotoKWs.entrySet().size() <= 5) {
            for (Map.Entry<String, String> entry : adotoKWs.entrySet()) {
                data.putString(new StringBuilder("adoto_utag_key_").append(entry.getKey())
                        .append(getValueSuffix(entry.getValue())).toString(),
                        entry.getValue());
            }
        } else {
            // 1. 先增加优先级key
            int priorityKeyCount = 0;
            for (String priorityKey : PRIORITY_KEYS) {
                if (adotoKWs.containsKey(priorityKey)) {
                    data.putString("adoto_utag_key_" + priorityKey + getValueSuffix(adotoKWs.get(priorityKey)),
                            adotoKWs.get(priorityKey));
                    priorityKeyCount++;
                }
            }

            // 2. 再补充其他key，最后一个随机选取
            int count = 5 - priorityKeyCount;
            List<String> tempKeys = new LinkedList<String>();
            for (Map.Entry<String, String> entry : adotoKWs.entrySet()) {
                if (!isPriorityKey(entry.getKey())) {
                    tempKeys.add(entry.getKey());
                }
            }

            for (int i = 0; i < count; i++) {
                // Only the last pass, where count - i is 1, picks at random; earlier passes take
                // the head in map iteration order. Removing each chosen key stops it being picked
                // again.
                if (count - i < 2) {
                    // Math.random() is below 1, so rIndex stays within 0..size-1.
                    int rIndex = (int) (Math.random() * tempKeys.size());
                    String key = tempKeys.get(rIndex);
                    data.putString("adoto_utag_key_" + key + getValueSuffix(adotoKWs.get(key)), adotoKWs.get(key));
                    tempKeys.remove(rIndex);
                } else {
                    String key = tempKeys.get(0);
                    data.putString("adoto_utag_key_" + key + getValueSuffix(adotoKWs.get(key)), adotoKWs.get(key));
                    tempKeys.remove(0);
                }
            }
        }
    }

    /**
     * The suffix follows the runtime type; null and unlisted types return an empty string.
     */
    public static String getValueSuffix(Object value) {
        if (value instanceof String) {
            return "_s";
        } else if (value instanceof Float || value instanceof Double) {
            return "_d";
        } else if (value instanceof Long || value instanceof Integer) {
            return "_l";
        } else if (value instanceof Boolean) {
            return "_b";
        } else if (value instanceof List) { // 注意： 该分支最好靠后
            List<?> tempList = (List<?>) value;
            // A List gets _sa only when its first element is a String; an empty list falls through
            // to the empty suffix.
            if (tempList != null && !tempList.isEmpty() && tempList.get(0) instanceof String) {
                return "_sa";
            }
        }
        return "";
    }

    public static void reportAll(Map<String, String> utagKWs) {

        if (utagKWs == null || utagKWs.isEmpty()) {
            return; // 防止空指针
        }

        // Same selection scheme as putUtagConfig, with a cap of twenty and raw keys passed to
        // Analytics.
        if (utagKWs.entrySet().size() <= 20) {
            for (Map.Entry<String, String> entry : utagKWs.entrySet()) {
                Analytics.track(entry.getKey(), entry.getValue());
            }
        } else {
            // 1. 先增加优先级key
            int priorityKeyCount = 0;
            for (String priorityKey : PRIORITY_KEYS) {
                if (utagKWs.containsKey(priorityKey)) {
                    Analytics.track(priorityKey, utagKWs.get(priorityKey));
                    priorityKeyCount++;
                }
            }

            // 2. 再补充其他key，最后一个随机选取
            int count = 20 - priorityKeyCount;
            List<String> tempKeys = new LinkedList<String>();
            for (Map.Entry<String, String> entry : utagKWs.entrySet()) {
                if (!isPriorityKey(entry.getKey())) {
                    tempKeys.add(entry.getKey());
                }
            }

            for (int i = 0; i < count; i++) {
                if (count - i < 2) {
                    int rIndex = (int) (Math.random() * tempKeys.size());
                    String key = tempKeys.get(rIndex);
                    Analytics.track(key, utagKWs.get(key));
                    tempKeys.remove(rIndex);
                } else {
                    String key = tempKeys.get(0);
                    Analytics.track(key, utagKWs.get(key));
                    tempKeys.remove(0);
                }
            }
        }
    }

    /**
     * Exact, case-sensitive match; a null key returns false because equals(null) is false.
     */
    public static boolean isPriorityKey(String key) {
        for (String priorityKey : PRIORITY_KEYS) {
            if (priorityKey.equals(key)) {
                return true;
            }
        }
        return false;
    }

}
