package BoardGames.UserInterface.repertoire;

import ApplicationFramework.UserInterface.Toolkit.Desktop.DesktopTransform;

import BoardGames.UserInterface.Components.board.BoardComponent;
import BoardGames.UserInterface.Components.board.BoardPanelDriver;

import java.util.Objects;

/**
 * The main window's board view as the launcher and the settings binder use it: the transform the
 * window maps the board's content with, and the board component that follows the game's position.
 */
final class ShellBoard {

    private final BoardShell host;

    ShellBoard(final BoardShell host) {
        this.host = Objects.requireNonNull(host, "host");
    }

    /** The board's logical size, as the window maps its content; 0 by 0 before the board exists. */
    DesktopTransform transform() {
        final BoardPanelDriver view = host.focusController.getBoardFocus();
        return view == null ? new BoardTransform(0, 0) : new BoardTransform(view.getWidth(), view.getHeight());
    }

    /** The board component of the board view, or {@code null} before the board exists. */
    BoardComponent boardComponent() {
        return host.focusController.getMovesView();
    }

    /** Maps the board's content of the given logical size to the window's display. */
    record BoardTransform(int width, int height) implements DesktopTransform {
    }
}
