package BoardGames.UserInterface.repertoire;

import ApplicationFramework.UserInterface.Toolkit.Core.Semantics.RequestResult;

import BoardGames.UserInterface.Components.board.ApplyOutcome;

import java.util.Objects;
import java.util.concurrent.CompletableFuture;
import java.util.function.BiConsumer;

/**
 * Completion of a board focus request: hands the window's answer to the shell's focus controller,
 * which turns it into the request's outcome.
 */
final class contextMenu implements BiConsumer<RequestResult, Throwable> {

    private final BoardShell shell;
    private final CompletableFuture<ApplyOutcome> future;

    contextMenu(BoardShell shell, CompletableFuture<ApplyOutcome> future) {
        this.shell = Objects.requireNonNull(shell, "shell");
        this.future = Objects.requireNonNull(future, "future");
    }

    @Override
    public void accept(RequestResult result, Throwable failure) {
        shell.focusController.completeFrom(future, result, failure);
    }
}
