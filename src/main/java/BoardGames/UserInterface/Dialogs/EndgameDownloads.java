package BoardGames.UserInterface.Dialogs;

import BoardGames.UserInterface.BoardGameApplication;

import BoardGamesCore.Services.Endgame.EndgameFile;
import BoardGamesCore.Services.Endgame.EndgameService;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.function.Consumer;

/**
 * The endgame database download, as the Download endgame database command starts it: the choice
 * of databases and folder ({@link EndgameSelectionDialog}), then the download itself with its
 * progress ({@link EndgameDownloadDialog}). The chosen folder becomes the database folder setting.
 */
public final class EndgameDownloads {
    private EndgameDownloads() {
    }

    /** Opens the choice of databases over the main window. */
    public static void open(BoardGameApplication application) {
        open(application, ended -> { });
    }

    /**
     * Opens the choice of databases over the main window; {@code ended} hears whether databases
     * were downloaded, once the choice is cancelled or the progress dialog is closed.
     */
    public static void open(BoardGameApplication application, Consumer<Boolean> ended) {
        Objects.requireNonNull(application, "application");
        EndgameService service = EndgameService.fromSettings();
        EndgameSelectionDialog choice = new EndgameSelectionDialog(application, service.specification());
        choice.show(application.mainWindow(), selection -> {
            if (selection != null) start(application, service, selection, ended);
            else ended.accept(false);
        });
    }

    /** Starts the download of the chosen databases and shows its progress. */
    static DatabaseDownload start(BoardGameApplication application, EndgameService service,
            EndgameSelection selection) {
        return start(application, service, selection, ended -> { });
    }

    static DatabaseDownload start(BoardGameApplication application, EndgameService service,
            EndgameSelection selection, Consumer<Boolean> ended) {
        application.settings.DATABASE_PATH.set(selection.folder().toString());
        List<EndgameFile> files = new ArrayList<>();
        for (var tablebase : selection.tablebases()) files.add(new EndgameFile(tablebase, selection.folder()));
        DatabaseDownload download = EndgameDownloadDialog.createDownload(application, service, files);
        EndgameDownloadDialog progress = new EndgameDownloadDialog(application, download);
        progress.show(application.mainWindow(), ignored -> ended.accept(download.succeeded()));
        download.start(progress::fallbackOutcome);
        return download;
    }
}
