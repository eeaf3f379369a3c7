package BoardGames.UserInterface.Dialogs;

import BoardGamesCore.Services.Endgame.EndgameFile;
import BoardGamesCore.Services.Endgame.EndgameService;

import java.io.IOException;
import java.util.Objects;
import java.util.function.BiConsumer;

/**
 * Fetches endgame database files from the endgame service, one after another on a thread of its
 * own.
 */
final class DownloadService {
    private final EndgameService service;

    DownloadService(EndgameService service) {
        this.service = Objects.requireNonNull(service, "service");
    }

    /** Fetches one file, reporting the bytes fetched and the total. */
    void fetch(EndgameFile file, BiConsumer<Long, Long> progress) throws IOException {
        service.download(file, progress);
    }

    /** Runs {@code task} on a new background thread and returns it. */
    Thread start(Runnable task) {
        Thread thread = new Thread(task, "endgame-download");
        thread.setDaemon(true);
        thread.start();
        return thread;
    }
}
