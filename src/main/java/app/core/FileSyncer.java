package app.core;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Writer;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class FileSyncer {
    private static final Pattern NUMBER = Pattern.compile("(\\d+)\\D*$");

    public interface Syncer {
        boolean sync(String savePath, List<PieceItem> pieces);
    }

    public final Syncer syncer = new PlaylistSyncer();

    // Writes the pieces as an m3u8 playlist at savePath (savePath + ".m3u8" when savePath is a directory).
    static final class PlaylistSyncer implements Syncer {
        @Override
        public boolean sync(String savePath, List<PieceItem> pieces) {
            float longest = 0;
            StringBuilder body = new StringBuilder();
            for (PieceItem piece : pieces) {
                longest = Math.max(longest, piece.duration);
                body.append("#EXTINF:").append(piece.duration).append(",\n").append(piece.url).append('\n');
            }
            File file = new File(savePath);
            try {
                Writer writer = new FileWriter(file.isDirectory() ? new File(savePath + ".m3u8") : file);
                try {
                    writer.write("#EXTM3U\n#EXT-X-TARGETDURATION:" + (int) Math.ceil(longest) + "\n" + body + "#EXT-X-ENDLIST\n");
                    return true;
                } finally {
                    writer.close();
                }
            } catch (IOException e) {
                return false;
            }
        }
    }

    public long indexOf(String path) {
        Matcher matcher = NUMBER.matcher(new File(path).getName());
        return matcher.find() ? Long.parseLong(matcher.group(1)) : -1;
    }
}
