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
        action.execute();
    }
}
