// Stand-in for the toolkit's UpdateScope: a part of a window whose controls change together
package ApplicationFramework.UserInterface.Toolkit.Controls;

import java.util.Objects;

public class UpdateScope implements UiContext {
    private final Runnable onCommit;

    /** {@code onCommit} runs after each batch commits (a repaint of the host, say). */
    public UpdateScope(Runnable onCommit) {
        this.onCommit = Objects.requireNonNull(onCommit, "onCommit");
    }

    /** A new batch; its changes apply when the caller commits it. */
    @Override
    public UpdateBatch beginBatch() {
        return new UpdateBatch(onCommit);
    }
}
