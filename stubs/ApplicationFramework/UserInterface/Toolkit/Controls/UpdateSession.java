// Stand-in for the toolkit's UpdateSession: a session in which a window's controls are changed in batches
package ApplicationFramework.UserInterface.Toolkit.Controls;

import java.util.Objects;

public class UpdateSession implements UiContext {
    private final Runnable onCommit;

    /** {@code onCommit} runs after each batch commits (a repaint of the host, say). */
    public UpdateSession(Runnable onCommit) {
        this.onCommit = Objects.requireNonNull(onCommit, "onCommit");
    }

    /** A new batch; its changes apply when the caller commits it. */
    public UpdateBatch begin() {
        return new UpdateBatch(onCommit);
    }

    @Override
    public UpdateBatch beginBatch() {
        return begin();
    }
}
