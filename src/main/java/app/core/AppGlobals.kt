package app.core

import android.app.Application
import android.content.Context
import android.os.Build
import java.io.File
import java.util.Random

object AppGlobals {
    lateinit var context: Application
    lateinit var appContext: Context

    @JvmStatic
    val sessionId: Long = Random().nextInt(Int.MAX_VALUE).toLong()

    @Volatile
    private var initialized = false

    val channel: String
        get() = ConfigStore.getChannel()

    @JvmStatic
    fun getApplication(): Application = context

    @JvmStatic
    fun getBaseDir(external: Boolean): File =
        (if (external) context.getExternalFilesDir(null) else null) ?: context.filesDir

    @JvmStatic
    fun shouldImport(): Boolean = !initialized

    @JvmStatic
    fun markInitialized() {
        initialized = true
    }

    @JvmStatic
    fun getInstallTime(): Long = context.packageManager.getPackageInfo(context.packageName, 0).lastUpdateTime

    @JvmStatic
    fun versionCode(): Int = context.packageManager.getPackageInfo(context.packageName, 0).versionCode

    @JvmStatic
    fun getBuildId(): String = Build.ID
}
