package BoardGames.UserInterface.repertoire;

import BoardGames.UserInterface.BoardGameApplication;

import BoardGamesCore.session.control.GameSession;

import java.util.Objects;
import java.util.function.IntConsumer;

/**
 * The main window's move wheel: each notch steps the game shown through its moves, forward for a
 * positive step and back for a negative one, within the moves of the active line.
 */
final class DesktopShell implements IntConsumer {

    private final BoardGameApplication application;

    DesktopShell(final BoardGameApplication application) {
        this.application = Objects.requireNonNull(application, "application");
    }

    @Override
    public void accept(final int steps) {
        final GameSession session = application.session;
        if (session == null || steps == 0) {
            return;
        }
        session.selectPly(session.activePly() + steps);
    }
}
