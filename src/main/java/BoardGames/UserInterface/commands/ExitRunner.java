package BoardGames.UserInterface.commands;

import BoardGamesCore.PlayMode;

import java.util.Objects;
import java.util.function.Consumer;

/**
 * Carries a deferred mode switch through the save confirmation: once the user has settled the
 * unsaved changes, the mode being left must still be the current one, or the switch is refused;
 * otherwise the target mode is applied and the follow-up runs.
 */
final class ExitRunner implements Runnable, Consumer<Boolean> {
    private final ModeCommand owner;
    private final PlayMode target;
    private final PlayMode previous;
    private final Runnable followUp;

    ExitRunner(ModeCommand owner, PlayMode target, PlayMode previous, Runnable followUp) {
        this.owner = Objects.requireNonNull(owner, "owner");
        this.target = Objects.requireNonNull(target, "target");
        this.previous = Objects.requireNonNull(previous, "previous");
        this.followUp = Objects.requireNonNull(followUp, "followUp");
    }

    /** Runs the switch after a confirmation that let it go ahead. */
    @Override
    public void run() {
        if (owner.readValue() != previous) {
            // The mode changed while the question was open: this switch no longer applies.
            owner.pendingRefusal = true;
            owner.application.logger.warn(ModeCommand.modeChangeRefusedMessage);
            return;
        }
        owner.pendingRefusal = false;
        owner.applyMode(target, previous);
        followUp.run();
    }

    /** Runs the switch when the confirmation let it go ahead; a refusal leaves the mode as it is. */
    @Override
    public void accept(Boolean proceed) {
        if (proceed != null && proceed) {
            run();
        }
    }
}
