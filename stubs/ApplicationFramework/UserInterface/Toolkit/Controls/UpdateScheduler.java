// Stand-in for the toolkit's UpdateScheduler: opens batches of changes to a component's controls
package ApplicationFramework.UserInterface.Toolkit.Controls;

import java.util.Objects;

public class UpdateScheduler {
    private final Runnable onCommit;

    /** {@code onCommit} runs after each batch commits (a repaint of the host, say). */
    public UpdateScheduler(Runnable onCommit) {
        this.onCommit = Objects.requireNonNull(onCommit, "onCommit");
    }

    /** A new batch; its changes apply when the caller commits it. */
    public UpdateBatch newBatch() {
        return new UpdateBatch(onCommit);
    }

    /** Runs {@code task} later on the toolkit's thread (Swing's), after the events now queued. */
    public void post(Runnable task) {
        javax.swing.SwingUtilities.invokeLater(Objects.requireNonNull(task, "task"));
    }
}
