/*
 * IOException subtype declaring no constructors, so only a no-argument one exists.
 */
package app.core;

import java.io.IOException;

public class StorageException extends IOException {
}
