package BoardGames.UserInterface.Dialogs;

import java.util.Objects;

/**
 * One file row of the endgame database download: the database's name, how far its download has
 * come, and the texts shown for it.
 *
 * @param name         the database's name
 * @param progress     the percentage downloaded, 0 to 100
 * @param progressText the percentage as text
 * @param sizeText     the downloaded and total sizes as text
 * @param status       the state of the download as text
 */
record EngineDownloadRow(String name, int progress, String progressText, String sizeText,
        String status) {

    EngineDownloadRow {
        Objects.requireNonNull(name, "name");
        Objects.requireNonNull(progressText, "progressText");
        Objects.requireNonNull(sizeText, "sizeText");
        Objects.requireNonNull(status, "status");
    }
}
