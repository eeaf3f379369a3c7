package BoardGames.UserInterface.repertoire;

import ApplicationFramework.UserInterface.Toolkit.Desktop.LaunchResult;

import java.util.Objects;
import java.util.function.BiConsumer;

/**
 * The completion of the main window's launch: hands the result, or the failure, to the shell's
 * launcher.
 */
final class LaunchCompletion implements BiConsumer<LaunchResult, Throwable> {

    private final BoardShell shell;

    LaunchCompletion(final BoardShell shell) {
        this.shell = Objects.requireNonNull(shell, "shell");
    }

    @Override
    public void accept(final LaunchResult result, final Throwable failure) {
        shell.launcher.completeLaunch(result, failure);
    }
}
