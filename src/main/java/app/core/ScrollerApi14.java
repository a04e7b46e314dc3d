/*
 * Targets API 14 and forwards scroll offset computation straight to the scroller field inherited
 * from ScrollerBase.
 */
package app.core;

import android.annotation.TargetApi;
import android.content.Context;

@TargetApi(14)
public class ScrollerApi14 extends ScrollerBase {

	public ScrollerApi14(Context context) {
		super(context);
	}
	
	@Override
	public boolean computeScrollOffset() {
		return scroller.computeScrollOffset();
	}
}
