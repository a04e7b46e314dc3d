/*
 * Declares a final, empty subclass of CnBase that adds no members.
 */
package app.core;

public final class StubPlaceholder extends CnBase {
}
