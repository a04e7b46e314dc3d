/*
 * Key that matches a listener by reference and a tag by value, so equal-looking listeners stay
 * distinct entries.
 */
package app.core;

public final class IdentityKey<L> {
    public L listener;
    public String tag;

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof IdentityKey)) {
            return false;
        }
        IdentityKey other = (IdentityKey) o;
        return listener == other.listener && tag.equals(other.tag);
    }

    @Override
    public final int hashCode() {
        // Uses identityHashCode so that hashing agrees with the reference comparison in equals;
        // tag must be non-null here and in equals.
        return System.identityHashCode(listener) * 31 + tag.hashCode();
    }
}
