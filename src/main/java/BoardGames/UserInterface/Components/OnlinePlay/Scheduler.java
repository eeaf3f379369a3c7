package BoardGames.UserInterface.Components.OnlinePlay;

public interface Scheduler {

   /**
    * Schedules one callback after a delay.
    *
    * @param delay delay before the callback
    * @param task callback
    * @return cancellation handle
    */
   TaskHandle schedule(long delay, Runnable task);

   /**
    * Covers every callback scheduled here, not the single one that TaskHandle.cancel covers.
    */
   void cancelAll();
}
