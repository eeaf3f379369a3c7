// Stand-in for the game core's MistakePosition: a position of a game where the player's move lost the most
package BoardGamesCore.GameRecord.Review;

import BoardGamesCore.GameRecord.Move.Move;
import BoardGamesCore.GameRecord.Position.Position;
import BoardGamesCore.GameRecord.Position.Side;
import BoardGamesCore.GameRecord.Records.RecordSummary;

/** lossPercent is the share of the mover's winning chances that the played move gave away. */
public record MistakePosition(RecordSummary getGame, int getPly, Side getSideToMove, Position<?, ?, ?> getPositionBefore,
        Move getPlayedMove, Move getBestMove, double getLossPercent) {
}
