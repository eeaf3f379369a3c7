package BoardGames.UserInterface.Dialogs;

import BoardGames.UserInterface.BoardGameApplication;

import BoardGamesCore.Services.Endgame.EndgameFile;
import BoardGamesCore.Services.Endgame.EndgameService;
import BoardGamesCore.Settings.BoardGameSettings;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * The endgame database download, as the Download endgame database command starts it: the choice
 * of databases and folder ({@link EndgameDownloadDialog2}), then the download itself with its
 * progress ({@link EndgameDownloadDialog}). The chosen folder becomes the database folder setting.
 */
public final class EndgameDownloads {
    private EndgameDownloads() {
    }

    /** Opens the choice of databases over the main window. */
    public static void open(BoardGameApplication application) {
        Objects.requireNonNull(application, "application");
        EndgameService service = EndgameService.fromSettings();
        EndgameDownloadDialog2 choice = new EndgameDownloadDialog2(application, service.specification());
        choice.show(application.mainWindow(), selection -> {
            if (selection != null) start(application, service, selection);
        });
    }

    /** Starts the download of the chosen databases and shows its progress. */
    static DatabaseDownload start(BoardGameApplication application, EndgameService service,
            EndgameSelection selection) {
        ((BoardGameSettings) application.settings).DATABASE_PATH.set(selection.folder().toString());
        List<EndgameFile> files = new ArrayList<>();
        for (var tablebase : selection.tablebases()) files.add(new EndgameFile(tablebase, selection.folder()));
        DatabaseDownload download = EndgameDownloadDialog.createDownload(application, service, files);
        EndgameDownloadDialog progress = new EndgameDownloadDialog(application, download);
        progress.show(application.mainWindow(), ignored -> { });
        download.start(progress::fallbackOutcome);
        return download;
    }
}
