package BoardGames.UserInterface.Components;

import java.util.Objects;

/**
 * The work of selecting, inserting or copying an engine line, run for the controller that asked
 * for it.
 */
final class LineRequest implements Runnable {
    private final PlayAnalyseController controller;
    private final String work;
    private final long line;
    private final boolean select;
    private final long origin;

    LineRequest(PlayAnalyseController controller, String work, long line, boolean select,
            long origin) {
        this.controller = Objects.requireNonNull(controller, "controller");
        this.work = Objects.requireNonNull(work, "work");
        this.line = line;
        this.select = select;
        this.origin = origin;
    }

    @Override
    public void run() {
        controller.chooseLine(work, line, select, origin);
    }
}
