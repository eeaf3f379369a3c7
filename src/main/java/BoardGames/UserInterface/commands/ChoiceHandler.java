package BoardGames.UserInterface.commands;

import BoardGames.UserInterface.BoardGameApplication;
import BoardGames.UserInterface.Dialogs.editor.BooleanCallback;

import java.util.Objects;

/**
 * Told when the game organizer that the analysis command opened closes: when it changed the games
 * the whole window (tabs and menus) is refreshed, else the command's menu entry.
 */
final class ChoiceHandler implements BooleanCallback {
    private final BoardGameApplication application;
    private final AnalysisAction owner;

    ChoiceHandler(BoardGameApplication application, AnalysisAction owner) {
        this.application = Objects.requireNonNull(application, "application");
        this.owner = Objects.requireNonNull(owner, "owner");
    }

    @Override
    public void onChanged(boolean changed) {
        if (changed) {
            application.refreshAll();
        } else {
            application.menu.refreshFor(owner);
        }
    }
}
