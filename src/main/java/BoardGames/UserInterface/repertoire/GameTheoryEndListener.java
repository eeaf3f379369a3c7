package BoardGames.UserInterface.repertoire;

import BoardGames.UserInterface.Components.Tabs.GameTheorySidePanel;

import java.util.Objects;

/**
 * Runs when a Game Theory tab ends: tells the shell's tab manager that this tab closed, so a
 * tab that is still the current one resets the Game Theory state.
 */
final class GameTheoryEndListener implements Runnable {

    private final BoardShell shell;
    private final GameTheorySidePanel tab;

    GameTheoryEndListener(BoardShell shell, GameTheorySidePanel tab) {
        this.shell = Objects.requireNonNull(shell, "shell");
        this.tab = Objects.requireNonNull(tab, "tab");
    }

    @Override
    public void run() {
        shell.tabs.onGameTheoryTabClosed(tab);
    }
}
