/*
 * Immutable record of one M3U8 download's progress: index URL, target path, bytes downloaded,
 * current segment index and total segment count. The constructor rejects a null URL or path
 * through ChecksKt before storing anything. equals, hashCode and toString all read the same five
 * fields, so two states are equal only when every field matches.
 */
package app.core;

/**
 * M3U8记录者
 */
public final class DownloadState {
    /**
     * M3U8索引的地址
     */
    public final String downloadUrl;
    /**
     * 下载文件的存放路径
     */
    public final String downloadPath;
    /**
     * 已经下载的byte
     */
    public final long downloadedBytes;
    /**
     * 当前下载的索引
     */
    public final int currentIndex;
    /**
     * 总的片段数量
     */
    public final int totalPieceNum;

    /**
     * Byte count and indexes are stored as given; nothing here checks their range or that
     * currentIndex stays below totalPieceNum.
     */
    public DownloadState(String downloadingUrl,
                         String downloadingPath,
                         long downloadedBytes,
                         int currentIndex,
                         int totalPieceNum) {
        if (downloadingUrl == null) {
            ChecksKt.throwParameterIsNullException("downloadingUrl");
            throw null;
        }
        if (downloadingPath == null) {
            ChecksKt.throwParameterIsNullException("downloadingPath");
            throw null;
        }
        this.downloadUrl = downloadingUrl;
        this.downloadPath = downloadingPath;
        this.downloadedBytes = downloadedBytes;
        this.currentIndex = currentIndex;
        this.totalPieceNum = totalPieceNum;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof DownloadState)) {
            return false;
        }
        DownloadState that = (DownloadState) other;
        // The two strings are compared through ChecksKt.areEqual, and the three numbers are
        // compared directly with != below.
        if (!ChecksKt.areEqual(downloadUrl, that.downloadUrl)) {
            return false;
        }
        if (!ChecksKt.areEqual(downloadPath, that.downloadPath)) {
            return false;
        }
        if (downloadedBytes != that.downloadedBytes) {
            return false;
        }
        if (currentIndex != that.currentIndex) {
            return false;
        }
        if (totalPieceNum != that.totalPieceNum) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        int result = downloadUrl != null ? downloadUrl.hashCode() : 0;
        result = 31 * result + (downloadPath != null ? downloadPath.hashCode() : 0);
        // Folds the 64-bit byte count into 32 bits by XOR-ing its high and low halves. For
        // example, 4294967297 has high half 1 and low half 1, so it adds 0.
        result = 31 * result + (int) (downloadedBytes ^ (downloadedBytes >>> 32));
        result = 31 * result + currentIndex;
        result = 31 * result + totalPieceNum;
        return result;
    }

    @Override
    public String toString() {
        // The text is labelled M3U8RemarkBean with keys downloadingUrl, downloadingPath and
        // downloadedByte, so anything that reads these logs must match those labels rather than
        // the field names.
        StringBuilder builder = new StringBuilder("M3U8RemarkBean(downloadingUrl=");
        builder.append(downloadUrl)
                .append(", downloadingPath=")
                .append(downloadPath)
                .append(", downloadedByte=")
                .append(downloadedBytes)
                .append(", currentIndex=")
                .append(currentIndex)
                .append(", totalPieceNum=")
                .append(totalPieceNum)
                .append(")");
        return builder.toString();
    }
}
