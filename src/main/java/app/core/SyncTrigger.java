/*
 * Lists sync triggers, each fixing two public flags at construction. Entries passing two booleans
 * set both flags directly, while entries passing an int go through the mask constructor instead.
 */
package app.core;

public enum SyncTrigger {
    USER_TAGS_UPDATED(true, true),
    MANUAL_CHECK_APP_UPDATE(true, false),
    /**
     * Mask 2 has bit 0 clear, so immediate stays true, but exclusive still ends up false.
     */
    MANUAL_SYNC(true, 2),
    INIT(false, 3),
    TRY_TICK(false, 3),
    PERIODIC_TICK(false, 3),
    NETWORK_CHANGED(false, 3),
    APP_FOREGROUND(false, 3),
    APP_BACKGROUND(false, 3);

    public final boolean immediate;
    public final boolean exclusive;

    SyncTrigger(boolean immediate, boolean exclusive) {
        this.immediate = immediate;
        this.exclusive = exclusive;
    }

    // Bit 0 of defaultsMask resets immediate to false; exclusive is always false here.
    SyncTrigger(boolean immediate, int defaultsMask) {
        this.immediate = (defaultsMask & 1) != 0 ? false : immediate;
        this.exclusive = false;
    }
}
