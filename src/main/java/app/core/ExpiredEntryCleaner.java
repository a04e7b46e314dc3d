/*
 * Runnable task that prunes the shared timestamp cache by removing entries dated in the future or
 * more than six hours old.
 */
package app.core;

import java.util.Iterator;
import java.util.Map;

public final class ExpiredEntryCleaner implements Runnable {

    @Override
    public void run() {
        // Reading the clock once means every entry is judged against the same instant.
        long currentTime = System.currentTimeMillis();
        synchronized (TimestampCache.class) {
            Iterator<Map.Entry<String, Long>> iterator = TimestampCache.timestamps.entrySet().iterator();
            while (iterator.hasNext()) {
                long timestamp = iterator.next().getValue().longValue();
                // 移除时间在未来或已超过6小时的记录
                if (timestamp > currentTime || (currentTime - timestamp) > 21600000L) {
                    // Removing through the iterator avoids ConcurrentModificationException during
                    // the loop.
                    iterator.remove();
                }
            }
        }
    }
}
