// Stand-in for the toolkit's UpdateBatcher: opens batches of changes to a view's controls
package ApplicationFramework.UserInterface.Toolkit.Controls;

import java.util.Objects;

public class UpdateBatcher {
    private final Runnable onCommit;

    /** {@code onCommit} runs after each batch commits (a repaint of the host, say). */
    public UpdateBatcher(Runnable onCommit) {
        this.onCommit = Objects.requireNonNull(onCommit, "onCommit");
    }

    /** A new batch; its changes apply when the caller commits it. */
    public UpdateBatch begin() {
        return new UpdateBatch(onCommit);
    }

    public UpdateBatch open() {
        return begin();
    }
}
