/*
 * Final subclass of CnBase that adds no members and inherits everything unchanged.
 */
package app.core;

public final class DefaultCn extends CnBase {
}
