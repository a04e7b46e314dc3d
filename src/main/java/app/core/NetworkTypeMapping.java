/*
 * Empty, non-final class with no members of its own.
 */
package app.core;

public class NetworkTypeMapping {
}
