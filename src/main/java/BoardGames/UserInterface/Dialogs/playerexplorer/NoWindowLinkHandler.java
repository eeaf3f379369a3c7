/*
 * Link handler that opens nothing: every request gets an already-failed future holding an
 * IllegalStateException, so callers see the failure through the completion stage rather than as a
 * thrown exception.
 */
package BoardGames.UserInterface.Dialogs.playerexplorer;

import ApplicationFramework.UserInterface.Toolkit.Desktop.LinkRequest;
import ApplicationFramework.UserInterface.Toolkit.Desktop.LinkResult;

import java.util.concurrent.CompletableFuture;
import java.util.concurrent.CompletionStage;
import java.util.function.Function;

final class NoWindowLinkHandler implements Function<LinkRequest, CompletionStage<LinkResult>> {
    @Override public CompletionStage<LinkResult> apply(LinkRequest request) {
        return CompletableFuture.failedFuture(
                new IllegalStateException("Player Explorer has no window to open links through"));
    }
}
