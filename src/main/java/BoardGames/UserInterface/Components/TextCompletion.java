package BoardGames.UserInterface.Components;

import java.util.Objects;
import java.util.function.BiConsumer;

/**
 * Ends a reset of the workspace's annotation editor: once the editor shows the stored text again,
 * edits are committed again.
 */
final class TextCompletion implements BiConsumer<Object, Throwable> {
    private final GameWorkspace workspace;

    TextCompletion(GameWorkspace workspace) {
        this.workspace = Objects.requireNonNull(workspace, "workspace");
    }

    @Override
    public void accept(Object result, Throwable failure) {
        // Cleared whether or not the reset succeeded, so a failed reset does not block every
        // later commit.
        workspace.pending = false;
    }
}
