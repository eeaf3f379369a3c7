package BoardGames.UserInterface.repertoire;

import ApplicationFramework.UserInterface.Toolkit.Controls.ShellPart;

import java.util.Objects;

/**
 * Where the game selector shows its two pickers in the main window: the primary slot (the mode)
 * and the secondary slot (the level).
 */
record game(ShellPart primary, ShellPart secondary) {

    game {
        Objects.requireNonNull(primary, "primary");
        Objects.requireNonNull(secondary, "secondary");
    }
}
