package BoardGames.UserInterface.repertoire;

import java.util.Objects;

/**
 * Where the main-window feed shows its warning sentences: the shell's failure reporter, which files
 * the cause and shows the sentence over the main window (or keeps it until the window is shown).
 */
final class GameDialog implements WarningSink {

    private final BoardShell shell;

    GameDialog(final BoardShell shell) {
        this.shell = Objects.requireNonNull(shell, "shell");
    }

    @Override
    public void report(final String sentence, final Throwable failure) {
        shell.failures.report(sentence, failure);
    }
}
