/*
 * Interpolates between two path node arrays for an animator, writing results into one cached array
 * that is reused across calls.
 */
package app.core;

import android.animation.TypeEvaluator;

public class PathEvaluator implements TypeEvaluator<PathNode[]> {
   /**
    * Reused output buffer; each evaluate call overwrites it, so a returned array changes on the
    * next frame.
    */
   public PathNode[] cachedPath;

   public PathEvaluator(PathDataSource pathDataSource) {
   }

   public PathNode[] evaluate(float fraction, PathNode[] startPathData, PathNode[] endPathData) {
      if (!Analytics.canInterpolate(startPathData, endPathData)) {
         throw new IllegalArgumentException("Can't interpolate between two incompatible pathData");
      } else {
         // Rebuilds the buffer by deep copy when there is none yet or its shape no longer matches
         // the start path.
         if (this.cachedPath == null || !Analytics.canInterpolate(this.cachedPath, startPathData)) {
            this.cachedPath = Analytics.deepCopy(startPathData);
         }

         for(int i = 0; i < startPathData.length; ++i) {
            this.cachedPath[i].interpolate(startPathData[i], endPathData[i], fraction);
         }

         return this.cachedPath;
      }
   }
}
