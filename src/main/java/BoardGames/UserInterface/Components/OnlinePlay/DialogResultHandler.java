package BoardGames.UserInterface.Components.OnlinePlay;

import BoardGames.UserInterface.BoardGameApplication;
import BoardGames.UserInterface.analysis.GameLoader;

import java.util.function.Consumer;

/**
 * The answer of the player details: the games the user chose to open. The open games may be
 * replaced only after the save question, whose answer installs them. No answer opens nothing.
 */
final class DialogResultHandler implements Consumer<ComponentRenderer> {

    private final BoardGameApplication application;

    DialogResultHandler(BoardGameApplication application) {
        this.application = application;
    }

    @Override
    public void accept(ComponentRenderer games) {
        if (games == null)
            return;
        application.autoSave.showOptions(new OpenGamesSaveCallback(application, games, GameLoader.open(application)));
    }
}
