package BoardGames.UserInterface.Dialogs;

import ApplicationFramework.UserInterface.Toolkit.Controls.Label;
import ApplicationFramework.UserInterface.Toolkit.Controls.ProgressBar;

import java.util.Objects;

/**
 * The controls of one file row of the endgame download dialog that a refresh rewrites.
 *
 * @param sizeLabel     the file size beside the name
 * @param bar           the download progress bar
 * @param progressLabel the progress text below the bar
 * @param statusLabel   the status text below the bar
 */
record DownloadRowView(Label sizeLabel, ProgressBar bar, Label progressLabel, Label statusLabel) {

    DownloadRowView {
        Objects.requireNonNull(sizeLabel, "sizeLabel");
        Objects.requireNonNull(bar, "bar");
        Objects.requireNonNull(progressLabel, "progressLabel");
        Objects.requireNonNull(statusLabel, "statusLabel");
    }
}
