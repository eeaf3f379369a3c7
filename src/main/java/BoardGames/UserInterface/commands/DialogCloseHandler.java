package BoardGames.UserInterface.commands;

import java.util.Objects;
import java.util.function.Consumer;

/**
 * Told when the insights dialog closed, and whether it closed committing its changes: a committing
 * close schedules the command's completion.
 */
final class DialogCloseHandler implements Consumer<Boolean> {
    private final InsightsDialogAction owner;

    DialogCloseHandler(InsightsDialogAction owner) {
        this.owner = Objects.requireNonNull(owner, "owner");
    }

    @Override
    public void accept(Boolean committed) {
        owner.state.scheduleCompletion(committed != null && committed);
    }
}
