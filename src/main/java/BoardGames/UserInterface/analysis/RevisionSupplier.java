package BoardGames.UserInterface.analysis;

import BoardGamesCore.GameRecord.GameRecord;

import java.util.function.Supplier;

/**
 * Supplies the record to save together with the session revision it was captured at, and the
 * retries behind the capture, so that a cancelled save can stop them.
 */
interface RevisionSupplier extends Supplier<GameRecord> {

    /** The retries that capture the record. */
    SaveRetryTask retries();

    /** The session revision of the record last supplied. */
    long revision();

}
