/*
 * Tracks one tablebase collection's download through the stages waiting, starting, running,
 * completed and failed, and turns that state into an EngineDownloadRow for display. Callers move
 * the stage forward with start, updateProgress, complete and fail. createRow then reads the stage
 * to pick the size text and the localized status text, using the EndgameDownloadDialog helpers to
 * format bytes and percentages.
 */
package BoardGames.UserInterface.Dialogs;

import BoardGamesCore.Endgame.Tablebases.TablebaseCollection;
import BoardGamesCore.Settings.BoardGameLocalization;

import java.util.Objects;

/// Holds the status of a single database download.
final class DatabaseDownloadStatus
{
    /**
     * Stage codes held in stage; formatSizes and describeStatus switch on them, and describeStatus
     * treats any value outside the first four like a failure.
     */
    private static final int STAGE_WAITING = 0;
    private static final int STAGE_STARTING = 1;
    private static final int STAGE_RUNNING = 2;
    private static final int STAGE_COMPLETED = 3;
    private static final int STAGE_FAILED = 4;

    final TablebaseCollection type;
    /**
     * Package-visible and starts at STAGE_WAITING, so a new status shows the waiting text and an
     * empty size column.
     */
    int stage = STAGE_WAITING;
    private int progress;
    private long bytesDownloaded;
    private long bytesTotal;
    private String errorMessage = "";

    DatabaseDownloadStatus(
        final TablebaseCollection databaseType)
    {
        this.type = Objects.requireNonNull(databaseType, "type");
    }

    /// Marks this database as starting and resets its progress.
    final void start()
    {
        stage = STAGE_STARTING;
        progress = 0;
    }

    /// Records the download progress of this database.
    final void updateProgress(
        final long bytesDownloaded,
        final long bytesTotal)
    {
        this.stage = STAGE_RUNNING;
        // Each counter only grows: after 500 of 1000 bytes, a later report of 300 leaves 500, and
        // a reported total of 0 never erases a known total.
        this.bytesDownloaded = Math.max(this.bytesDownloaded, bytesDownloaded);
        this.bytesTotal = Math.max(this.bytesTotal, bytesTotal);
        final var bytesDownloadedValue = bytesDownloaded;
        final var bytesTotalValue = bytesTotal;
        // The percentage is computed from this call's arguments and kept only when larger than the
        // stored one, so the bar never moves back.
        final var progressValue = EndgameDownloadDialog.percentOf(bytesDownloadedValue, bytesTotalValue);
        this.progress = Math.max(this.progress, progressValue);
    }

    /// Marks this database as completed.
    final void complete()
    {
        this.stage = STAGE_COMPLETED;
        // Completion fixes progress at 10_000 whatever byte counts were last reported.
        this.progress = 10_000;
    }

    /// Marks this database as failed with the given error message.
    void fail(
        final String errorMessage)
    {
        this.stage = STAGE_FAILED;
        // A null message is stored as an empty string, so the failure pattern in describeStatus
        // always gets a String argument.
        this.errorMessage = errorMessage == null ? "" : errorMessage;
    }

    /// Creates the row shown for this database.
    EngineDownloadRow createRow(
        final BoardGameLocalization localization)
    {
        return new EngineDownloadRow(
            this.type.getName(),
            this.progress,
            EndgameDownloadDialog.formatPercent(this.progress),
            this.formatSizes(),
            this.describeStatus(localization));
    }

    /// Formats the byte totals shown for this database.
    private String formatSizes()
    {
        final var downloaded = EndgameDownloadDialog.formatBytes(this.bytesDownloaded);
        final var total = EndgameDownloadDialog.formatBytes(this.bytesTotal);
        return switch (this.stage)
        {
            case STAGE_RUNNING ->
            {
                yield downloaded + "  /  " + total;
            }
            case STAGE_COMPLETED ->
            {
                // When no total was ever reported, the collection's declared size is shown
                // instead.
                final var expectedSize = this.bytesTotal > 0
                    ? this.bytesTotal
                    : this.type.getSize();
                yield EndgameDownloadDialog.formatBytes(expectedSize);
            }
            case STAGE_FAILED ->
            {
                // A failure shows the last counts only if some total had been reported; otherwise
                // the size column stays empty.
                if (this.bytesTotal > 0)
                {
                    yield downloaded + "  /  " + total;
                }
                yield "";
            }
            default ->
            {
                yield "";
            }
        };
    }

    /// Returns the user-visible database status.
    private String describeStatus(
        final BoardGameLocalization localization)
    {
        return switch (this.stage)
        {
            case STAGE_WAITING ->
            {
                yield localization.ENDGAME_DATABASE_DOWNLOAD_WAITING.getValue();
            }
            case STAGE_STARTING ->
            {
                yield localization.ENDGAME_DATABASE_DOWNLOAD_STARTING.getValue();
            }
            case STAGE_RUNNING ->
            {
                // While running, the status is a single space; the percent and size columns carry
                // the progress.
                yield " ";
            }
            case STAGE_COMPLETED ->
            {
                yield localization.ENDGAME_DATABASE_DOWNLOAD_COMPLETED.getValue();
            }
            default ->
            {
                // The localized failure text is a format pattern filled with the stored message,
                // which may be empty.
                yield String.format(
                    localization.ENDGAME_DATABASE_DOWNLOAD_FAILED.getValue(),
                    this.errorMessage);
            }
        };
    }
}
