package BoardGames.UserInterface.repertoire;

import BoardGames.UserInterface.Components.PositionListener;
import BoardGames.UserInterface.Components.board.BoardComponent;

import BoardGamesCore.GameRecord.Position.Position;

import java.util.Objects;

/**
 * Where the board host's engine-line previews go: the main window's board component, which shows
 * the previewed position, or shows the game's position again on a reset. Before the board exists
 * the previews are dropped.
 */
final class DesktopInitializer implements PositionListener {

    private final BoardShell shell;

    DesktopInitializer(final BoardShell shell) {
        this.shell = Objects.requireNonNull(shell, "shell");
    }

    @Override
    public void onPositionChanged(final Position position) {
        final BoardComponent board = shell.boardView.boardComponent();
        if (board != null) {
            board.onPositionChanged(position);
        }
    }

    @Override
    public void onReset() {
        final BoardComponent board = shell.boardView.boardComponent();
        if (board != null) {
            board.onReset();
        }
    }
}
