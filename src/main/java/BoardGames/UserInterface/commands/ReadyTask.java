package BoardGames.UserInterface.commands;

import java.util.Objects;

/** Runs the analysis command that was chosen before its engine was ready, now that it is. */
final class ReadyTask implements Runnable {
    private final AnalysisAction action;

    ReadyTask(AnalysisAction action) {
        this.action = Objects.requireNonNull(action, "action");
    }

    @Override
    public void run() {
        // The waiting request is taken up here; while it stays pending the command refuses to run.
        action.pending = false;
        action.execute();
    }
}
