/*
 * Builds the binary payload of an attribute report request from device data, app data and the
 * pending attribute records. buildPayload writes every string and vector into one BufferWriter
 * first, then passes their offsets to ArrayWriter.writeRequest, finishes the buffer and returns
 * its bytes. While writing records it fills recordIds, which AttributeReportTask reads after the
 * reply to tell which attributes changed. buildPayload must therefore run before that reply is
 * handled.
 */
package app.core

import android.annotation.SuppressLint
import android.content.Context
import android.os.Build
import android.text.TextUtils
import app.core.ReportSession.SessionConfig
import java.util.Locale
import java.util.concurrent.TimeUnit

/**
 * 属性上报请求
 * @param records 属性上报列表
 */
@SuppressLint("LongLogTag")
class AttributeRequest(
    context: Context,
    session: ReportSession,
    config: SessionConfig,
    val records: ArrayList<AttributeRecord>
) : BaseAttributeRequest(context, "AU", session, config) {
    /**
     * Maps attribute name to the id sent for it; when a name repeats, the id of the last record
     * wins.
     */
    val recordIds = HashMap<String, Int>()

    override fun buildPayload(): ByteArray {
        val builder = BufferWriter(1024)

        val locale = Locale.getDefault().toString().let(builder::addString)

        // The timeout is sent in whole minutes, narrowed to Short.
        val reportAs = Analytics.getTimeout(TimeUnit.MINUTES).toShort()

        val deviceId = DeviceIdentity.serial().let(builder::addString)
        val packageName = context.packageName.let(builder::addString)
        val version = AppGlobals.versionCode()
        val channel = AppGlobals.channel.let(builder::addString)
        val installTime = Analytics.installTime(context)
        val updateTime = Analytics.updateTime(context)

        val ids = DeviceIdentity.subscriberIds()
        // When writeIds returns null the offset is 0, leaving that field absent.
        val sourceIds = Analytics.writeIds(builder, ids)?.let { ArrayWriter.writeIntArray(builder, it) } ?: 0

        val size = records.size
        val info = BundleFactory.bundleOf("action_s", "AQ")
        info.putString("source_s", StatEvents.getSourceFlag(config))
        info.putInt("count_l", size)
        StatEvents.send(info, true)
        val eventBuffer = IntArray(size)
        records.forEachIndexed { index, event ->
            // 逗号分隔的数值列表
            val values = if (TextUtils.isEmpty(event.values)) {
                null
            } else {
                // "1,2,3" gives [1, 2, 3], and "1,2," drops the trailing empty part to give [1,
                // 2]; any non-numeric part makes toInt throw.
                val parts = event.values.split(",".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
                IntArray(parts.size) { i -> parts[i].toInt() }
            }
            // A missing or empty value list is written as offset 0 rather than as an empty vector.
            val list = if (values != null && values.isNotEmpty()) IntVectorWriter.write(builder, values) else 0
            val name = event.name.let(builder::addString)
            recordIds[event.name] = event.id
            eventBuffer[index] = IntVectorWriter.writeRecord(builder, name, list, event.id)
        }
        val eventVector = eventBuffer.let { ArrayWriter.writeVector(builder, it) }

        // adc here and t below are the values AttributeReportTask stored from the last reply whose
        // response code was 0.
        val pollInterval = AttributePrefs.getInt(context, "adc")
        val storedRecords = BaseAttributeRequest.collectRecordOffsets(builder)?.let { ArrayWriter.writeRecordArray(builder, it) } ?: 0
        val pollToken = AttributePrefs.getString(context, "t").let(builder::addString)
        val time = System.currentTimeMillis()
        val androidId = DeviceIdentity.androidId().let(builder::addString)
        val model = DeviceIdentity.model().let(builder::addString)

        val sdkVersion = Build.VERSION.SDK_INT
        val appSign = Analytics.appSignature(context).let(builder::addString)
        val osVersionOffset = writeOsVersion(builder)
        val timeZoneOffset = writeTimeZone(builder)
        val buildId = AppGlobals.getBuildId().let(builder::addString)

        val offset = ArrayWriter.writeRequest(builder,
            locale, time, reportAs, androidId,
            model,
            deviceId, packageName, version, channel,
            installTime, updateTime, sourceIds, eventVector, pollInterval,
            storedRecords, pollToken, sdkVersion,
            appSign,
            osVersionOffset, timeZoneOffset, buildId)

        // finish must follow writeRequest so that the buffer's root refers to the request table.
        builder.finish(offset)
        return Analytics.toByteArray(builder)
    }
}
