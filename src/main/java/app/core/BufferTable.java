package app.core;

public class BufferTable extends TableBase {
}
