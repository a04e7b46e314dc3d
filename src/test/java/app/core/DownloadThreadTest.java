package app.core;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.Pair;
import android.webkit.MimeTypeMap;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.ServerSocket;

@RunWith(RobolectricTestRunner.class)
public class DownloadThreadTest {
    private HttpServer server;
    private String base;

    @Before
    public void startServer() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/file", ex -> reply(ex, 200, "Content-Disposition", "attachment; filename=\"report.pdf\"",
                "Content-Type", "application/pdf; charset=binary", "ETag", "\"v1\"", "Accept-Ranges", "bytes"));
        server.createContext("/a", ex -> reply(ex, 302, "Location", "/b"));
        server.createContext("/b", ex -> reply(ex, 301, "Location", base + "/files/movie"));
        server.createContext("/files/movie", ex -> reply(ex, 200, "Content-Type", "video/mp4"));
        server.createContext("/busy", ex -> reply(ex, 503, "Retry-After", "30"));
        server.createContext("/loop", ex -> reply(ex, 302, "Location", "/loop"));
        server.createContext("/broken", ex -> reply(ex, 500));
        server.createContext("/gone", ex -> reply(ex, 404));
        server.createContext("/private", ex -> reply(ex, ex.getRequestHeaders().containsKey("Cookie") ? 403 : 200));
        server.start();
        base = "http://127.0.0.1:" + server.getAddress().getPort();
        shadowOf(MimeTypeMap.getSingleton()).addExtensionMimeTypeMapping("mp4", "video/mp4");
    }

    @After
    public void stopServer() {
        server.stop(0);
    }

    private static void reply(HttpExchange ex, int code, String... headers) throws IOException {
        for (int i = 0; i < headers.length; i += 2) {
            ex.getResponseHeaders().add(headers[i], headers[i + 1]);
        }
        byte[] body = "hello".getBytes();
        ex.sendResponseHeaders(code, code == 200 ? body.length : -1);
        if (code == 200) {
            ex.getResponseBody().write(body);
        }
        ex.close();
    }

    private DownloadThread thread;

    private DownloadInfo download(String url, Pair<String, String>... headers) {
        Context context = RuntimeEnvironment.getApplication();
        DownloadInfo info = new DownloadInfo(context);
        info.url = url;
        info.handler = new Handler(Looper.getMainLooper());
        for (Pair<String, String> header : headers) {
            info.requestHeaders.add(header);
        }
        thread = new DownloadThread(context, info, new SystemHelper(context));
        thread.run();
        return info;
    }

    @Test
    public void okResponseGivesNameTypeAndLength() {
        DownloadInfo info = download(base + "/file");
        assertTrue(info.handler.hasMessages(3));
        File dir = new File(DownloadPaths.getDownloadDir());
        assertEquals(Uri.withAppendedPath(Uri.fromFile(dir), "report.pdf").toString(), info.fileName);
        assertEquals("application/pdf", info.mimeType);
        assertEquals("\"v1\"", info.etag);
        assertEquals(5, info.contentLength);
        assertTrue(info.supportsRanges);
        assertEquals(new File(dir, "report.pdf.tmp").getPath(), info.tempPath);
    }

    @Test
    public void followsRedirectChain() {
        DownloadInfo info = download(base + "/a");
        assertTrue(info.handler.hasMessages(3));
        assertEquals(base + "/files/movie", info.url);
        assertEquals(base + "/files/movie", info.redirectUrl);
        assertTrue(info.fileName.endsWith("/movie.mp4"));
        assertEquals("video/mp4", info.mimeType);
        assertEquals(3, thread.redirectCount);
    }

    @Test
    public void redirectTypeExtendsGivenNameWithoutDot() {
        Context context = RuntimeEnvironment.getApplication();
        DownloadInfo info = new DownloadInfo(context);
        info.url = base + "/a";
        info.fileName = "file:///sdcard/my.dir/movie";
        info.handler = new Handler(Looper.getMainLooper());
        new DownloadThread(context, info, new SystemHelper(context)).run();
        assertEquals("file:///sdcard/my.dir/movie.mp4", info.fileName);
    }

    @Test
    public void serviceUnavailableRecordsRetryAfter() {
        DownloadInfo info = download(base + "/busy");
        assertFalse(info.handler.hasMessages(3));
        assertEquals(194, info.status);
        assertEquals(503, info.responseCode);
        assertEquals(30, info.retryAfter);
    }

    @Test
    public void tooManyRedirectsFail() {
        assertEquals(497, download(base + "/loop").status);
    }

    @Test
    public void errorPaths() throws IOException {
        assertEquals(500, download(base + "/broken").status);
        assertEquals(404, download(base + "/gone").status);
        DownloadInfo retried = download(base + "/private", Pair.create("Cookie", "a=b"));
        assertTrue(retried.handler.hasMessages(3));
        assertTrue(retried.requestHeaders.isEmpty());
        int port;
        try (ServerSocket socket = new ServerSocket(0, 1, java.net.InetAddress.getByName("127.0.0.1"))) {
            port = socket.getLocalPort();
        }
        assertEquals(495, download("http://127.0.0.1:" + port + "/x").status);
        assertEquals(400, download("no url").status);
    }
}
