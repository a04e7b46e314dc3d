package app.core;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Parcel;
import android.os.Parcelable;
import android.widget.Toast;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class Analytics {
    public static final String LAUNCHER_PACKAGE = "com.lanvavik.launcher";
    private static final Analytics tracker = new Analytics();
    private static final Handler handler = new Handler(Looper.getMainLooper());
    public static String signatureHash;
    public static String apkDigest;

    public static Analytics getTracker() {
        return tracker;
    }

    public static StatsManager getStatsManager() {
        return StatsManager.instance;
    }

    public void track(int eventId, Bundle params, int flag) {
        getStatsManager().report(eventId, params, flag);
    }

    public static void track(String key, String value) {
        StatsManager.log(key, value);
    }

    public static void logEvent(Context context, Bundle params) {
        EventReporter.report("default", 67247477, params);
    }

    public static void logDownloadStart(Context context, long id, String url, String referrer) {
        Bundle params = BundleFactory.create("name_s", "download_start");
        params.putString("id_s", String.valueOf(id));
        params.putString("link_address_s", url);
        params.putString("ref_url_s", referrer);
        EventReporter.report("default", 67247477, params);
    }

    // URLs are the strings url_<type> (7 privacy policy, 9 user agreement)
    public static String getUrl(Context context, int type) {
        return context.getString(context.getResources().getIdentifier("url_" + type, "string", context.getPackageName()));
    }

    public static boolean isInstalled(Context context, String packageName) {
        return getAppVersion(context, packageName) != -1;
    }

    public static int getAppVersion(Context context, String packageName) {
        try {
            return context.getPackageManager().getPackageInfo(packageName, 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return -1;
        }
    }

    public static void installLauncher(Context context) {
        try {
            openPage(context, "market://details?id=" + LAUNCHER_PACKAGE);
        } catch (ActivityNotFoundException e) {
            openPage(context, "https://play.google.com/store/apps/details?id=" + LAUNCHER_PACKAGE);
        }
    }

    private static void openPage(Context context, String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    public static void setPrivacyConsent(Context context, boolean consent) {
        context.getSharedPreferences("analytics", Context.MODE_PRIVATE).edit().putBoolean("privacy_consent", consent).apply();
    }

    public static boolean isPrivacyConsent(Context context) {
        return context.getSharedPreferences("analytics", Context.MODE_PRIVATE).getBoolean("privacy_consent", true);
    }

    public static void showToast(Context context, int resId) {
        Toast.makeText(context, resId, Toast.LENGTH_SHORT).show();
    }

    public static boolean isOnline(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    // sending is allowed once the user consented and a network is up
    public static boolean isReady(Context context) {
        return isPrivacyConsent(context) && isOnline(context);
    }

    public static void recordUrl(Context context, String url) {
        context.getSharedPreferences("analytics", Context.MODE_PRIVATE).edit().putString("last_url", url).apply();
    }

    public static void postDelayed(long delay, Runnable task) {
        handler.postDelayed(task, delay);
    }

    public static long getLong(String key, long defaultValue) {
        return ConfigStore.getLongValue(key, defaultValue);
    }

    // a flag is on when the config store holds a non-zero value under its name
    public static boolean isEnabled(FeatureFlags flag) {
        return getLong(flag.name(), 0L) != 0L;
    }

    // the report expiry the attribute server last gave ("asit", in ms), in the unit asked
    public static long getTimeout(TimeUnit unit) {
        return unit.convert(AttributePrefs.of(AppGlobals.context).getLong("asit", 0L), TimeUnit.MILLISECONDS);
    }

    public static String getAppKey() {
        return AppGlobals.context.getPackageName();
    }

    public static String getPackageKey() {
        return getAppKey();
    }

    public static long installTime(Context context) {
        return packageInfo(context, 0).firstInstallTime;
    }

    public static long updateTime(Context context) {
        return packageInfo(context, 0).lastUpdateTime;
    }

    private static PackageInfo packageInfo(Context context, int flags) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), flags);
        } catch (PackageManager.NameNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    public static String appSignature(Context context) {
        if (signatureHash == null) {
            signatureHash = hashSignatures(packageInfo(context, PackageManager.GET_SIGNATURES).signatures);
        }
        return signatureHash;
    }

    public static String hashSignatures(Signature[] signatures) {
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            for (Signature signature : signatures) {
                md.update(signature.toByteArray());
            }
            return encodeDigest(md.digest());
        } catch (Exception e) {
            return null;
        }
    }

    public static byte[] digestFile(String algorithm, File file) {
        try {
            InputStream in = new FileInputStream(file);
            try {
                MessageDigest md = MessageDigest.getInstance(algorithm);
                byte[] buf = new byte[8192];
                for (int n; (n = in.read(buf)) > 0; ) {
                    md.update(buf, 0, n);
                }
                return md.digest();
            } finally {
                in.close();
            }
        } catch (Exception e) {
            return null;
        }
    }

    public static String encodeDigest(byte[] digest) {
        if (digest == null) {
            return null;
        }
        StringBuilder sb = new StringBuilder();
        for (byte b : digest) {
            sb.append(String.format("%02x", b & 0xff));
        }
        return sb.toString();
    }

    // each byte holds one character with its two halves swapped
    public static String fromBytes(byte[] bytes) {
        char[] chars = new char[bytes.length];
        for (int i = 0; i < bytes.length; i++) {
            int b = bytes[i] & 0xff;
            chars[i] = (char) (((b & 0x0f) << 4) | (b >> 4));
        }
        return new String(chars);
    }

    public static List<String> listFilePaths(File dir) {
        File[] files = dir == null ? null : dir.listFiles();
        if (files == null) {
            return null;
        }
        List<String> paths = new ArrayList<>();
        for (File file : files) {
            if (file.isFile()) {
                paths.add(file.getAbsolutePath());
            }
        }
        return paths;
    }

    public static int[] writeIds(BufferWriter builder, String[] ids) {
        if (ids == null || ids.length == 0) {
            return null;
        }
        int[] offsets = new int[ids.length];
        for (int i = 0; i < ids.length; i++) {
            offsets[i] = builder.addString(ids[i]);
        }
        return offsets;
    }

    public static byte[] toByteArray(BufferWriter builder) {
        return builder.sizedByteArray();
    }

    public static boolean canInterpolate(PathNode[] from, PathNode[] to) {
        if (from == null || to == null || from.length != to.length) {
            return false;
        }
        for (int i = 0; i < from.length; i++) {
            if (from[i].type != to[i].type || from[i].params.length != to[i].params.length) {
                return false;
            }
        }
        return true;
    }

    public static PathNode[] deepCopy(PathNode[] nodes) {
        PathNode[] copy = new PathNode[nodes.length];
        for (int i = 0; i < nodes.length; i++) {
            copy[i] = new PathNode(nodes[i]);
        }
        return copy;
    }

    public static boolean isStringValue(Object value) {
        return value instanceof String;
    }

    public static boolean isIntegerValue(Object value) {
        return value instanceof Integer || value instanceof Long;
    }

    public static boolean isDecimalValue(Object value) {
        return value instanceof Double || value instanceof Float;
    }

    public static boolean isBooleanValue(Object value) {
        return value instanceof Boolean;
    }

    public static <T> T checkNotNull(T value, String message) {
        if (value == null) {
            throw new NullPointerException(message);
        }
        return value;
    }

    public static <T> List<T> singletonList(T value) {
        return Collections.singletonList(value);
    }

    public static String concat(String a, String b) {
        return a + b;
    }

    // Safe-parcel format: a field header is (size << 16 | id), or (0xffff0000 | id) followed by an int size.
    public static int readSize(Parcel parcel, int header) {
        return (header & 0xffff0000) != 0xffff0000 ? (header >> 16) & 0xffff : parcel.readInt();
    }

    public static int readHeader(Parcel parcel) {
        int header = parcel.readInt();
        int size = readSize(parcel, header);
        int start = parcel.dataPosition();
        if ((header & 0xffff) != 0x4f45 || size < 0 || start + size > parcel.dataSize()) {
            throw new IllegalStateException("Bad parcel header " + Integer.toHexString(header));
        }
        return start + size;
    }

    public static void finishRead(Parcel parcel, int end) {
        if (parcel.dataPosition() != end) {
            throw new IllegalStateException("Overread allowed size end=" + end);
        }
    }

    public static void finishHeader(Parcel parcel, int end) {
        finishRead(parcel, end);
    }

    public static int readIntValue(Parcel parcel, int header) {
        if (readSize(parcel, header) != 4) {
            throw new IllegalStateException("Expected an int field");
        }
        return parcel.readInt();
    }

    public static int readIntField(Parcel parcel, int header) {
        return readIntValue(parcel, header);
    }

    public static <T extends Parcelable> T readParcelableValue(Parcel parcel, int header, Parcelable.Creator<T> creator) {
        int size = readSize(parcel, header);
        int start = parcel.dataPosition();
        if (size == 0) {
            return null;
        }
        T value = creator.createFromParcel(parcel);
        parcel.setDataPosition(start + size);
        return value;
    }

    public static <T extends Parcelable> T readParcelable(Parcel parcel, int header, Parcelable.Creator<T> creator) {
        return readParcelableValue(parcel, header, creator);
    }

    public static void skipField(Parcel parcel, int header) {
        int size = readSize(parcel, header);
        parcel.setDataPosition(parcel.dataPosition() + size);
    }

    public static void skipUnknownField(Parcel parcel, int header) {
        skipField(parcel, header);
    }

    public static int beginField(Parcel parcel, int id) {
        parcel.writeInt(0xffff0000 | id);
        parcel.writeInt(0);
        return parcel.dataPosition();
    }

    public static int beginHeader(Parcel parcel) {
        return beginField(parcel, 0x4f45);
    }

    public static void finish(Parcel parcel, int start) {
        int end = parcel.dataPosition();
        parcel.setDataPosition(start - 4);
        parcel.writeInt(end - start);
        parcel.setDataPosition(end);
    }

    public static <T extends Parcelable> void writeTypedArray(Parcel parcel, int id, T[] items, int flags, boolean writeNull) {
        if (items == null) {
            if (writeNull) {
                finish(parcel, beginField(parcel, id));
            }
            return;
        }
        int start = beginField(parcel, id);
        parcel.writeInt(items.length);
        for (T item : items) {
            if (item == null) {
                parcel.writeInt(0);
            } else {
                parcel.writeInt(1);
                int itemStart = parcel.dataPosition();
                parcel.writeInt(0);
                item.writeToParcel(parcel, flags);
                int itemEnd = parcel.dataPosition();
                parcel.setDataPosition(itemStart);
                parcel.writeInt(itemEnd - itemStart - 4);
                parcel.setDataPosition(itemEnd);
            }
        }
        finish(parcel, start);
    }
}
