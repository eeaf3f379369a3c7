package BoardGames.UserInterface.Dialogs;

import java.util.concurrent.CompletionStage;

/**
 * Fetches the state for one entry; the result arrives through the returned
 * stage.
 */
public interface ResultFetcher {

    /**
     * Asks for the state of one entry; the answer arrives when the stage completes.
     */
    CompletionStage<DrillState> fetch(long id, int plyState, int movesState);
}
