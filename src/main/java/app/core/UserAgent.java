/*
 * Builds a user-agent string from the OS release, the first device registration entry, the model
 * and the build ID. It then appends a suffix made of a package-name CRC32 and a random long, and
 * keeps only printable ASCII.
 */
package app.core;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import java.util.Random;
import java.util.zip.CRC32;

public class UserAgent {

    /**
     * Seeded from the clock and shared, so each getUniqueID call appends a fresh random value.
     */
    public static Random random = new Random(System.currentTimeMillis());

    public static String buildUserAgent(Context context) {
        StringBuilder builder = new StringBuilder();
        builder.append("Android ");
        String osVer = Build.VERSION.RELEASE;
        builder.append(TextUtils.isEmpty(osVer) ? "1.0" : osVer);
        builder.append("; ");

        DeviceRegistrationInfo registrationInfo = DeviceRegistrationInfo.getInstance();
        builder.append(registrationInfo.get(0).toString());

        builder.append("; ");
        String model = Build.MODEL;
        if (!TextUtils.isEmpty(model)) {
            builder.append(model);
        }
        // No separator comes before the unique ID, so it runs straight on after the build ID.
        builder.append(" Build/")
               .append(Build.ID).append(getUniqueID(context));

        // 生成的字符串去除非正常字符
        return filterRawUA(builder.toString());
    }

    /**
     * 生成唯一标示字符串
     * @param context 应用上下文以获得packagename
     */
    private static String getUniqueID(Context context) {
        StringBuilder result = new StringBuilder();
        CRC32 crc32 = new CRC32();
        String packageName = context.getPackageName();
        crc32.update(packageName.getBytes());

        result.append(crc32.getValue());
        // The CRC32 value is never negative, but the random long can be, so a CRC of 123 with a
        // random of -45 gives "123-45".
        result.append(random.nextLong());

        return result.toString();
    }

    private static String filterRawUA(String rawUA) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < rawUA.length(); i++) {
            char c = rawUA.charAt(i);
            // Only space (0x20) through '~' (0x7e) pass, so tabs, newlines and non-ASCII
            // characters in the model are dropped.
            if (c >= 0x20 && c <= 0x7e) {
                sb.append(c);
            }
        }
        return sb.toString();
    }
}
