package BoardGames.UserInterface.commands;

import BoardGames.UserInterface.BoardGameApplication;

/**
 * Edit game: opens the game organizer in its editing form, as the game organizer command opens it
 * for choosing games; it waits for the session to be ready in the same way.
 */
public class DatabaseToggleAction extends AnalysisAction {

    DatabaseToggleAction(BoardGameApplication application) {
        super(application, true);
    }
}
