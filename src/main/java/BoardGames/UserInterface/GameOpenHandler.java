package BoardGames.UserInterface;

import BoardGamesCore.FileHandling.LoadException;
import BoardGamesCore.GameRecord.GameRecord;

import CommonLibrary.loading.LoadOptions;

import java.io.File;
import java.util.Objects;

/**
 * Hears how the read of the last file at start ended and passes it on to the application, which
 * tells the autosave manager.
 */
final class GameOpenHandler {
    private final BoardGameApplication application;

    GameOpenHandler(final BoardGameApplication application) {
        this.application = Objects.requireNonNull(application, "application");
    }

    void loaded(final LoadOptions options, final File source, final GameRecord record) {
        application.onFileLoaded(options, source, record);
    }

    void failed(final LoadOptions options, final File source, final LoadException failure) {
        application.onFileLoadFailed(options, source, failure);
    }
}
