/*
 * Keeps small app settings and a persistent client id in files under a private cache directory,
 * with SharedPreferences as a fallback source for several keys. Every static getter and setter
 * goes through the single instance. That instance lazily builds a WatchedValueFile for name/value
 * pairs and an IdStore for the id. WatchedValueFile keeps the pairs in memory and reloads them on
 * a background thread when the file changes on disk. It batches puts into delayed rewrites that go
 * through a temporary file. Reads block until a load has finished, and a reload never overwrites
 * changes that have not been written yet.
 */
package app.core;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.FileObserver;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.text.TextUtils;

import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.RandomAccessFile;
import java.nio.channels.FileLock;
import java.security.SecureRandom;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.zip.CRC32;
import java.util.zip.Checksum;

public class ConfigStore {

    /**
     * Holds the three referrer values read back by getReferrerData. The constructor takes
     * clickTime before beginTime, which is the reverse of the field order, and getReferrerData
     * passes them in that order.
     */
    public static class ReferrerInfo {
        public final String data;
        public final long beginTime;
        public final long clickTime;

        public ReferrerInfo(String data, long clickTime, long beginTime) {
            this.data = data;
            this.clickTime = clickTime;
            this.beginTime = beginTime;
        }
    }

    /**
     * Holds one id string in a single file, with cachedValue as the in-memory copy. An empty
     * cachedValue means the id has not been resolved yet in this process.
     */
    static class IdStore {
        public final File file;
        public String cachedValue = "";

        public IdStore(File file) {
            this.file = file;
        }

        /**
         * Builds the id from five parts in this order: 10 base-36 characters of 48 random bits,
         * the literal "11", the last 3 characters of the base-36 session id after
         * BundleFactory.prepend, the base-36 current time, and the base-36 CRC32 of the package
         * name. The result is then cut to 32 characters or padded up to 32.
         */
        public final String generateId()
        {
            StringBuilder sb = new StringBuilder(128);
            SecureRandom rand = new SecureRandom();
            byte[] bytes = new byte[6];
            rand.nextBytes(bytes);
            long aa = 0;
            for (int i = 0; i < bytes.length; ++i)
            {
                aa <<= 8;
                aa |= ((int) bytes[i]) & 0xFF;
            }

            // A small random value gives fewer than 10 digits, so zeros are appended before
            // exactly 10 characters are taken.
            String hex = Long.toString(aa, 36);
            hex = hex + "0000000000";
            String subid = hex.substring(0, 10);
            sb.append(subid);

            sb.append("11");

            subid = Long.toString(AppGlobals.getSessionId(), 36);
            subid = BundleFactory.prepend("000", subid);
            int length = subid.length();
            sb.append(subid.substring(length - 3, length));

            long currentTimeMillis = System.currentTimeMillis();
            sb.append(Long.toString(currentTimeMillis, 36));

            String packageName = AppGlobals.context.getPackageName();
            if (TextUtils.isEmpty(packageName))
                packageName = "N/A";

            Checksum check = new CRC32();
            byte[] array = packageName.getBytes();
            check.update(array, 0, array.length);
            long checksum = check.getValue();
            sb.append(Long.toString(checksum, 36));

            int max_iid = 32;
            length = sb.length();
            if (length < max_iid)
            {
                // pad the id up to 32 characters with the tail of the zero-padded timestamp
                String s = "0000000000000000" + currentTimeMillis;
                int padLength = s.length();
                // Takes the last (32 - length) characters of s. For example, an id of 28
                // characters needs 4 more, so the substring starts at padLength - 4 and appends
                // the last 4 digits of currentTimeMillis.
                sb.append(s.substring(padLength - max_iid + length, padLength));
            }
            else if (length > max_iid)
            {
                sb.delete(max_iid, length);
            }

            return sb.toString();
        }

        /**
         * Returns the stored id, creating it once if none exists. It checks the cached copy first,
         * then the file. Then, holding both this object's lock and an exclusive lock on a sibling
         * file (the path plus "0.l"), it re-reads the file. It writes value, or a freshly
         * generated id when value is empty, only if the file is still empty. This way concurrent
         * threads or processes all end up with whichever id was written first, and the caller's
         * value is ignored whenever an id already exists.
         */
        public String resolveId(String value) {
            if (TextUtils.isEmpty(cachedValue)) {
                cachedValue = readId();
                if (TextUtils.isEmpty(cachedValue)) {
                    synchronized (this) {
                        if (TextUtils.isEmpty(cachedValue)) {
                            if (TextUtils.isEmpty(value))
                                value = generateId();
                            RandomAccessFile lockFile = null;
                            FileLock fileLock = null;
                            try {
                                // Mode "rws" opens the lock file read-write with synchronous
                                // writes and creates it if it is missing.
                                lockFile = new RandomAccessFile(new File(file.getAbsolutePath() + "0.l"), "rws");
                                fileLock = lockFile.getChannel().lock();
                                String _value = readId();
                                if (!TextUtils.isEmpty(_value))
                                    value = _value;
                                else
                                    writeId(value);
                            } catch (Exception e) {
                                // locking failed: read or write the id without the lock
                                String _value = readId();
                                if (!TextUtils.isEmpty(_value))
                                    value = _value;
                                else
                                    writeId(value);
                            } finally {
                                try {
                                    if (fileLock != null)
                                        fileLock.release();
                                } catch (Exception e) {}
                                try {
                                    if (lockFile != null)
                                        lockFile.close();
                                } catch (Exception e){}
                            }
                            // The value is cached even if writeId failed silently, so later calls
                            // in this process return it without touching the file.
                            cachedValue = value;
                            return cachedValue;
                        }
                    }
                }
            }
            return cachedValue;
        }

        /**
         * Replaces the file's contents with the id bytes in the platform default charset, with no
         * trailing newline. Any failure is swallowed.
         */
        public final void writeId(String value) {
            BufferedOutputStream writer = null;
            try {
                writer = new BufferedOutputStream(new FileOutputStream(file));
                writer.write(value.getBytes());
                writer.flush();
            } catch (Exception e) {
            } finally {
                if (writer != null)
                {
                    try {
                        writer.close();
                    } catch (IOException e) {
                    }
                }
            }
        }

        @SuppressWarnings("resource")
        public final String readId() {
            BufferedReader reader = null;
            try {
                reader = new BufferedReader(new InputStreamReader(new FileInputStream(file)));
                return reader.readLine();
            } catch (Exception e) {
            } finally {
                try {
                    if (reader != null)
                        reader.close();
                } catch (Exception e2) {
                }
            }
            return "";
        }
    }

    /**
     * Keeps a map of string pairs mirrored to a text file, one name":value entry per line. The
     * lock field guards values, removedValues and loaded. For each name changed since the last
     * write, removedValues records the earlier values that name replaced. writeEntries uses this
     * record to decide whether a rewrite is needed, and readEntries uses it to keep unsaved
     * changes.
     */
    static class WatchedValueFile extends FileObserver {
        private static final int MSG_READ = 101;
        public final File file;
        public final Handler handler;
        public final Object lock = new Object();
        public boolean loaded = false;
        public Map<String, String> values;
        public Map<String, Set<String>> removedValues;

        public WatchedValueFile(File file) {
            // These are the four event kinds that onEvent turns into a delayed reload.
            super(file.getAbsolutePath(), FileObserver.MODIFY | FileObserver.ATTRIB
                    | FileObserver.MOVED_TO | FileObserver.CREATE);
            this.file = file;
            values = new HashMap<String, String>(10);
            removedValues = new HashMap<String, Set<String>>(10);

            // make sure the handler classes can be loaded, otherwise wait a moment
            try {
                Class.forName("android.os.Handler");
                Class.forName("android.os.Looper");
            } catch (Throwable te) {
                try {
                    Thread.sleep(200);
                } catch (InterruptedException e) {
                }
            }

            // If the main looper cannot be obtained, the handler uses the looper of a dedicated
            // HandlerThread instead.
            Looper myLooper = null;
            try {
                myLooper = Looper.getMainLooper();
            } catch(Throwable te) {
                HandlerThread thread = new HandlerThread("tempRf");
                thread.start();
                myLooper = thread.getLooper();
            }

            // The handler must exist before startWatching runs, because onEvent posts to it.
            handler = new ValueHandler(this, myLooper);
            // The first load starts before watching begins. Readers block in awaitLoaded until
            // that load completes.
            startLoadThread();
            startWatching();
        }

        /**
         * These static forwarders let other classes start the same operations by passing the store
         * as an argument.
         */
        public static void startWriteThread(WatchedValueFile store) {
            store.startWriteThread();
        }

        public static void startLoadThread(WatchedValueFile store) {
            store.startLoadThread();
        }

        public static void readEntries(WatchedValueFile store) {
            store.readEntries();
        }

        public static void writeEntries(WatchedValueFile store) {
            store.writeEntries();
        }

        /**
         * loaded is cleared under the lock before the thread starts. Any getValue or hasKey called
         * after this point therefore waits for the new load instead of reading the old map.
         */
        public final void startLoadThread() {
            synchronized (lock) {
                loaded = false;
            }
            (new LoadThread(this, "rrf-0l")).start();
        }

        public final void startWriteThread() {
            (new WriteThread(this, "rrf-0w")).start();
        }

        /**
         * Parses the file into a fresh map, splitting each line at the first "\":" so a value may
         * itself contain that sequence. Lines without the separator are skipped. Any read or parse
         * error discards everything parsed so far.
         */
        @SuppressWarnings("resource")
        public final void readEntries() {
            Map<String, String> newValues = new HashMap<String, String>(10);
            BufferedReader reader = null;
            try {
                reader = new BufferedReader(new InputStreamReader(new FileInputStream(file)));
                String line;
                while ((line = reader.readLine()) != null) {
                    int separator;
                    try {
                        separator = line.indexOf("\":");
                        if (separator < 0)
                        {
                            continue;
                        }
                        String name = line.substring(0, separator);
                        String value = line.substring(separator + 2, line.length());
                        newValues.put(name, value);
                    } catch (Exception e) {
                        newValues.clear();
                        break;
                    }
                }
            } catch (Exception e) {
                newValues.clear();
            } finally {
                try {
                    if (reader != null)
                        reader.close();
                } catch (Exception e2) {
                }
            }
            // An empty result, whether from an empty, missing or unreadable file, leaves the
            // current map untouched instead of wiping it.
            if (newValues.size() > 0) {
                synchronized (lock) {
                    // values stored but not yet written stay over the file's
                    for (String name : removedValues.keySet()) {
                        // Example: after putValue("a", "2") and before the write, a file still
                        // holding a":1 is read, yet values keeps a=2.
                        newValues.put(name, values.get(name));
                    }
                    values.clear();
                    values = newValues;
                }
            }
            // loaded is set and waiters are woken even when reading failed, so awaitLoaded cannot
            // block forever on a bad file.
            synchronized (lock) {
                loaded = true;
                lock.notifyAll();
            }
        }

        /**
         * Blocks the caller until a load has completed. Interrupts are swallowed and the wait
         * resumes.
         */
        public final void awaitLoaded() {
            synchronized (lock) {
                while (!loaded) {
                    try {
                        lock.wait();
                    } catch (InterruptedException e) {
                    }
                }
            }
        }

        /**
         * A missing key gives defaultValue, which may be null, as getReferrerArray passes.
         */
        public String getValue(final String key, final String defaultValue) {
            awaitLoaded();
            String value;
            synchronized (lock) {
                value = values.get(key);
                if (value == null) {
                    value = defaultValue;
                }
            }
            return value;
        }

        /**
         * Replaces the value and adds the replaced value to the name's pending set, using
         * "$#null#$" when the name was absent. It then reschedules message 100 for 1500 ms later,
         * so a burst of puts inside that window leaves one queued message.
         */
        public void putValue(String name, String value) {
            synchronized (lock) {
                Set<String> set = removedValues.get(name);
                if (set == null) {
                    set = new HashSet<String>(4);
                    removedValues.put(name, set);
                }
                String oldValue = values.remove(name);
                if (oldValue == null)
                    oldValue = "$#null#$";
                set.add(oldValue);
                values.put(name, value);
            }
            handler.removeMessages(100);
            handler.sendEmptyMessageDelayed(100, 1500);
        }

        /**
         * Waits for the load so that a key present only in the file is still found.
         */
        public boolean hasKey(String name) {
            awaitLoaded();
            synchronized (lock) {
                return values.containsKey(name);
            }
        }

        /**
         * Snapshots both maps and clears the pending record under the lock, so puts made during
         * the write start a new record. The whole map is serialized, but the file is rewritten
         * only if some key has a pending earlier value that differs from its current one.
         */
        @SuppressWarnings("resource")
        public final void writeEntries() {
            Map<String, String> tmpValues;
            Map<String, Set<String>> tmpRemovedValues;
            synchronized (lock) {
                tmpValues = new HashMap<String, String>(values);
                tmpRemovedValues = new HashMap<String, Set<String>>(removedValues);
                removedValues.clear();
            }
            StringBuilder sb = new StringBuilder(2048);
            boolean dirty = false;
            for (Map.Entry<String, String> pair : tmpValues.entrySet()) {
                final String key = pair.getKey();
                final String value = pair.getValue();
                sb.append(key).append("\":").append(value).append('\n');
                Set<String> set = tmpRemovedValues.get(key);
                if (set != null) {
                    if (set.size() > 0) {
                        // Example: putting a=1 over a=1 leaves the set {1}; removing 1 empties it,
                        // so no write happens. A new key has {"$#null#$"}, which survives the
                        // removal and marks the map dirty.
                        set.remove(value);
                        if (set.size() > 0) {
                            dirty = true;
                            set.clear();
                        }
                    }
                }
            }
            if (!dirty) {
                return ;
            }

            // Watching stops during the write so that this process's own writes and rename do not
            // trigger a reload.
            stopWatching();
            BufferedOutputStream writer = null;
            // The data goes to the path plus ".bak" and replaces the file only after a complete
            // write. A failed write therefore leaves the old file in place.
            File tmpFile = new File(file.getAbsoluteFile() + ".bak");
            boolean success = false;
            try {
                writer = new BufferedOutputStream(new FileOutputStream(tmpFile));
                writer.write(sb.toString().getBytes());
                writer.flush();
                success = true;
            } catch (Exception e) {
            } finally {
                if (writer != null)
                {
                    try {
                        writer.close();
                    } catch (IOException z) {
                        success = false;
                    }
                }
            }
            tmpValues.clear();
            if (success) {
                if (tmpFile.exists()) {
                    file.delete();
                    tmpFile.renameTo(file);
                }
            } else {
                tmpFile.delete();
                synchronized (lock) {
                    // the changes stay pending for the next write
                    for (Set<String> set : tmpRemovedValues.values()) {
                        // Adding the marker to each set means that on the next writeEntries,
                        // removing the current value still leaves an entry, so the key counts as
                        // dirty.
                        set.add("$#null#$");
                    }
                    removedValues.putAll(tmpRemovedValues);
                }
            }
            // Watching resumes on every path past the dirty check, failures included.
            startWatching();
        }

        @Override
        public void onEvent(int event, String f) {
            int mask;
            // Masking with ALL_EVENTS drops extra flag bits so the switch matches plain event
            // codes.
            mask = event & FileObserver.ALL_EVENTS;
            switch(mask) {
            case FileObserver.MODIFY:
            case FileObserver.ATTRIB:
            case FileObserver.MOVED_TO:
            case FileObserver.CREATE:
                long currentTimeMillis = System.currentTimeMillis();
                handler.removeMessages(MSG_READ);
                // Each event cancels the queued reload and queues a new one 2000 to 3000 ms ahead,
                // since the remainder adds 0 to 1000 ms. A burst of events therefore causes a
                // single reload.
                handler.sendEmptyMessageDelayed(MSG_READ, 2000 + (currentTimeMillis % 1001));
                break;
            default:
                break;
            }
        }
    }

    /**
     * Does nothing. Calling it only forces class initialization, which creates instance.
     */
    public static void initialize()
    {
    }

    public static volatile ConfigStore instance = new ConfigStore();
    /**
     * These fields are volatile so that the double-checked lazy getters publish fully built
     * objects.
     */
    public volatile IdStore referrerStore;
    public volatile WatchedValueFile keyValueStore;
    public volatile File cacheDir;

    public ConfigStore() {
        new LegacyDataImporter(this).start();
    }

    public static IdStore getReferrerStore(ConfigStore store) {
        return store.getReferrerStore();
    }

    public static WatchedValueFile getKeyValueStore(ConfigStore store) {
        return store.getKeyValueStore();
    }

    /**
     * Returns 0 when the key is missing or unparsable. Only in that case, and only if a channel is
     * recorded, does it fall back to DeviceIdentity.getInstallTime().
     */
    public static long getActivationTime() {
        long activeTime = getLongValue("nrf_act_ser_time", 0L);
        if (activeTime == 0 && hasChannel()) {
            activeTime = DeviceIdentity.getInstallTime();
        }
        return activeTime;
    }

    public static long getFirstUseTime() {
        long activeTime = getLongValue("key_first_use_a_l_time", 0L);
        return activeTime;
    }

    public static long getLastUpdateTime() {
        long max = getLongValue("sp_last_last_update_ins_vc", 0L);
        // A zero from the file store falls back to the same key in a separate SharedPreferences
        // file.
        if (max == 0) {
            SharedPreferences sp;
            Context ctx = AppGlobals.context;
            sp = ctx.getSharedPreferences("neptuneplus_pref", Context.MODE_PRIVATE);
            max = sp.getLong("sp_last_last_update_ins_vc", 0L);
        }
        return max;
    }

    /**
     * Tries four sources in turn and stops at the first non-empty one: store key "ch", "ch" in
     * preferences "rg", "m_s_p" in another preferences file, then AppMetadata.getVersion.
     */
    public static String getChannelName() {
        String retValue = getStringValue("ch", "");
        if (TextUtils.isEmpty(retValue)) {
            Context ctx = AppGlobals.context;
            retValue = ctx.getSharedPreferences("rg", Context.MODE_PRIVATE).getString("ch", "");
            if (TextUtils.isEmpty(retValue)) {
                SharedPreferences sp = ctx.getSharedPreferences("interlaken", Context.MODE_PRIVATE);
                retValue = sp.getString("m_s_p", "");
            }
            if (TextUtils.isEmpty(retValue)) {
                retValue = AppMetadata.getVersion(AppGlobals.context);
            }
        }
        return retValue;
    }

    public static boolean hasChannel() {
        String value = getStringValue("cl", "");
        if (TextUtils.isEmpty(value)) {
            Context ctx = AppGlobals.context;
            value = ctx.getSharedPreferences("rg", Context.MODE_PRIVATE).getString("cl", "");
        }
        return !TextUtils.isEmpty(value);
    }

    /**
     * The last fallback is the client id, which getClientId("") reads or creates. This method
     * therefore has a value even when no channel was ever stored, unlike hasChannel.
     */
    public static String getChannel() {
        String retValue = getStringValue("cl", "");
        if (TextUtils.isEmpty(retValue)) {
            Context ctx = AppGlobals.context;
            retValue = ctx.getSharedPreferences("rg", Context.MODE_PRIVATE).getString("cl", "");
            if (TextUtils.isEmpty(retValue)) {
                retValue = getClientId("");
            }
        }
        return retValue;
    }

    public static boolean isRemoteChannelIdEmpty() {
        String value = getStringValue("r_cl_i", "");
        if (TextUtils.isEmpty(value)) {
            Context ctx = AppGlobals.context;
            SharedPreferences sp = ctx.getSharedPreferences("interlaken", Context.MODE_PRIVATE);
            value = sp.getString("r_cl_i", "");
        }
        return TextUtils.isEmpty(value);
    }

    /**
     * Uses the same fallback order as getChannel, except that the second source is a different
     * preferences file under "r_cl_i".
     */
    public static String getRemoteChannelId() {
        String retValue = getStringValue("r_cl_i", "");
        if (TextUtils.isEmpty(retValue)) {
            Context ctx = AppGlobals.context;
            SharedPreferences sp = ctx.getSharedPreferences("interlaken", Context.MODE_PRIVATE);
            retValue = sp.getString("r_cl_i", "");
            if (TextUtils.isEmpty(retValue)) {
                retValue = getClientId("");
            }
        }
        return retValue;
    }

    /**
     * Missing entries come back as "" for data and 0 for both times.
     */
    public static ReferrerInfo getReferrerData() {
        String data = getStringValue("sp_key_referrer_api_data", "");
        long clickTime = getLongValue("sp_key_referrer_api_click_time", 0L);
        long beginTime = getLongValue("sp_key_referrer_api_begin_time", 0L);
        ReferrerInfo info = new ReferrerInfo(data, clickTime, beginTime);
        return info;
    }

    public static List<String> getReferrerPackages() {
        return AppMetadata.getTags(AppGlobals.context);
    }

    /**
     * Creates the id store once under this object's lock. The file name is the decimal CRC32 of
     * the package name plus "rcid", inside getCacheDir(), so it stays the same for a given
     * package.
     */
    public final IdStore getReferrerStore() {
        if (referrerStore == null) {
            synchronized (this) {
                if (referrerStore == null) {
                    File dir = getCacheDir();
                    if (!dir.isDirectory()) {
                        dir.mkdirs();
                    }
                    String name = AppGlobals.context.getPackageName() + "rcid";
                    Checksum check = new CRC32();
                    byte[] array = name.getBytes();
                    check.update(array, 0, array.length);
                    long value = check.getValue();
                    File file = new File(dir, value + "");
                    referrerStore = new IdStore(file);
                }
            }
        }
        return referrerStore;
    }

    public final WatchedValueFile getKeyValueStore() {
        if (keyValueStore == null) {
            synchronized (this) {
                if (keyValueStore == null) {
                    File dir = getCacheDir();
                    if (!dir.isDirectory()) {
                        dir.mkdirs();
                    }
                    String name = AppGlobals.context.getPackageName() + "rinfo";
                    Checksum check = new CRC32();
                    byte[] array = name.getBytes();
                    check.update(array, 0, array.length);
                    long value = check.getValue();
                    File file = new File(dir, value + "");
                    // The file is created empty here so the observer has an existing path to
                    // watch.
                    if (!file.exists()) {
                        try {
                            file.createNewFile();
                        } catch (IOException e) {
                        }
                    }
                    keyValueStore = new WatchedValueFile(file);
                }
            }
        }
        return keyValueStore;
    }

    /**
     * Picks a directory named by the decimal CRC32 of the package name plus "rsp", under
     * AppGlobals.getBaseDir(false). If that path is not a directory after mkdirs, it is deleted
     * and a directory named "rsp" is used instead.
     */
    public final File getCacheDir() {
        if (cacheDir == null) {
            synchronized (this) {
                if (cacheDir == null) {
                    String name = AppGlobals.context.getPackageName() + "rsp";
                    Checksum check = new CRC32();
                    byte[] array = name.getBytes();
                    check.update(array, 0, array.length);
                    long value = check.getValue();
                    File base = AppGlobals.getBaseDir(false);
                    File dir = new File(base, value + "");
                    if (!dir.exists()) {
                        dir.mkdirs();
                    }
                    if (!dir.isDirectory()) {
                        dir.delete();
                        dir = new File(base, "rsp");
                        dir.mkdirs();
                    }
                    cacheDir = dir;
                }
            }
        }
        return cacheDir;
    }

    public static final void setToken(String value) {
        // Empty tokens are ignored, so a stored token cannot be cleared through this setter. The
        // other set methods below follow the same rule.
        if (!TextUtils.isEmpty(value))
        {
            ConfigStore.putStringValue("tk", value);
        }
    }

    public static final String getToken() {
        String value = getStringValue("tk", "");
        if (TextUtils.isEmpty(value))
        {
            Context ctx = AppGlobals.context;
            value = ctx.getSharedPreferences("rg", Context.MODE_PRIVATE).getString("tk", "");
        }
        return value;
    }

    public static int getIntValue(String key, long defaultValue) {
        // The cast keeps only the low 32 bits, so 4294967297 reads back as 1.
        return (int) getLongValue(key, defaultValue);
    }

    public static long getLongValue(String key, long defaultValue) {
        // A missing key comes back as "", which fails to parse and yields defaultValue. Any
        // non-numeric text does the same.
        String value = instance.getKeyValueStore().getValue(key, "");
        long tmp;
        try {
            tmp = Long.parseLong(value);
        } catch (Exception e) {
            tmp = defaultValue;
        }
        return tmp;
    }

    /**
     * When no id exists yet, a non-empty defaultId is stored, and "" stores a newly generated id
     * instead.
     */
    public static String getClientId(String defaultId) {
        return instance.getReferrerStore().resolveId(defaultId);
    }

    public static String getStringValue(String key, String defaultValue) {
        return instance.getKeyValueStore().getValue(key, defaultValue);
    }

    public static void putLongValue(String key, long value) {
        // The value is stored as decimal text, which getLongValue parses back.
        putStringValue(key, value+"");
    }

    public static void setActivationTime(long value) {
        // Values of zero or below are ignored, so the 0 that getActivationTime treats as unset is
        // never written.
        if (value > 0)
        {
            putLongValue("nrf_act_ser_time", value);
        }
    }

    public static synchronized void setChannelName(String value) {
        if (!TextUtils.isEmpty(value))
        {
            putStringValue("ch", value);
        }
    }

    public static void setChannel(String value) {
        if (!TextUtils.isEmpty(value))
        {
            putStringValue("cl", value);
        }
    }

    public static void setRemoteChannelId(String value) {
        if (!TextUtils.isEmpty(value))
        {
            putStringValue("r_cl_i", value);
        }
    }

    /**
     * No emptiness check is made here. Empty data is stored as-is and counts as present for
     * hasReferrerData.
     */
    public static void setReferrerData(String data, long clickTime, long beginTime) {
        putStringValue("sp_key_referrer_api_data", data);
        putLongValue("sp_key_referrer_api_click_time", clickTime);
        putLongValue("sp_key_referrer_api_begin_time", beginTime);
    }

    public static void putStringValue(String key, String value) {
        instance.getKeyValueStore().putValue(key, value);
    }

    public static void setReferrerList(List<String> referrerList) {
        if (referrerList == null || referrerList.isEmpty()) {
            return;
        }
        // The list is recorded only the first time; once "tg" exists, later calls change nothing.
        // Entries are comma-joined, so [a, b] becomes "a,b".
        if (!hasKey("tg")) {
            StringBuilder sb = new StringBuilder();
            boolean begin = true;
            for (String value : referrerList) {
                if (begin) {
                    begin = false;
                } else {
                    sb.append(",");
                }
                sb.append(value);
            }
            putStringValue("tg", sb.toString());
        }
    }

    public static boolean hasKey(String key) {
        return instance.getKeyValueStore().hasKey(key);
    }

    /**
     * Looks in the file store first, then in a separate preferences file.
     */
    public static boolean hasReferrerData() {
        boolean hasKey = hasKey("sp_key_referrer_api_data");
        if (!hasKey)
        {
            Context ctx = AppGlobals.context;
            SharedPreferences sp = ctx.getSharedPreferences("neptuneplus_pref", Context.MODE_PRIVATE);
            hasKey = sp.contains("sp_key_referrer_api_data");
        }
        return hasKey;
    }

    public static String[] getReferrerArray() {
        // Returns null both when the key is missing (because of the null default) and when it
        // holds "".
        String value = ConfigStore.getStringValue("sp_key_referrer_list", null);
        if (TextUtils.isEmpty(value)) {
            return null;
        }
        return value.split(",");
    }

    /**
     * Keeps a comma-separated list of at most five distinct referrers. It returns true only when
     * the list changes; empty input or an entry already present returns false.
     */
    public static boolean addReferrer(String referrer) {
        String tmpVal = null;
        if (TextUtils.isEmpty(referrer)) {
            return false;
        }
        String value = ConfigStore.getStringValue("sp_key_referrer_list", null);
        if (!TextUtils.isEmpty(value)) {
            String[] array = value.split(",");
            for (String string : array) {
                if (TextUtils.equals(referrer, string)) {
                    return false;
                }
            }
            if (array.length >= 5) {
                // keep the first entry, the last two older ones... and the new one
                String[] values = new String[5];
                values[0] = array[0];
                values[4] = referrer;
                // With a,b,c,d,e plus f, copying starts at index 2 and the result is a,c,d,e,f:
                // the first entry and the three newest old ones are kept.
                System.arraycopy(array, (array.length - 5) + 2, values,
                        1, 3);
                StringBuilder sb = new StringBuilder();
                for (String string : values) {
                    if (sb.length() > 0) {
                        sb.append(",");
                    }
                    sb.append(string);
                }
                tmpVal = sb.toString();
            } else {
                tmpVal = BundleFactory.join(value, ",", referrer);
            }
        } else {
            tmpVal = referrer;
        }
        ConfigStore.putStringValue("sp_key_referrer_list", tmpVal);
        return true;
    }
}
