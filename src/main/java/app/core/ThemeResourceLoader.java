/*
 * Loads a theme's Resources from an installed package (mode 0) or from a file: Uri (mode 1). For
 * mode 1, "/android_asset/" paths are first copied into the app's "themes" directory. Metadata
 * reads open the XML resource "apus_theme" and return fixed defaults on any failure. isUpToDate
 * compares the loaded file and its timestamp against disk. release closes the AssetManager once,
 * after which requireResources and getXmlParser throw. Load must come first; until then
 * themeResources is null and every read falls back to its default.
 */
package app.core;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.content.res.XmlResourceParser;
import android.graphics.drawable.Drawable;
import android.net.Uri;

import com.lanvavik.theme.i_xyz_c4d82efd3c.R;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.lang.reflect.Constructor;
import java.lang.reflect.Method;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class ThemeResourceLoader extends ThemeLoaderBase {
    private final static String TAG = ThemeResourceLoader.class.getSimpleName();
    /** 解压安装包的Uri表 */
    public static Set<Uri> installingUris = new HashSet<>();

    /** apk文件对象 */
    public File themeFile;
    /**
     * 文件的时间戳，用于判断主题文件是否被替换
     */
    public long fileTimestamp;
    /** 加载主题的Resources对象 */
    public Resources themeResources;
    /** 主题包所创建的Context对象 */
    public Context themeContext;

    /** 是否调用了release */
    public boolean released = false;

    public ThemeResourceLoader(ThemeLoaderConfig config, Context context, ThemeComponents components) {
        super(config, context, components);
    }

    @Override
    public boolean
    isUpToDate() {
        // Stays false until a load has set themeFile.
        if (themeFile == null) {
            return false;
        }

        if (!themeFile.exists()) {
            // 已经被删除
            return false;
        }

        if (themeFile.lastModified() != fileTimestamp) {
            // 已经被修改过
            return false;
        }

        // 包模式下检查已安装主题包的路径是否变化
        if (config.mode == 0) {
            // A NameNotFoundException is swallowed, so an uninstalled package alone still reports
            // up to date.
            try {
                PackageManager pm = context.getPackageManager();
                PackageInfo pm_info = pm.getPackageInfo(config.packageName, 0);
                if (pm_info != null) {
                    File apkPath = new File(pm_info.applicationInfo.publicSourceDir);
                    if (!themeFile.equals(apkPath)) {
                        // 主题包被变更
                        return false;
                    }
                }
            } catch (PackageManager.NameNotFoundException e) {
            }
        }
        return true;
    }

    public void
    loadFromPackage()
            throws ThemeException {
        // Modes other than 0 and 1 leave every field unset without throwing.
        switch (config.mode) {
            case 0:
                try {
                    PackageManager pm = context.getPackageManager();
                    PackageInfo pm_info = pm.getPackageInfo(config.packageName, PackageManager.GET_SIGNATURES);

                    // 读取主题包的首个签名
                    Signature validSignature = pm_info.signatures != null && pm_info.signatures.length > 0
                            ? pm_info.signatures[0]
                            : null;
                    // themeFile is assigned before the existence check, so it stays set even when
                    // loading fails.
                    this.themeFile = new File(pm_info.applicationInfo.sourceDir);
                    if (!themeFile.exists()) {
                        throw new ThemeException();
                    }

                    // 记录文件时间戳，用于检查更新时判断文件是否被人为修改过
                    fileTimestamp = themeFile.lastModified();

                    // 获取主题包的Context对象
                    themeContext = context.createPackageContext(config.packageName, 0);

                    // 主题包的Resources对象
                    Resources res = themeContext.getResources();
                    if (res == null) {
                        throw new ThemeException();
                    }

                    themeResources = res;
                } catch (Exception e) {
                    // Every failure here, including ThemeException, is rewrapped in a new
                    // ThemeException.
                    throw new ThemeException(e);
                }

                break;

            case 1:
                loadResources();
                break;
        }
    }

    /**
     * 加载资源
     */
    public final void
    loadResources()
            throws ThemeException {
        Resources baseRes = context.getResources();
        AssetManager assetManager;

        try {
            // 构建来源文件
            Uri uri = config.uri;

            // Only file: Uris are accepted; content: or http: Uris throw.
            if (!"file".equals(uri.getScheme())) {
                throw new ThemeException();
            }

            String filePath = uri.getPath();
            if (filePath == null) {
                throw new ThemeException();
            }

            File file;
            if (filePath.startsWith("/android_asset/")) {
                File dir = new File(context.getFilesDir(), "themes");
                dir.mkdirs();
                // Slashes become underscores, so "/android_asset/t.apk" is stored as
                // "_android_asset_t.apk.apk".
                file = new File(dir, filePath.replace("/", "_") + ".apk");
                // Locking on the class serialises copies across all loaders that share the themes
                // directory.
                synchronized (ThemeLoaderBase.class) {
                    if (!extractAsset(file, uri)) {
                        throw new ThemeException();
                    }
                }
            } else {
                file = new File(filePath);
            }

            this.themeFile = file;
            // The timestamp is taken after the copy, so isUpToDate compares against the copied
            // file.
            fileTimestamp = themeFile.lastModified();

            // 创建AssetManager
            Constructor<AssetManager> asset_construct = AssetManager.class.getConstructor();
            assetManager = asset_construct.newInstance();

            // 添加资源路径
            Method mAddAssetPath = AssetManager.class.getDeclaredMethod("addAssetPath", String.class);
            mAddAssetPath.invoke(assetManager, file.getAbsolutePath());

            // 创建Resources
            this.themeResources = new Resources(assetManager, baseRes.getDisplayMetrics(),
                    baseRes.getConfiguration());
        } catch (Exception ex) {
            throw new ThemeException(ex);
        }
    }

    /**
     * 计算文件的md5
     */
    public static String computeMd5(File file) {
        // Null, missing or non-regular files, and any read or digest error, all give null rather
        // than an exception.
        if (file == null) {
            return null;
        }

        if (!file.exists()) {
            return null;
        }

        if (!file.isFile()) {
            return null;
        }

        InputStream is = null;
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            is = new FileInputStream(file);

            int read_len = 0;
            int buf_len = 1024;
            byte[] buffer = new byte[buf_len];

            // Reading stops on -1 at end of stream, and equally on a 0 count.
            while ((read_len = is.read(buffer)) > 0) {
                digest.update(buffer, 0, read_len);
            }

            // 计算MD5值
            return toHex(digest.digest());
        } catch (Exception e) {
            return null;
        } finally {
            if (is != null) {
                try {
                    is.close();
                } catch (Exception e) {
                }
            }
        }
    }

    /**
     * Two lowercase hex digits per byte: -1 becomes 255 and then "ff", and 10 becomes "a" padded
     * to "0a".
     */
    public static String toHex(byte[] bytes) {
        StringBuffer md5str = new StringBuffer();
        // 把数组每一字节换成16进制连成md5字符串
        int digital;

        for (int i = 0; i < bytes.length; i++) {
            digital = bytes[i];
            if (digital < 0) {
                digital += 256;
            }
            if (digital < 16) {
                md5str.append("0");
            }
            md5str.append(Integer.toHexString(digital));
        }

        return md5str.toString();
    }

    @Override
    public CharSequence
    getName() {
        TypedArray a = null;
        XmlResourceParser parser = null;

        try {
            parser = getXmlParser("apus_theme");
            // 基本主题信息
            a = ThemeParser.obtainAttributes(parser, "/theme", requireResources(), ThemeAttrs.STYLEABLE);
            // Index 1 of ThemeAttrs.STYLEABLE; any failure returns null.
            return a.getText(1);
        } catch (Exception e) {
        } finally {
            if (a != null) {
                a.recycle();
            }
            if (parser != null) {
                parser.close();
            }
        }
        return null;
    }

    @Override
    public List<ThemeItem>
    getItems() {
        XmlResourceParser parser = null;
        ArrayList<ThemeItem> previewList = new ArrayList<>();

        try {
            parser = getXmlParser("apus_theme");
            // Each matching "/theme/preview/pic" element is collected into previewList; on error
            // the items gathered so far are still returned.
            ThemeParser.parse(new String[]{"/theme/preview/pic"}, parser, new PreviewCollector(this, previewList));
        } catch (Exception e) {
        } finally {
            if (parser != null) {
                try {
                    parser.close();
                } catch (Exception e) {
                }
            }
        }
        return previewList;
    }

    @Override
    public int
    getVersion() {
        TypedArray a = null;
        XmlResourceParser parser = null;

        try {
            parser = getXmlParser("apus_theme");
            // 基本主题信息
            a = ThemeParser.obtainAttributes(parser, "/theme", requireResources(), ThemeAttrs.STYLEABLE);
            // Index 3 of the styleable attributes, defaulting to 1 both when absent and on any
            // failure.
            return a.getInt(3, 1);
        } catch (Exception e) {
        } finally {
            if (a != null) {
                a.recycle();
            }
            if (parser != null) {
                parser.close();
            }
        }
        return 1;
    }

    @Override
    public void
    release() {
        // Only the first call flips the flag under the lock and goes on, so the assets are closed
        // at most once even with concurrent callers.
        synchronized (this) {
            if (released) {
                return;
            }
            released = true;
        }

        Resources res = themeResources;
        if (res != null) {
            // 关闭Assetmanager
            res.getAssets().close();
        }
    }

    @Override
    public String
    toString() {
        return super.toString();
    }

    /**
     * 解压资源文件到应用的专属目录中
     */
    public final boolean
    extractAsset(File file, Uri parsedUri) {
        // Skips the copy only when both hold; a file left over on disk from an earlier run is
        // still copied again.
        if (file.exists() && installingUris.contains(parsedUri)) {
            return true;
        }

        installingUris.add(parsedUri);

        // 先写临时文件
        File downloaded = new File(file.getParentFile(), file.getName() + ".tmp");

        String filePath = parsedUri.getPath();
        // Drops the 15-char "/android_asset/" prefix, so "/android_asset/t.apk" opens asset
        // "t.apk".
        String realPath = filePath.substring(15, filePath.length());

        // copy之前要先删除原来的
        if (downloaded.exists()) {
            // Clears any partial copy from an earlier attempt so the stream starts from an empty
            // file.
            downloaded.delete();
        }

        AssetManager asset = context.getAssets();
        InputStream is = null;
        FileOutputStream os = null;

        try {
            is = asset.open(realPath);
            os = new FileOutputStream(downloaded);

            int remain = 0;
            byte[] buffer = new byte[512];
            while((remain = is.read(buffer)) > 0) {
                os.write(buffer, 0, remain);
            }
        } catch (Exception e) {
            return false;
        } finally {
            if (is != null) {
                try {
                    is.close();
                } catch (Exception e) {
                }
            }
            if (os != null) {
                try {
                    os.close();
                } catch (Exception e) {
                }
            }
        }

        try {
            // When the existing file matches the copy in length and MD5, it is kept as is and the
            // copy is discarded.
            if (file.exists() && downloaded.length() == file.length()) {
                String actual_md5 = computeMd5(downloaded);
                String expected_md5 = computeMd5(file);

                if (actual_md5 != null && actual_md5.equals(expected_md5)) {
                    return true;
                }
            }
            // Rename
            return downloaded.renameTo(file);
        } finally {
            // Runs after both return paths; after a successful rename the temp path no longer
            // exists.
            downloaded.delete();
        }
    }

    public Resources
    requireResources()
            throws ThemeException {
        // Every resource read goes through this check, so any read after release throws.
        if (released) {
            throw new ThemeException();
        }

        Resources res = themeResources;
        if (res == null) {
            throw new ThemeException("resources null");
        }
        return res;
    }

    public int[]
    getBounds() {
        // Defaults {1, -1}; reading stops at the first failure, so a failed getInt(9) leaves 9's
        // default in place.
        int[] bounds = new int[] { 1, -1 };
        TypedArray a = null;
        XmlResourceParser parser = null;

        try {
            // 获取解析器
            parser = getXmlParser("apus_theme");

            // 基本主题信息
            a = ThemeParser.obtainAttributes(parser, "/theme", requireResources(), ThemeAttrs.STYLEABLE);

            // Attribute indices 8 and 9 hold the minimum and maximum app version codes.
            int min_app_version_code = a.getInt(8, 1);
            int max_app_version_code = a.getInt(9, -1);

            bounds[0] = min_app_version_code;
            bounds[1] = max_app_version_code;
        } catch (Exception e) {
        }
        finally {
            if (a != null) {
                a.recycle();
            }
            if (parser != null) {
                parser.close();
            }
        }
        return bounds;
    }

    public XmlResourceParser
    getXmlParser(String xml_name)
            throws ThemeException {
        if (released) {
            throw new ThemeException();
        }

        try {
            // 寻找主题XML文件
            Integer resId = null;

            if ("apus_theme".equals(xml_name)) {
                // The main theme XML uses the compiled id; other names are resolved by name in the
                // package that owns that id.
                resId = R.xml.apus_theme;
            } else {
                synchronized (xmlIdCache) {
                    resId = xmlIdCache.get(xml_name);
                    if (resId == null) {
                        String pkgName = requireResources().getResourcePackageName(R.xml.apus_theme);
                        resId = requireResources().getIdentifier(xml_name, "xml", pkgName);
                        // A 0 result from getIdentifier is cached too, so an unknown name keeps
                        // failing without another lookup.
                        xmlIdCache.put(xml_name, resId);
                    }
                }
            }

            if (resId != null && resId != 0) {
                // 获取解析器
                return requireResources().getXml(resId);
            }
        } catch (Exception e) {
            // Any lookup failure, including one from requireResources, is rewrapped; a missing or
            // 0 id throws a plain ThemeException.
            throw new ThemeException(e);
        }
        throw new ThemeException();
    }

    /** Resource ID在常用Xml中的缓存 */
    public HashArrayMap<String, Integer> xmlIdCache = new HashArrayMap<>();

    class DrawableEntry extends ThemeItem {
        public DrawableEntry() {
        }

        @Override
        public Drawable
        loadDrawable() {
            // Returns the inherited drawable when set; otherwise each call loads a new one without
            // storing it, and any failure gives null.
            if (drawable != null) {
                return drawable;
            }

            try {
                // 资源转化成Drawable
                return requireResources().getDrawable(resId);
            } catch (Exception e) {
                return null;
            }
        }
    }
}
