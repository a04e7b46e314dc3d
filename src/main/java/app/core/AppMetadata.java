/*
 * Finds the first entry in the installed APK whose name starts with META-INF/np_, caches that name
 * in the static tagString, and splits it on underscores into a version (the second field) and tags
 * (the third field onward). If no such entry is found, a string from Analytics.fromBytes is used
 * instead. getVersion and getTags call loadMetadata only when their cached value is empty. They
 * read the shared tags list only by copying it under its lock.
 */
package app.core;

import android.content.Context;
import android.text.TextUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/**
 * 从apk中读取插件版本号和tag
 * <p/>
 * 格式：np_version_tag1_tag2...
 */
public class AppMetadata {

    public static String version;     // 插件版本号
    public static String tagString;      // 插件tag字符串 np_version_tag1_tag2...
    public static List<String> tags = new ArrayList<String>(2);// 插件tag标记

    public static void loadMetadata(final Context context) {
        // The zip scan runs only while tagString is empty, so once a name is cached, later calls
        // skip reading the APK.
        if (TextUtils.isEmpty(tagString)) {
            // tag取自apk中以META-INF/np_开头的条目名
            String path = context.getApplicationInfo().sourceDir;
            String entryName = "";
            ZipFile zipFile = null;
            try {
                zipFile = new ZipFile(path);
                Enumeration<? extends ZipEntry> entries = zipFile.entries();
                while (entries.hasMoreElements()) {
                    ZipEntry entry = entries.nextElement();
                    if (entry != null) {
                        String name = entry.getName();
                        if (name.startsWith("META-INF/np_")) {
                            entryName = name;
                            break;
                        }
                    }
                }
            } catch (Exception e) {
                // Any failure while opening or reading the APK leaves entryName empty, so the
                // fallback below applies.
                entryName = "";
            } finally {
                if (zipFile != null) {
                    try {
                        zipFile.close();
                    } catch (IOException e) {
                        // ignore
                    }
                }
            }
            tagString = entryName;
        }

        if (TextUtils.isEmpty(tagString)) {
            // 没有找到tag
            tagString = Analytics.fromBytes(new byte[]{-26, 7, -11, 19, 3, 3, 3, 3, 3, -11, 116, 5});
        }

        String versionAndTagString = tagString;
        if (TextUtils.isEmpty(versionAndTagString)) {
            return;
        }

        // 取得version
        String[] metaInfos = versionAndTagString.split("_");
        // Example: "META-INF/np_1.2_a_b" splits into ["META-INF/np", "1.2", "a", "b"], giving
        // version "1.2" and tags [a, b]. A name with fewer than three parts sets neither value.
        if (metaInfos == null || metaInfos.length < 3) {
            return;
        }
        String version = metaInfos[1];
        if (TextUtils.isEmpty(version)) {
            return;
        }
        AppMetadata.version = version;

        // 获取tags列表
        List<String> tagList = new ArrayList<String>();
        for (int i = 2; i < metaInfos.length; ++i) {
            tagList.add(metaInfos[i]);
        }

        // Clearing and refilling under the same lock that getTags copies under keeps readers from
        // seeing a half-filled list.
        synchronized (tags) {
            tags.clear();
            tags.addAll(tagList);
        }
    }

    /**
     * 返回版本号信息，加载失败时返回“N/A”
     *
     * @return 版本号
     */
    public static String getVersion(final Context context) {
        String ver = version;
        if (TextUtils.isEmpty(ver)) {
            loadMetadata(context);
            ver = version;
            // "N/A" covers both a missing entry and a parse that returned before setting version.
            if (TextUtils.isEmpty(ver)) {
                ver = "N/A";
            }
        }
        return ver;
    }

    /**
     * 返回该插件的tags，tag从版本号后开始，格式：np_version_tag1_tag2...
     */
    public static List<String> getTags(final Context context) {
        List<String> tagsInVersionFile;
        synchronized (tags) {
            tagsInVersionFile = new ArrayList<String>(tags);
        }

        // Cached tags are returned as they are, and only an empty list triggers one load attempt.
        if (!tagsInVersionFile.isEmpty()) {
            return tagsInVersionFile;
        }

        loadMetadata(context);

        synchronized (tags) {
            // 拷贝一份返回
            tagsInVersionFile = new ArrayList<String>(tags);
        }
        if (tagsInVersionFile.isEmpty()) {
            // An empty list after loading is an error here, while getVersion falls back to "N/A".
            throw new RuntimeException("Tags cannot be empty.");
        }
        return tagsInVersionFile;
    }

}
