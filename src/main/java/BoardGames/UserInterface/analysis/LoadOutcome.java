package BoardGames.UserInterface.analysis;

import BoardGamesCore.FileHandling.LoadException;
import BoardGamesCore.GameRecord.GameRecord;

/**
 * What reading one file gave: the collection read, or the failure that stopped the reading.
 */
final class LoadOutcome {

    private final GameRecord record;
    private final LoadException error;

    /**
     * @param record the collection read, or null after a failure
     * @param error  the failure, or null after a successful read
     */
    LoadOutcome(GameRecord record, LoadException error) {
        if ((record == null) == (error == null)) {
            throw new IllegalArgumentException("a load outcome holds either a collection or a failure");
        }
        this.record = record;
        this.error = error;
    }

    GameRecord getRecord() {
        return record;
    }

    LoadException getError() {
        return error;
    }

}
