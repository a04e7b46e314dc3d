package app.core;

import static org.junit.Assert.*;

import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DownloadUtilsTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void jsonRoundTrips() throws Exception {
        List<PieceItem> pieces = Arrays.asList(new PieceItem("http://h/s0.ts", 9.5f), new PieceItem("http://h/s1.ts", 4f));
        String json = DownloadUtils.buildPieceListJson(pieces);
        assertEquals(new M3u8ListBean(pieces), DownloadUtils.parsePieceList(json));
        assertEquals("", DownloadUtils.buildPieceListJson(null));
        assertTrue(DownloadUtils.parsePieceList("").pieceList.isEmpty());
        assertEquals("", new JSONObject(DownloadUtils.stripPieceList(json)).getString("pieceList"));

        String state = DownloadUtils.buildDownloadState("http://h/i.m3u8", "/sd/i", 1234L, 3, 10);
        assertEquals(new DownloadState("http://h/i.m3u8", "/sd/i", 1234L, 3, 10), DownloadUtils.parseDownloadState(state));
        assertNull(DownloadUtils.parseDownloadState(null));
        assertNull(DownloadUtils.parseDownloadState("{\"downloadingUrl\":\"x\"}"));
    }

    @Test
    public void hlsDetection() {
        assertTrue(DownloadUtils.isHlsSource("application/x-mpegURL", null));
        assertTrue(DownloadUtils.isHlsSource("APPLICATION/VND.APPLE.MPEGURL", ""));
        assertTrue(DownloadUtils.isHlsSource(null, "http://h/live/Index.M3U8"));
        assertFalse(DownloadUtils.isHlsSource("video/mp4", "http://h/a.mp4"));
        assertFalse(DownloadUtils.isHlsSource(null, null));
    }

    @Test
    public void durationFormatting() {
        assertEquals("0:01", DownloadUtils.formatDuration(1));
        assertEquals("10:05", DownloadUtils.formatDuration(605000));
        assertEquals("1:00:00", DownloadUtils.formatDuration(3600000));
    }

    @Test
    public void syncPieceFilesUsesLocalPiecesInOrder() throws Exception {
        File dir = tmp.newFolder("movie_pieces");
        for (String name : new String[]{"seg10.ts", "seg2.ts", "seg1.ts"}) {
            new File(dir, name).createNewFile();
        }
        List<PieceItem> pieces = new ArrayList<>();
        for (int i = 0; i < 4; i++) {
            pieces.add(new PieceItem("http://h/" + i + ".ts", 5f));
        }
        assertTrue(DownloadUtils.syncPieceFiles(dir.getPath(), pieces));
        assertEquals(3, pieces.size());
        assertEquals(new File(dir, "seg1.ts").getPath(), pieces.get(0).url);
        assertEquals(new File(dir, "seg10.ts").getPath(), pieces.get(2).url);
        String playlist = new String(Files.readAllBytes(new File(dir.getPath() + ".m3u8").toPath()));
        assertTrue(playlist.startsWith("#EXTM3U\n#EXT-X-TARGETDURATION:5\n#EXTINF:5.0,\n" + pieces.get(0).url));
    }
}
