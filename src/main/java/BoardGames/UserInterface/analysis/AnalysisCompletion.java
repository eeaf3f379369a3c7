package BoardGames.UserInterface.analysis;

/** Single notification for one detached game-analysis operation. */
public interface AnalysisCompletion {
   /**
    * Receive the terminal operation result.
    *
    * @param result terminal operation result
    */
   void onComplete(AnalysisResult result);
}
