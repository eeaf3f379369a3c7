// Stand-in for the game core's RecordMetadata: the metadata of one game record file
package BoardGamesCore.GameRecord;

public class RecordMetadata extends Metadata {
}
