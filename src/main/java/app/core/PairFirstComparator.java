/*
 * Orders Pairs by their Long first element in ascending order; a first element that is not a Long
 * fails with ClassCastException.
 */
package app.core;

import android.util.Pair;

import java.util.Comparator;

public final class PairFirstComparator implements Comparator {
   public int compare(Object pair1, Object pair2) {
      return ((Long)((Pair)pair1).first).equals(((Pair)pair2).first) ? 0 : (((Long)((Pair)pair1).first).longValue() > ((Long)((Pair)pair2).first).longValue() ? 1 : -1);
   }
}
