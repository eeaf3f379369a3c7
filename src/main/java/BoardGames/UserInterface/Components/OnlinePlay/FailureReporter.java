package BoardGames.UserInterface.Components.OnlinePlay;

/**
 * Receives a description of a failed operation.
 */
public interface FailureReporter {

   /**
    * Reports a failure.
    *
    * @param source operation that failed
    * @param error runtime failure
    */
   void report(String source, RuntimeException error);
}
