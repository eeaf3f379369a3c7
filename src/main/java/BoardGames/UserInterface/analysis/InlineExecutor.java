package BoardGames.UserInterface.analysis;

import BoardGamesCore.concurrent.Scheduler;

/** Runs engine callback follow-up work on the detached-analysis worker thread. */
final class InlineExecutor implements Scheduler {
   @Override
   public boolean isDispatchThread() {
      // Always claiming the dispatch thread makes engine callbacks run inline on the analysis
      // worker.
      return true;
   }

   @Override
   public void dispatch(Runnable command) {
      command.run();
   }

   @Override
   public void dispatchAndWait(Runnable command) {
      command.run();
   }
}
