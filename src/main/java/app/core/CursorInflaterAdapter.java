/*
 * A cursor adapter that creates every row view by inflating one fixed layout resource, leaving the
 * rest of the adapter work to subclasses.
 */
package app.core;

import android.content.Context;
import android.database.Cursor;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public abstract class CursorInflaterAdapter extends BaseCursorAdapter {
    public int layoutRes;
    public int layoutId;
    public LayoutInflater inflater;

    @Deprecated
    public CursorInflaterAdapter(Context context, int layout, Cursor cursor, boolean autoRequery) {
        super(context, cursor, autoRequery);
        layoutRes = layout;
        // Both fields get the same resource, but newView reads only layoutId.
        layoutId = layout;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public View newView(Context context, Cursor cursor, ViewGroup viewGroup) {
        // Passing false keeps the parent's layout params without attaching, since the list
        // attaches rows itself.
        return inflater.inflate(layoutId, viewGroup, false);
    }

}
