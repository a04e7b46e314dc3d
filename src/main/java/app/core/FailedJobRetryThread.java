/*
 * Retries deleting jobs whose ids JobStore keeps in a shared set after earlier deletions failed.
 * The thread copies that set while holding its lock, tries each deletion without the lock, then
 * locks again to merge the ids that still fail with ids added meanwhile. The stored set is capped
 * at 50 ids.
 */
package app.core;

import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

public class FailedJobRetryThread extends Thread {
   public final JobStore jobStore;

   public FailedJobRetryThread(final JobStore jobstore, String name) {
      super(name);
      this.jobStore = jobstore;
   }

   public void run() {
      Set jobIdsCopy;
      synchronized(JobStore.getJobIds(this.jobStore)) {
         jobIdsCopy = new HashSet(JobStore.getJobIds(this.jobStore));
      }
      // Records every id present when the copy was taken, deleted or not, so each one can later be
      // removed from the shared set.
      Set jobIdsTried = new HashSet(jobIdsCopy);

      Iterator iterator = jobIdsCopy.iterator();

      while(iterator.hasNext()) {
         String jobId = (String)iterator.next();

         try {
            int jobIdInt = Integer.parseInt(jobId);
            if (JobStore.tryDelete(this.jobStore, null, jobIdInt)) {
               iterator.remove();
               JobStore.logger.info("Deleted job %d which failed to delete earlier", jobIdInt);
            } else {
               JobStore.logger.error("Couldn't delete job %d which failed to delete earlier", jobIdInt);
            }
         } catch (NumberFormatException e) {
            // An id that is not an integer can never be deleted, so it is dropped rather than kept
            // for retry.
            iterator.remove();
         }
      }

      synchronized(JobStore.getJobIds(this.jobStore)) {
         // Removes the ids that were tried, then adds back only those still failing plus any
         // queued during the loop. For example, a copy of {1,2} where 1 is deleted and 3 is added
         // meanwhile leaves {2,3}.
         JobStore.getJobIds(this.jobStore).removeAll(jobIdsTried);
         jobIdsCopy.addAll(JobStore.getJobIds(this.jobStore));
         JobStore.getJobIds(this.jobStore).clear();
         // Keeps the first 50 ids in HashSet iteration order, which is not insertion order, so
         // which ids are dropped is unspecified.
         if (jobIdsCopy.size() > 50) {
            iterator = jobIdsCopy.iterator();
            int keepCount = 0;

            while(iterator.hasNext()) {
               String jobId = (String)iterator.next();
               if (keepCount >= 50) {
                  break;
               }

               JobStore.getJobIds(this.jobStore).add(jobId);
               ++keepCount;
            }
         } else {
            JobStore.getJobIds(this.jobStore).addAll(jobIdsCopy);
         }

      }
   }
}
