/*
 * Fills two static Analytics fields on a background thread: a hash of the package signatures and
 * an encoded MD5 digest of the APK file. Each field is computed only while it is still null.
 */
package app.core;

import android.content.pm.PackageInfo;
import android.os.Process;

import java.io.File;

public final class SignatureLoader implements Runnable {

        public final PackageInfo packageInfo;

        public SignatureLoader(PackageInfo packageInfo) {
            this.packageInfo = packageInfo;
        }

        @Override
        public void run() {
            // This lowers this thread's priority before the file hashing, which may be slow.
            Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND);
            if (packageInfo == null) {
                return;
            }
            if (Analytics.signatureHash == null && packageInfo.signatures != null) {
                Analytics.signatureHash = Analytics.hashSignatures(packageInfo.signatures);
            }
            if (Analytics.apkDigest == null && packageInfo.applicationInfo != null) {
                // The file hashed is the package's public source APK path.
                byte[] digest = Analytics.digestFile("MD5", new File(packageInfo.applicationInfo.publicSourceDir));
                Analytics.apkDigest = Analytics.encodeDigest(digest);
            }
        }
}
