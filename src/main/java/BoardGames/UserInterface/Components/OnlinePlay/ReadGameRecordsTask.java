/*
 * Callable that hands the display name and raw record arrays to the events object, which does the
 * decoding and builds the single game record that call returns.
 */
package BoardGames.UserInterface.Components.OnlinePlay;

import BoardGamesCore.GameRecord.GameRecord;

import java.util.concurrent.Callable;

/** Decodes a downloaded tournament's game records into one record, off the event thread. */
final class ReadGameRecordsTask implements Callable<GameRecord> {
    private final OnlinePlayEvents events;
    private final String displayName;
    /**
     * One byte array per game record, held as passed in, without a copy.
     */
    private final byte[][] gameRecords;

    ReadGameRecordsTask(OnlinePlayEvents events, String displayName, byte[][] gameRecords) {
        this.events = events;
        this.displayName = displayName;
        this.gameRecords = gameRecords;
    }

    @Override
    public GameRecord call() {
        // Whatever readGameRecords throws reaches the caller of call unchanged.
        return events.readGameRecords(displayName, gameRecords);
    }
}
