// Stand-in for the game core's PackedMoveCodec (BoardGamesCore.GameRecord)
package BoardGamesCore.GameRecord;

public class PackedMoveCodec {
}
