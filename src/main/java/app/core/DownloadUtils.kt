/*
 * Helpers for piece-based (HLS) downloads: JSON encoding of piece lists and download state, HLS
 * detection, matching pieces to files on disk and formatting durations. A piece list is stored
 * under "pieceList" as a string holding JSON array text; buildPieceListJson writes it and
 * parsePieceList reads it back. buildDownloadState and parseDownloadState pair up the same way
 * over five keys. The object keeps no state between calls.
 */
package app.core

import android.text.TextUtils
import org.json.JSONArray
import org.json.JSONObject
import java.io.File
import java.util.Collections
import java.util.Locale
import kotlin.math.ceil
import kotlin.math.min

object DownloadUtils {

    @JvmStatic
    fun stripPieceList(remark: String): String {
        val json = JSONObject(remark)
        json.put("pieceList", "")
        return json.toString()
    }

    @JvmStatic
    fun buildPieceListJson(pieceList: List<PieceItem>?): String {
        // A null list gives an empty string, not an empty JSON object.
        if (pieceList == null) return ""
        val json = JSONObject()
        val array = JSONArray()
        for (item in pieceList) {
            val o = JSONObject()
            o.put("pieceUrl", item.url)
            // Duration is stored as a string and turned back with toFloat in parsePieceList.
            o.put("pieceDuration", item.duration.toString())
            array.put(o)
        }
        // The array is stored as text, so the remark nests a JSON string that parsePieceList must
        // parse a second time.
        json.put("pieceList", array.toString())
        return json.toString()
    }

    @JvmStatic
    fun buildDownloadState(
        downloadingUrl: String,
        downloadPath: String,
        downloadedByte: Long,
        currentIndex: Int,
        totalPieceNum: Int
    ): String {
        val json = JSONObject()
        json.put("downloadingUrl", downloadingUrl)
        json.put("downloadPath", downloadPath)
        json.put("downloadedByte", downloadedByte)
        json.put("currentIndex", currentIndex)
        json.put("totalPieceNum", totalPieceNum)
        return json.toString()
    }

    @JvmStatic
    fun isHlsSource(mimeType: String?, downloadUrl: String?): Boolean {
        var isMpegUrl = false
        var isM3u8 = false
        if (!TextUtils.isEmpty(mimeType)) {
            isMpegUrl = TextUtils.equals(
                mimeType!!.lowercase(Locale.getDefault()),
                "application/x-mpegURL".lowercase(Locale.getDefault())
            )
                    || TextUtils.equals(
                mimeType.lowercase(Locale.getDefault()),
                "application/vnd.apple.mpegURL".lowercase(Locale.getDefault())
            )
        }
        if (!TextUtils.isEmpty(downloadUrl)) {
            isM3u8 = downloadUrl!!.lowercase(Locale.getDefault()).endsWith("m3u8")
        }
        return isMpegUrl || isM3u8
    }

    @JvmStatic
    fun syncPieceFiles(savePath: String, pieceList: MutableList<PieceItem>): Boolean {
        var downloadedPath: MutableList<String?>? = null
        val fileSyncer = FileSyncer()
        var synced = false
        if (pieceList.size > 0) {
            if (!TextUtils.isEmpty(savePath)) {
                val parentPath = File(savePath)
                if (parentPath.exists()) {
                    // If savePath names a file, its parent directory is listed instead.
                    downloadedPath = Analytics.listFilePaths(if (parentPath.isDirectory) parentPath else parentPath.parentFile)
                }
            }
            downloadedPath?.let { Collections.sort(it, FileNameComparator(fileSyncer)) }
            if (downloadedPath != null) {
                val sameSize = min(pieceList.size, downloadedPath.size)
                // With 5 pieces and 3 files, pieces 0 to 2 get file paths and pieces 4 then 3 are
                // removed; removing from the end keeps the lower indices valid.
                for (i in 0 until sameSize) {
                    pieceList[i].url = downloadedPath[i]
                }
                if (sameSize < pieceList.size) {
                    for (i in pieceList.size - 1 downTo sameSize) {
                        pieceList.removeAt(i)
                    }
                }
            }
            // Runs even when no directory was found, with the list left unchanged.
            synced = fileSyncer.syncer.sync(savePath, pieceList)
        }
        return synced
    }

    @JvmStatic
    fun formatDuration(duration: Long): String {
        // Rounds up to whole seconds, e.g. 61500 ms gives 62 s.
        val durationS = ceil(duration * 1.0f / 1000).toLong()
        val sb = StringBuilder()

        // 秒
        val s = String.format(":%02d", durationS % 60)
        sb.append(s)

        // 分
        val t = durationS / 60
        val m = (t % 60).toInt()
        // Gives [h:]m:ss, e.g. 62 s gives "01:02", 5 s gives "0:05", and 3600 s gives "1:00:00"
        // because a zero minute becomes "00" only when hours follow.
        val mStr = if (m == 0) {
            if (t > 59) "00" else "0"
        } else {
            String.format("%02d", m)
        }
        sb.insert(0, mStr)

        // 时
        val h = t / 60
        if (h != 0L) sb.insert(0, "$h:")
        return sb.toString()
    }

    @JvmStatic
    fun parsePieceList(remark: String?): M3u8ListBean {
        // A null or empty remark gives an empty list; otherwise a missing key or a non-numeric
        // duration throws.
        if (TextUtils.isEmpty(remark)) {
            return M3u8ListBean(ArrayList())
        }
        val json = JSONObject(remark!!)
        val pieceList = JSONArray(json.getString("pieceList"))
        val list: MutableList<PieceItem> = ArrayList()
        val jsonNum = pieceList.length()
        for (i in 0 until jsonNum) {
            val jsonPiece = pieceList[i] as JSONObject
            val url = jsonPiece.getString("pieceUrl")
            val durationString = jsonPiece.getString("pieceDuration")
            val duration = durationString.toFloat()
            val item = PieceItem(url, duration)
            list.add(item)
        }
        return M3u8ListBean(list)
    }

    @JvmStatic
    fun parseDownloadState(json: String?): DownloadState? {
        // Null input, malformed JSON and a missing or mistyped key all give null.
        return if (json == null) null else try {
            val jsonObject = JSONObject(json)
            val downloadingUrl = jsonObject.getString("downloadingUrl")
            val downloadPath = jsonObject.getString("downloadPath")
            val downloadedByte = jsonObject.getLong("downloadedByte")
            val currentIndex = jsonObject.getInt("currentIndex")
            val totalPieceNum = jsonObject.getInt("totalPieceNum")
            DownloadState(downloadingUrl, downloadPath, downloadedByte, currentIndex, totalPieceNum)
        } catch (e: Exception) {
            null
        }
    }
}
