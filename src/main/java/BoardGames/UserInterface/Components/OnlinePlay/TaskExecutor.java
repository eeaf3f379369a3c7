package BoardGames.UserInterface.Components.OnlinePlay;

/**
 * Whether a task runs on the calling thread is left to implementations.
 */
public interface TaskExecutor {

   /**
    * Submits one task.
    *
    * @param task work to execute
    */
   void execute(Runnable task);
}
