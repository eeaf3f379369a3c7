// Stand-in for the game core's GameSnapshot: the game session's library and game as they stand at one moment
package BoardGamesCore.session.control;

import BoardGamesCore.GameRecord.GameRecord;
import BoardGamesCore.GameRecord.records.RecordSummary;

/** A copy of the open library, the game that was shown and the ply it was shown at. */
public record GameSnapshot(GameRecord library, RecordSummary game, int ply) {
}
