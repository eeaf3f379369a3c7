package BoardGames.UserInterface.repertoire;

import BoardGames.UserInterface.Themes.ThemeFailureHandler;

import java.util.Objects;

/**
 * Where the theme source reports that the main window's appearance could not be applied: the
 * failure is logged, and the first failure of a theme generation is also told to the user.
 */
final class SyncPlan implements ThemeFailureHandler {

    private final BoardShell shell;

    SyncPlan(final BoardShell shell) {
        this.shell = Objects.requireNonNull(shell, "shell");
    }

    @Override
    public void handle(final Throwable failure, final boolean firstInGeneration) {
        shell.failures.reportMainWindowFailure(Objects.requireNonNull(failure, "failure"), firstInGeneration);
    }
}
