/*
 * Final subclass of TableBase that adds no members of its own.
 */
package app.core;

public final class RecordTable extends TableBase {
}
