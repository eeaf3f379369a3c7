package BoardGames.UserInterface.commands;

import ApplicationFramework.UserInterface.Commands.Command;

import BoardGames.UserInterface.BoardGameApplication;
import BoardGames.UserInterface.Components.board.BoardPresenter;
import BoardGames.UserInterface.repertoire.BoardShell;

import java.util.Objects;
import java.util.function.Consumer;

/**
 * Static helpers only; the private constructor keeps the class from being instantiated.
 */
public final class BoardActions {

    public static final String ACTION_LABEL = "Your action on the board";

    private BoardActions() {
    }

    /**
     * Runs a command that acts directly on the board, unless the application is closing, and reports any failure.
     * @param application The application.
     * @param command The command to run.
     */
    public static void runCommand(BoardGameApplication application, Command<?> command) {
        Objects.requireNonNull(application, "application");
        Objects.requireNonNull(command, "command");
        // While the application is closing, the command is skipped silently and nothing is
        // reported.
        if (application.isStopping()) {
            return;
        }
        // The finally block also runs when reporting re-throws because there is no shell, so the
        // interrupt flag is cleared either way.
        try {
            command.run();
        } catch (RuntimeException failure) {
            // Only runtime exceptions are reported; an Error passes through unchanged.
            reportCommandFailure(application, command, failure);
        } finally {
            // Clears any interrupt left behind by the command.
            Thread.interrupted();
        }
    }

    /**
     * Reports a failure produced by a board command through the board shell, or re-throws it when there is no shell.
     */
    public static void reportCommandFailure(BoardGameApplication application, Command<?> command,
            RuntimeException failure) {
        Objects.requireNonNull(application, "application");
        Objects.requireNonNull(command, "command");
        Objects.requireNonNull(failure, "failure");
        BoardShell repertoire = application.getShell();
        if (repertoire == null) {
            // With no shell the original failure goes back to the caller, so in runCommand it
            // escapes after the finally block.
            throw failure;
        }
        repertoire.commandFailed(command, failure);
    }

    /**
     * Reports a failure with the given text through the board shell, or re-throws it when there is no shell.
     */
    public static void reportMessageFailure(BoardGameApplication application, String text, RuntimeException failure) {
        Objects.requireNonNull(application, "application");
        Objects.requireNonNull(failure, "failure");
        BoardShell repertoire = application.getShell();
        if (repertoire == null) {
            throw failure;
        }
        repertoire.commandFailed(text, failure);
    }

    /**
     * The handler is built from the application and the presenter's failure reporter.
     */
    public static Consumer<Throwable> createErrorHandler(BoardGameApplication application) {
        Objects.requireNonNull(application, "application");
        return new StartupContext(application, BoardPresenter.failureReporter());
    }
}
