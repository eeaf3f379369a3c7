// Stand-in for the game core's EndgameDrill: a won endgame position to play out, and the side the user plays
package BoardGamesCore.Endgame.drill;

import BoardGamesCore.GameRecord.Position.Position;
import BoardGamesCore.GameRecord.Position.Side;

public record EndgameDrill(Position<?, ?, ?> position, Side userSide) {
}
