package app.core;

/** One key/value entry of an attribute in the server's answer (key at 4, value at 6, type at 8). */
public final class EntryRecord extends TableBase {
}
