/*
 * Kotlin function object that maps an inclusive IntRange to the matching substring of a fixed
 * CharSequence.
 */
package app.core;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import kotlin.ranges.IntRange;

public final class RangeSubstring extends Lambda<String> implements Function1<IntRange, String>
{
    public final CharSequence source;

    public String invoke(IntRange range)
    {
        // The end is inclusive, so 1 is added for subSequence. Range 2..4 on "abcdef" gives "cde".
        return source.subSequence(range.getStart(), range.getEndInclusive() + 1).toString();
    }

    public RangeSubstring(CharSequence charSequence)
    {
        super(1);
        this.source = charSequence;
    }
}
