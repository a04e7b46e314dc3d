/*
 * Contract for holding locales, set as varargs and read back by index, plus an untyped value.
 */
package app.core;

import java.util.Locale;

public interface LocaleHolder {
    Object getValue();

    /**
     * 按下标获取 {@link Locale}
     *
     * @param index 下标
     */
    Locale getLocaleAt(int index);

    void setLocales(Locale... locales);

    @Override
    boolean equals(Object other);

    @Override
    int hashCode();

    @Override
    String toString();
}
