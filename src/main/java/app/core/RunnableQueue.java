/*
 * A LinkedBlockingQueue of Runnable whose contains and remove pass null for any argument that is
 * not a Runnable.
 */
package app.core;

import java.util.concurrent.LinkedBlockingQueue;

public final class RunnableQueue extends LinkedBlockingQueue<Runnable> {
   public final boolean contains(Object element) {
      Object runnable;
      // Null never matches, because the superclass returns false for null.
      if (element instanceof Runnable) {
         runnable = element;
      } else {
         runnable = null;
      }

      return super.contains(runnable);
   }

   public final boolean remove(Object element) {
      Object runnable;
      if (element instanceof Runnable) {
         runnable = element;
      } else {
         runnable = null;
      }

      return super.remove(runnable);
   }
}
