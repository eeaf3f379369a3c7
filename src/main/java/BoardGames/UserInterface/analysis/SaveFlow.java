package BoardGames.UserInterface.analysis;

import BoardGames.UserInterface.BoardGameApplication;

import BoardGamesCore.GameRecord.GameRecord;

import java.util.Objects;

/**
 * The save before the exit: asks whether the open games are to be saved (save, do not save, or
 * cancel), saves them when asked, and tells the callback whether the exit may go on. With nothing
 * unsaved it goes on at once; the auto-save library is saved without asking.
 */
public final class SaveFlow {

    private SaveFlow() {
    }

    /**
     * Starts the question; {@code gameRecord} is what is written when the user chooses to save.
     * The callback hears {@code true} once the games are saved or the user chose not to save
     * them, {@code false} when he cancelled or the save failed.
     *
     * @return {@code true}: the flow always continues asynchronously
     */
    public static boolean save(final BoardGameApplication application, final GameRecord gameRecord,
            final long timeSeconds, final boolean pauseEvents, final SaveCallback callback) {
        Objects.requireNonNull(gameRecord, "gameRecord");
        Objects.requireNonNull(callback, "callback");
        // The program's own libraries (the auto-save library, in the settings folder) are saved
        // without a question, as the question leaves them out.
        if (application.session.openRecord().isInSettingsFolder(application.settings)) {
            return GameSaver.save(application, gameRecord, pauseEvents, callback);
        }
        final boolean unsaved = application.session.isModified();
        application.autoSave.showOptions(new SaveConfirmationSink() {
            @Override
            public void complete(final boolean goAhead) {
                // The question writes the games when the user chose to save them; the snapshot, without
                // its empty game, is written here. Chosen not to save, or nothing unsaved: the exit goes on at once.
                if (!goAhead || !unsaved || application.session.isModified()) {
                    callback.onSaveFinished(goAhead);
                    return;
                }
                if (gameRecord.path() == null) {
                    gameRecord.setPath(application.session.openRecord().path());
                }
                if (!GameSaver.save(application, gameRecord, pauseEvents, callback)) {
                    callback.onSaveFinished(false);
                }
            }

            @Override
            public void cancel() {
                callback.onSaveFinished(false);
            }

            @Override
            public String heading() {
                return application.localization.EXIT.text();
            }
        });
        return true;
    }
}
