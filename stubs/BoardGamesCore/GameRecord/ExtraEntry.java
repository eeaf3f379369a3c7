// Stand-in for the game core's ExtraEntry: one extra header tag of a game (name and value)
package BoardGamesCore.GameRecord;

public record ExtraEntry(String getKey, String getValue) {
}
