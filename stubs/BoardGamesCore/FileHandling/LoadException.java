// Stand-in for the game core's LoadException: a game file that cannot be read, with what was read before the fault
package BoardGamesCore.FileHandling;

import BoardGamesCore.GameRecord.GameRecord;

public class LoadException extends Exception {
    private final GameRecord partialRecord;
    private final int gameNumber;
    private final String variation;
    private final int position;

    /**
     * @param partialRecord the games read before the fault, or null (also when none was read)
     * @param gameNumber number (from 1) of the game with the fault, 0 when not in a game
     * @param variation line of the game with the fault, or null
     * @param position ply of the line at which the fault lies, 0 when not at a move
     */
    public LoadException(String message, GameRecord partialRecord, int gameNumber, String variation, int position,
            Throwable cause) {
        super(message, cause);
        // A fault before any game was read leaves nothing to show.
        this.partialRecord = partialRecord == null || partialRecord.size() == 0 ? null : partialRecord;
        this.gameNumber = gameNumber;
        this.variation = variation;
        this.position = position;
    }

    public LoadException(String message, Throwable cause) {
        this(message, null, 0, null, 0, cause);
    }

    public GameRecord getPartialRecord() {
        return partialRecord;
    }

    public int getGameNumber() {
        return gameNumber;
    }

    public String getVariation() {
        return variation;
    }

    public int getPosition() {
        return position;
    }
}
