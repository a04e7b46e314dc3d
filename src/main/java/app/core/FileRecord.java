/*
 * Mutable holder for a file's label, path, short code and extra text, all public fields set by the
 * constructor.
 */
package app.core;

public class FileRecord {
    public String label;
    public String path;
    public short code;
    public String extra;

    public FileRecord(int mode, String label, String path, short code, String extra) {
        this.label = label;
        this.path = path;
        this.code = code;
        this.extra = extra;
    }
}
