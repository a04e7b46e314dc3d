package app.core;

public final class RangeSubstring extends BaseLambda<String> implements UnaryFunction<RangeBounds, String>
{
    public final CharSequence source;

    public String invoke(RangeBounds range)
    {
        CharSequence text = source;
        return text.subSequence(Integer.valueOf(range.start), Integer.valueOf(range.end).intValue() + 1).toString();
    }

    public RangeSubstring(CharSequence charSequence)
    {
        super(1);
        this.source = charSequence;
    }
}
