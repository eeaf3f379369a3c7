package BoardGames.UserInterface.Components.OnlinePlay;

import ApplicationFramework.UserInterface.Toolkit.Controls.BatchAction;
import ApplicationFramework.UserInterface.Toolkit.Core.StepResult;

/**
 * Restarts an {@link AutoAdvanceControl}: records the current time as its start and
 * starts or stops its ticking by the given flag.
 */
final class RestartAction extends BatchAction {

    // True to start the timed tick; false to stop it.
    private final boolean restartNow;
    final AutoAdvanceControl owner;

    RestartAction(AutoAdvanceControl owner, boolean restartNow) {
        super();
        this.owner = owner;
        this.restartNow = restartNow;
    }

    @Override
    protected StepResult perform() {
        // The start time is recorded whether ticking starts or stops, so the next run measures
        // from this restart.
        owner.elapsed = owner.currentTime();
        owner.running = restartNow;

        // Reads the flag just written, so ticking always matches restartNow.
        if (owner.running) {
            owner.startTicking();
        } else {
            owner.stopTicking();
        }

        return StepResult.DONE;
    }
}
