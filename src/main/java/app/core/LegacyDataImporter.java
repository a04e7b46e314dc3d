/*
 * Runs on its own thread to copy settings from the older SharedPreferences files "interlaken",
 * "neptuneplus_pref" and "rg" into ConfigStore. For install values it falls back to the "default"
 * file as a last resort. It then reconciles the install-version records and fills in defaults.
 * Nothing past store setup happens unless AppGlobals.shouldImport() is true. The copy is gated by
 * the "arf_import_old_data_succ" flag, which is set to 1 after the attempt whether or not any
 * legacy data existed, so later runs go straight to reconciliation, which ends with
 * AppGlobals.markInitialized().
 */
package app.core;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class LegacyDataImporter extends Thread {
    public final ConfigStore store;

    public LegacyDataImporter(ConfigStore store) {
        this.store = store;
    }

    @Override
    public void run() {
        // Foreground priority is set before any store work, so the whole import runs at that
        // priority.
        android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_FOREGROUND);
        // Both stores are obtained before any ConfigStore read or write that follows.
        ConfigStore.getKeyValueStore(this.store);
        ConfigStore.getReferrerStore(this.store);
        // When this is false the thread ends here, so markInitialized is not reached on this path.
        if (AppGlobals.shouldImport()) {
            if (ConfigStore.getLongValue("arf_import_old_data_succ", 0) == 0) {
                Context context = AppGlobals.context;
                SharedPreferences interlakenPrefs = context.getSharedPreferences("interlaken", Context.MODE_PRIVATE);
                SharedPreferences neptunePrefs = context.getSharedPreferences("neptuneplus_pref", Context.MODE_PRIVATE);
                SharedPreferences rgPrefs = context.getSharedPreferences("rg", Context.MODE_PRIVATE);
                // If all three legacy files are empty, no values are copied, but the done flag is
                // still set below.
                if (!interlakenPrefs.getAll().isEmpty() || !neptunePrefs.getAll().isEmpty() || !rgPrefs.getAll().isEmpty()) {
                    Set hashSet = new HashSet(10);
                    String string = interlakenPrefs.getString("x1_gen_cl_i", "");
                    if (!TextUtils.isEmpty(string)) {
                        ConfigStore.getClientId(string);
                        hashSet.add("x1_gen_cl_i");
                    }
                    string = rgPrefs.getString("cl", "");
                    if (!TextUtils.isEmpty(string)) {
                        ConfigStore.setChannel(string);
                        hashSet.add("cl");
                    }
                    string = interlakenPrefs.getString("r_cl_i", "");
                    if (!TextUtils.isEmpty(string)) {
                        ConfigStore.setRemoteChannelId(string);
                        hashSet.add("r_cl_i");
                    }
                    // The "rg" channel wins, and interlaken's "m_s_p" is only read when "ch" is
                    // empty or absent.
                    String channel = rgPrefs.getString("ch", "");
                    if (TextUtils.isEmpty(channel)) {
                        channel = interlakenPrefs.getString("m_s_p", "");
                    }
                    if (!TextUtils.isEmpty(channel)) {
                        ConfigStore.setChannelName(channel);
                        hashSet.add("ch");
                        hashSet.add("m_s_p");
                    }
                    long lastUpdateVc = neptunePrefs.getLong("sp_last_update_ins_vc", 0);
                    String keyFirstUse = "key_first_use_a_l_time";
                    String keyLastLastUpdate = "sp_last_last_update_ins_vc";
                    String keyFirstInstall = "sp_first_ins_vc";
                    long firstVc;
                    long lastLastUpdateVc;
                    long firstUseTime;
                    long updateFirstUseTime;
                    // The install-version fields come from the first source that has data. That is
                    // neptune's last-update value if nonzero, else interlaken's last-update, else
                    // interlaken's last-last-update if positive, else the "default" file. Neptune
                    // supplies all five fields as stored.
                    if (lastUpdateVc != 0) {
                        firstVc = neptunePrefs.getLong(keyFirstInstall, 0);
                        lastLastUpdateVc = neptunePrefs.getLong(keyLastLastUpdate, 0);
                        firstUseTime = neptunePrefs.getLong(keyFirstUse, 0);
                        updateFirstUseTime = neptunePrefs.getLong("key_u_first_use_a_l_time", 0);
                    } else {
                        firstVc = interlakenPrefs.getLong("sp_last_update_ins_vc", 0);
                        // Interlaken's last-update value becomes both the first and last update,
                        // first use is now, and the update first-use time is 0. For example, a
                        // stored 12 gives firstVc 12 and lastUpdateVc 12.
                        if (firstVc != 0) {
                            firstUseTime = System.currentTimeMillis();
                            lastLastUpdateVc = interlakenPrefs.getLong(keyLastLastUpdate, 0);
                            updateFirstUseTime = 0;
                            lastUpdateVc = firstVc;
                        } else {
                            lastLastUpdateVc = interlakenPrefs.getLong(keyLastLastUpdate, 0);
                            // Only a non-positive last-last value falls through to the "default"
                            // file. A positive one is reused as both first and last update.
                            if (lastLastUpdateVc <= 0) {
                                SharedPreferences defaultPrefs = context.getSharedPreferences("default", Context.MODE_PRIVATE);
                                lastUpdateVc = defaultPrefs.getLong("sp_last_update_ins_vc", 0);
                                if (lastUpdateVc != 0) {
                                    // In the "default" file, a missing first-install value falls
                                    // back to its last-update value, and missing first-use times
                                    // fall back to the current time.
                                    firstVc = defaultPrefs.getLong(keyFirstInstall, lastUpdateVc);
                                    lastLastUpdateVc = defaultPrefs.getLong(keyLastLastUpdate, 0);
                                    firstUseTime = defaultPrefs.getLong(keyFirstUse, System.currentTimeMillis());
                                    updateFirstUseTime = defaultPrefs.getLong("key_u_first_use_a_l_time", System.currentTimeMillis());
                                } else {
                                    // No source had data, so lastUpdateVc stays 0 and the write
                                    // block below is skipped.
                                    firstVc = 0;
                                    updateFirstUseTime = 0;
                                    firstUseTime = 0;
                                }
                            } else {
                                firstUseTime = System.currentTimeMillis();
                                firstVc = lastLastUpdateVc;
                                updateFirstUseTime = 0;
                                lastUpdateVc = firstVc;
                            }
                        }
                    }
                    // All five fields are written together, and only when some source produced a
                    // nonzero last-update value.
                    if (lastUpdateVc != 0) {
                        ConfigStore.putLongValue(keyFirstInstall, firstVc);
                        ConfigStore.putLongValue("sp_last_update_ins_vc", lastUpdateVc);
                        ConfigStore.putLongValue(keyLastLastUpdate, lastLastUpdateVc);
                        ConfigStore.putLongValue(keyFirstUse, firstUseTime);
                        ConfigStore.putLongValue("key_u_first_use_a_l_time", updateFirstUseTime);
                        hashSet.add(keyFirstInstall);
                        hashSet.add("sp_last_update_ins_vc");
                        hashSet.add(keyLastLastUpdate);
                        hashSet.add(keyFirstUse);
                        hashSet.add("key_u_first_use_a_l_time");
                    }
                    string = rgPrefs.getString("gp", "");
                    // The "gp" value from "rg" is preferred, and interlaken's "gp_url" is the
                    // fallback.
                    if (TextUtils.isEmpty(string)) {
                        string = interlakenPrefs.getString("gp_url", "");
                    }
                    if (!TextUtils.isEmpty(string)) {
                        ConfigStore.addReferrer(string);
                        hashSet.add("gp");
                        hashSet.add("gp_url");
                    }
                    string = neptunePrefs.getString("sp_key_referrer_list", null);
                    if (!TextUtils.isEmpty(string)) {
                        // The neptune list is comma-separated, and each piece goes to addReferrer
                        // in order. String.split drops trailing empties, so "a,b," yields "a" and
                        // "b", while "a,,b" passes an empty middle piece.
                        for (String referrer : string.split(",")) {
                            ConfigStore.addReferrer(referrer);
                        }
                        hashSet.add("sp_key_referrer_list");
                    }
                    // Both referrer counters are copied unconditionally, as 0 when the legacy file
                    // lacks them.
                    String key = "pref_key_receiver_referrer_count";
                    ConfigStore.putLongValue(key, neptunePrefs.getLong(key, 0));
                    hashSet.add(key);
                    key = "sp_key_intall_referrer_count";
                    ConfigStore.putLongValue(key, neptunePrefs.getLong(key, 0));
                    hashSet.add(key);
                    string = neptunePrefs.getString("sp_key_referrer_api_data", "");
                    // The click time, begin time and diff log are copied only alongside non-empty
                    // referrer API data.
                    if (!TextUtils.isEmpty(string)) {
                        key = "sp_key_referrer_api_diff_log";
                        long clickTime = neptunePrefs.getLong("sp_key_referrer_api_click_time", 0);
                        long beginTime = neptunePrefs.getLong("sp_key_referrer_api_begin_time", 0);
                        long diffLog = neptunePrefs.getLong(key, 0);
                        ConfigStore.setReferrerData(string, clickTime, beginTime);
                        ConfigStore.putLongValue(key, diffLog);
                        hashSet.add("sp_key_referrer_api_data");
                        hashSet.add("sp_key_referrer_api_click_time");
                        hashSet.add("sp_key_referrer_api_begin_time");
                        hashSet.add(key);
                    }
                    Set stringSet = rgPrefs.getStringSet("tg", null);
                    if (stringSet != null && !stringSet.isEmpty()) {
                        List arrayList = new ArrayList();
                        // The stored set is copied into a list for setReferrerList, in the set's
                        // iteration order.
                        arrayList.addAll(stringSet);
                        ConfigStore.setReferrerList(arrayList);
                        hashSet.add("tg");
                    }
                    string = rgPrefs.getString("tk", null);
                    if (!TextUtils.isEmpty(string)) {
                        ConfigStore.setToken(string);
                        hashSet.add("tk");
                    }
                    String ulValue = rgPrefs.getString("ul", null);
                    if (!TextUtils.isEmpty(ulValue)) {
                        String ulKey = "ul";
                        // "sp_rt" is read as an int from "rg" and stored as a long, and only when
                        // "ul" is non-empty.
                        int rt = rgPrefs.getInt("sp_rt", 0);
                        ConfigStore.putStringValue(ulKey, ulValue);
                        ConfigStore.putLongValue("sp_rt", rt);
                        hashSet.add(ulKey);
                        hashSet.add("sp_rt");
                    }
                }
                ConfigStore.putLongValue("arf_import_old_data_succ", 1);
            }
            // Reconciliation runs on every pass through this branch, after the one-time import.
            long storedVc = ConfigStore.getLongValue("sp_last_update_ins_vc", 0);
            long currentVc = AppGlobals.getInstallTime();
            // Nothing is recorded yet, so all three version fields take the install-time value and
            // both first-use times are set to now.
            if (storedVc == 0) {
                ConfigStore.putLongValue("sp_first_ins_vc", currentVc);
                ConfigStore.putLongValue("sp_last_update_ins_vc", currentVc);
                ConfigStore.putLongValue("sp_last_last_update_ins_vc", currentVc);
                ConfigStore.putLongValue("key_first_use_a_l_time", System.currentTimeMillis());
                ConfigStore.putLongValue("key_u_first_use_a_l_time", System.currentTimeMillis());
            } else if (storedVc != currentVc) {
                ConfigStore.putLongValue("sp_last_update_ins_vc", currentVc);
                ConfigStore.putLongValue("sp_last_last_update_ins_vc", storedVc);
                ConfigStore.putLongValue("key_u_first_use_a_l_time", System.currentTimeMillis());
            }
            List referrerPackages = ConfigStore.getReferrerPackages();
            // Referrer packages replace the referrer list only when there are some.
            if (!referrerPackages.isEmpty()) {
                ConfigStore.setReferrerList(referrerPackages);
            }
            ConfigStore.getClientId("");
            // Without a "ch" entry, the channel name defaults to AppMetadata.getVersion for the
            // app context.
            if (!ConfigStore.hasKey("ch")) {
                ConfigStore.setChannelName(AppMetadata.getVersion(AppGlobals.context));
            }
            AppGlobals.markInitialized();
        }
    }
}
