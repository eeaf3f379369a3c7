package BoardGames.UserInterface.Dialogs;

import java.util.List;
import java.util.Objects;

/**
 * What the endgame download dialog shows at one moment.
 *
 * @param overallText     the state of the whole download
 * @param overallProgress the overall progress, 0 to 100
 * @param overallCount    the files finished of all, as text
 * @param rows            one row per file, in the download's order
 * @param running         whether the download still runs
 */
record DownloadSnapshot(String overallText, int overallProgress, String overallCount,
        List<EngineDownloadRow> rows, boolean running) {

    DownloadSnapshot {
        Objects.requireNonNull(overallText, "overallText");
        Objects.requireNonNull(overallCount, "overallCount");
        rows = List.copyOf(rows);
    }

    boolean isRunning() {
        return running;
    }
}
