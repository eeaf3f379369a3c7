package BoardGames.UserInterface.repertoire;

import ApplicationFramework.UserInterface.Toolkit.Core.Semantics.RequestResult;

import BoardGames.UserInterface.Components.board.ApplyOutcome;

import java.util.Objects;
import java.util.concurrent.CompletableFuture;
import java.util.function.BiConsumer;

/**
 * Completion of a board focus request: when the window's run of the request ends, hands its answer
 * (carried out, or the failure) to the shell's focus controller, which turns it into the request's
 * outcome.
 */
final class contextMenu implements BiConsumer<Void, Throwable> {

    private final BoardShell shell;
    private final CompletableFuture<ApplyOutcome> future;

    contextMenu(BoardShell shell, CompletableFuture<ApplyOutcome> future) {
        this.shell = Objects.requireNonNull(shell, "shell");
        this.future = Objects.requireNonNull(future, "future");
    }

    @Override
    public void accept(Void done, Throwable failure) {
        // A run that ended without failure carried the request out.
        shell.focusController.completeFrom(future, failure == null ? RequestResult.succeeded(null) : null, failure);
    }
}
