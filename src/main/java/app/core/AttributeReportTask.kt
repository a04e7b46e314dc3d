/*
 * Decodes the binary reply to an attribute report, saves its settings and records, and emits
 * statistics events. handleRecord reads the reply's root table and returns false if the response
 * code is nonzero. Otherwise it stores the token, expiry and adc values through AttributePrefs,
 * where the next AttributeRequest reads them back. It then walks the record vector and each
 * record's entry vector. An entry is sorted into the hook, insert or update group only when its
 * record's id differs from the id AttributeRequest sent under the same name. Those groups then go
 * to the database, the uploader and EventHub.broadcastState.
 */
package app.core

import android.annotation.SuppressLint
import android.content.Context
import android.os.Bundle
import app.core.ReportSession.SessionConfig
import java.nio.ByteBuffer
import java.nio.ByteOrder

/**
 * 将属性上报的服务端返回结果进行统一处理
 */
@SuppressLint("LongLogTag")
class AttributeReportTask(context: Context, config: SessionConfig) : AttributeResponseParser(context, config) {
    override fun handleRecord(record: ByteBuffer): Any {
        // 服务端返回结果
        val response = AttributeResponse()
        // The root offset is relative to the buffer's current position, so adding position() gives
        // the absolute table start that every later fieldOffset read depends on.
        val rootTable = BundleFactory.rootOffset(record, ByteOrder.LITTLE_ENDIAN)
        response.offset = record.position() + rootTable
        response.buffer = record

        // Slot 4 holds a string that is read but not kept; a slot that returns 0 is absent, and
        // the fields below then fall back to 0 or null.
        val headField = response.fieldOffset(4)
        if (headField != 0) {
            response.readString(headField + response.offset)
        }

        // 服务端响应码, 非0时不做处理
        val codeField = response.fieldOffset(6)
        val code: Short = if (codeField != 0) response.buffer.getShort(codeField + response.offset) else 0

        // Returning false here leaves prefs, database and events untouched.
        if (code.toInt() != 0) return false

        // 过期时间asit, 服务端这个地方是分钟
        val asitField = response.fieldOffset(8)
        val asitMinutes: Short = if (asitField != 0) response.buffer.getShort(asitField + response.offset) else 0

        val adcField = response.fieldOffset(10)
        val adc = if (adcField != 0) response.buffer.getInt(adcField + response.offset) else 0

        // 属性列表长度
        val listField = response.fieldOffset(14)
        val count = if (listField != 0) response.vectorLength(listField) else 0

        // 时间戳
        val timeField = response.fieldOffset(16)
        val timestamp = if (timeField != 0) response.buffer.getLong(timeField + response.offset) else 0L

        val tokenField = response.fieldOffset(12)
        val token = if (tokenField != 0) response.readString(tokenField + response.offset) else null

        val info = BundleFactory.bundleOf("t", token)
        // Minutes become milliseconds in Long arithmetic, e.g. 5 minutes gives 5 * 60 * 1000 =
        // 300000.
        info.putLong("asit", ((asitMinutes * 60L) * 1000L))
        info.putInt("adc", adc)
        AttributePrefs.store(context, info)

        // 本地存储对象
        val records = ArrayList<AttributeRecord>()
        val counters = ArrayList<StoredRecord>()
        val counterDeltas = ArrayList<StoredRecord>()
        val names = HashSet<String>()
        val hooks = HashMap<String, ArrayList<StoredRecord.ParcelablePair>>()

        // 软件当前时间
        val nowMs = System.currentTimeMillis()

        val nameBuilder = StringBuilder()

        // The pending request must be an AttributeRequest; its recordIds map is filled while
        // building the payload and is keyed by attribute name.
        val requestedIds = (request as AttributeRequest).recordIds

        // 所有属性的键值总数
        var pairCount = 0
        // When slot 14 is absent count is 0, so the loop body and its non-null assertion are only
        // reached when the vector exists.
        for (i in 0 until count) {
            val itemsField = response.fieldOffset(14)
            val item = if (itemsField != 0) RecordTable().apply {
                // Each vector element is a 4-byte offset, so element i is read at vectorStart + i
                // * 4.
                offset = response.readOffset(i * 4 + response.vectorStart(itemsField))
                buffer = response.buffer
            } else null
            val table = item!!
            val entriesField = table.fieldOffset(12)
            val entryCount: Int = if (entriesField != 0) table.vectorLength(entriesField) else 0

            val attribute = AttributeRecord(table)
            val attributeName = attribute.name
            val sendInfo = Bundle()
            sendInfo.putString("action_s", "AUM")
            sendInfo.putString("name_s", attributeName)
            EventHub.init()

            // 与请求时记录的id不一致时才处理该属性的键值
            val changed = attribute.id != requestedIds[attributeName]

            names.add(attributeName)
            records.add(attribute)
            if (nameBuilder.isNotEmpty()) {
                nameBuilder.append('|')
            }
            // Builds name=id pairs joined by '|', e.g. records a with id 3 and b with id 7 give
            // "a=3|b=7".
            nameBuilder.append(attributeName).append('=').append(attribute.id)
            // pairCount counts the entries of every record, changed or not.
            pairCount += entryCount

            for (j in 0 until entryCount) {
                val entryField = table.fieldOffset(12)
                val entry = if (entryField != 0) EntryRecord().apply {
                    offset = table.readOffset(j * 4 + table.vectorStart(entryField))
                    buffer = table.buffer
                } else null
                val stored = StoredRecord(entry, attributeName, nowMs)
                if (changed) {
                    // Type -1 entries are grouped by attribute name as key/value pairs for the
                    // broadcast, 0 goes to inserts, 1 to updates, and any other type is dropped.
                    when (stored.type) {
                        -1 -> {
                            var list: ArrayList<StoredRecord.ParcelablePair>? = hooks[attributeName]
                            if (list == null) {
                                list = ArrayList()
                                hooks[attributeName] = list
                            }
                            list.add(StoredRecord.ParcelablePair(stored.key, stored.value))
                        }
                        0 -> {
                            counters.add(stored)
                        }
                        1 -> {
                            counterDeltas.add(stored)
                        }
                    }
                }
                // The per-key statistics event and the AMK bundle are produced for every entry,
                // whether or not its record changed.
                val allowed = EventHub.isAllowed(stored.key)
                if (allowed) {
                    val eventInfo = BundleFactory.bundleOf("action_s", "AU")
                    eventInfo.putString("source_s", StatEvents.getSourceFlag(config))
                    eventInfo.putString("name_s", attribute.name)
                    eventInfo.putString("key_s", stored.key)
                    eventInfo.putString("value_s", stored.value)
                    eventInfo.putLong("publish_time_l", attribute.publishTime)
                    // Receive cost is the reply timestamp minus the publish time, e.g. 10000 -
                    // 9500 = 500, and 0 when no publish time was set.
                    eventInfo.putLong("receive_time_cost_l", (if (attribute.publishTime == 0L) 0L else (timestamp - attribute.publishTime)))
                    StatEvents.send(eventInfo, false)
                }

                // sendInfo is reused for each entry, so it is cleared before the AMK fields
                // replace the AUM ones.
                sendInfo.clear()
                sendInfo.putString("action_s", "AMK")
                sendInfo.putString("name_s", stored.key)
                sendInfo.putString("flag_s", allowed.toString())
                EventHub.init()
            }
        }

        val report = nameBuilder.toString()
        StatEvents.reportAppRequest(config, report, names.size, pairCount)

        // Each of the three database steps re-reads AttributeStore and is skipped on its own when
        // no database is available.
        AttributeStore.instance?.database?.let {
            EntryDao(it).insert(records)
        }

        AttributeStore.instance?.database?.let {
            val db = CounterWriter(it)
            // Type 0 records are written as new rows before uploading, while type 1 records below
            // go through update.
            db.write(counters)
            Uploader.upload(AppGlobals, counters)
        }

        AttributeStore.instance?.database?.let {
            val db = CounterWriter(it)
            db.update(counterDeltas)
            Uploader.upload(AppGlobals, counterDeltas)
        }

        // nowMs, captured once before the loop, is shared by every stored record and by this
        // broadcast.
        EventHub.broadcastState(context, names, nowMs, hooks)
        return true
    }
}
