package BoardGames.UserInterface.repertoire;

import ApplicationFramework.UserInterface.Toolkit.Controls.Slot;

import java.util.Objects;

/**
 * The main window's named slots, in the order of their names in {@link StartupFactory}: menu,
 * toolbar, mode, level, notifications, board, side and status.
 */
record ShellControls(Slot menu, Slot toolbar, Slot mode, Slot level, Slot notifications, Slot board,
        Slot side, Slot status) {

    ShellControls {
        Objects.requireNonNull(menu, "menu");
        Objects.requireNonNull(toolbar, "toolbar");
        Objects.requireNonNull(mode, "mode");
        Objects.requireNonNull(level, "level");
        Objects.requireNonNull(notifications, "notifications");
        Objects.requireNonNull(board, "board");
        Objects.requireNonNull(side, "side");
        Objects.requireNonNull(status, "status");
    }

    /** The game selector's primary slot: the mode. */
    Slot primary() {
        return mode;
    }

    /** The game selector's secondary slot: the level. */
    Slot secondary() {
        return level;
    }
}
