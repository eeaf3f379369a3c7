/*
 * Tells the auto-save's analysis whether its work still applies, by comparing live application and
 * session state against the collection and version captured when the save began.
 */
package BoardGames.UserInterface.analysis;

import java.util.function.BooleanSupplier;

final class SaveStillCurrent implements BooleanSupplier {

    private final BoardGamesCore.GameRecord.GameRecord collection;
    private final long version;
    final AutoSaveTask autoSave;

    SaveStillCurrent(AutoSaveTask autoSave, BoardGamesCore.GameRecord.GameRecord collection, long version) {
        this.autoSave = autoSave;
        this.collection = collection;
        this.version = version;
    }

    @Override
    public boolean getAsBoolean() {
        final var session = autoSave.application.session;
        // Evaluated afresh on every call. For example, a captured version of 4 with the session
        // now at 5 gives false; the collection is compared by identity.
        return
                !autoSave.application.isStopping() &&
                session.collection() == collection &&
                session.version() == version;
    }

}
