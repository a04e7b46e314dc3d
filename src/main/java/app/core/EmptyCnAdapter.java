/*
 * A final subclass of CnBase that declares no members of its own.
 */
package app.core;

public final class EmptyCnAdapter extends CnBase {
}
