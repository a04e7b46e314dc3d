/*
 * Marks icons as animatable; adds nothing beyond Animatable's start, stop and isRunning.
 */
package app.core;

import android.graphics.drawable.Animatable;

public interface AnimatedIcon extends Animatable {

}
