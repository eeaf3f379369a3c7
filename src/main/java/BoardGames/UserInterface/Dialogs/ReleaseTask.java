package BoardGames.UserInterface.Dialogs;

import java.util.Objects;

/**
 * Runs, on the executor, an action that waited in {@link MessageBoxes} until no box was open.
 */
final class ReleaseTask implements Runnable {

    private final MessageBoxes boxes;
    private final Runnable action;

    ReleaseTask(final MessageBoxes boxes, final Runnable action) {
        this.boxes = Objects.requireNonNull(boxes, "boxes");
        this.action = Objects.requireNonNull(action, "action");
    }

    @Override
    public void run() {
        // A box opened meanwhile makes the action wait again, behind that box.
        boxes.whenNoBoxOpen(action);
    }
}
