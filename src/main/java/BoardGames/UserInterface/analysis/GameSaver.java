/*
 * Starts explicit saves of a game collection through three entry points that differ in how they
 * supply the games and the version stamp, and funnels each into performSave. performSave builds
 * the dialog title and a delayed dialog opener and hands everything to a SaveSession. save
 * captures the live collection through a SaveRetryTask tied to the current window and collection.
 * saveAt saves a fixed collection at a caller-given stamp, and saveFrom takes both supplier and
 * stamp from a GameLoader. Each returns the boolean from SaveSession.openDialog.
 */
package BoardGames.UserInterface.analysis;

import BoardGames.UserInterface.BoardGameApplication;
import BoardGames.UserInterface.Dialogs.DelayedDialogOpener;


import java.nio.file.Path;
import java.util.Objects;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.function.Supplier;

/**
 * Entry points for explicit saves of a game collection.
 */
public final class GameSaver {

    static final String unableToSaveTitle = "Unable to save game library";

    static final String captureFailedMessage = "The explicit save could not capture the games: they kept changing, or the collection or window changed";

    static final String endingFailedMessage = "The save's ending could not reach the application's event thread";

    static final long timeoutMillis = 2_000;

    public static boolean save(BoardGameApplication unsafeApplicationReference,
                               BoardGamesCore.GameRecord.GameRecord requestedCollection, boolean pauseEvents,
                               SaveCallback save_callback) {
        BoardGameApplication application = Objects.requireNonNull(unsafeApplicationReference,"application");
        BoardGamesCore.GameRecord.GameRecord collection = Objects.requireNonNull(requestedCollection, "collection");
        // The session version read here becomes the request stamp passed to performSave for this
        // save.
        final var snapshot = application.session.version();
        final var modal_dialog =
                new AtomicBoolean(true);
        final var dialog_state =
                application.mainWindow();
        final var current_collection =
                application.session.collection();
        final var scheduler = application.scheduler();
        // The retry task receives the window, the session's collection and the scheduler as they
        // are at this moment, plus a modal flag that starts true.
        final var shutdown_guard = new SaveRetryTask(application, collection,
                scheduler, modal_dialog, dialog_state, current_collection);

        // The attempt is started before the supplier wraps the task and before the save session is
        // built, so the supplier passed below refers to an attempt already begun.
        shutdown_guard.startAttempt();
        final var result = new CapturedSnapshotSupplier(shutdown_guard);

        // explicit_snapshot is false here, so the games come from the captured supplier, while
        // collection.snapshot() provides the path used for the title.
        final boolean saveIsAllowed = performSave(application, collection.snapshot(), result,
                snapshot, pauseEvents, false, save_callback);
        // A refused save cancels the retry task started above; an allowed save leaves it running
        // for the session.
        if (!saveIsAllowed)
            shutdown_guard.cancel();
        return saveIsAllowed;
    }

    /**
     * Saves the given collection as it is: FixedSnapshotSupplier wraps that same collection, the
     * caller's stamp is used without reading the session, and explicit_snapshot is true.
     */
    public static boolean saveAt(BoardGameApplication application,
            BoardGamesCore.GameRecord.GameRecord collection, long snapshot, boolean block_events,
            SaveCallback save_callback) {

        return performSave(application, collection, new FixedSnapshotSupplier(collection), snapshot, block_events, true, save_callback);

    }

    /**
     * The loader supplies both the games and the stamp; the current record's snapshot only gives
     * the path, and events are never paused for this entry point.
     */
    public static boolean saveFrom(BoardGameApplication application,
            BoardGamesCore.GameRecord.GameRecord current_record, GameLoader game_loader, SaveCallback save_callback) {

        final var snapshot_supplier = game_loader.gameSupplier();

        return performSave(application, current_record.snapshot(),
                snapshot_supplier, game_loader.getStamp(), false, false, save_callback
        );

    }

    /**
     * Starts an explicit save of the given snapshot, titled with the save
     * file's name, and reports to the given sink.
     */
    private static boolean performSave(BoardGameApplication application,
                                       BoardGamesCore.GameRecord.GameRecord snapshot_collection,
                                       Supplier<BoardGamesCore.GameRecord.GameRecord> requestedGameRecordSupplier, long request_stamp,
                                       boolean pauseEvents, boolean explicit_snapshot, SaveCallback result_sink) {
        // These checks fail with a NullPointerException naming the argument before any dialog is
        // scheduled; the supplier itself is not checked here.
        final var checked_application = Objects.requireNonNull(application, "application");
        final var snapshot = Objects.requireNonNull(snapshot_collection, "snapshot");
        final var sink = Objects.requireNonNull(result_sink, "sink");
        final var file_format = checked_application.getFileFormat();
        final Path path = snapshot.path();
        final Path file_name = path.getFileName();
        // getFileName is null for a path with no name elements, such as a root, and then the whole
        // path names the save. For example, /games/club.games gives a title of the FILE_SAVE text
        // followed by ": club.games".
        final String name = file_name == null ? path.toString() : file_name.toString();
        final String title = checked_application.texts.FILE_SAVE.text() + ": " + name;
        final var dialog_opener = DelayedDialogOpener.schedule(checked_application, 2000L);
        return new SaveSession(checked_application, snapshot, requestedGameRecordSupplier, request_stamp,
                pauseEvents, explicit_snapshot, file_format, title, dialog_opener, sink).openDialog();
    }

    private GameSaver() {}
}
