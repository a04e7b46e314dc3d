/*
 * Final class that inherits everything from CnBase and adds no members.
 */
package app.core;

public final class CnImpl extends CnBase {
}
