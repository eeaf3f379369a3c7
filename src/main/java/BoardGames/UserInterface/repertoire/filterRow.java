package BoardGames.UserInterface.repertoire;

import ApplicationFramework.UserInterface.Toolkit.Controls.Control;

import BoardGames.UserInterface.Components.board.BoardPanelDriver;

import java.util.Objects;

/**
 * The default target of the board's keyboard focus: the focus control of the shell's board view,
 * or none before the board view exists.
 */
final class filterRow implements TargetProvider {

    private final BoardShell shell;

    filterRow(final BoardShell shell) {
        this.shell = Objects.requireNonNull(shell, "shell");
    }

    @Override
    public Control getTarget() {
        final BoardPanelDriver view = shell.focusController.getBoardFocus();
        return view == null ? null : view.getView();
    }
}
