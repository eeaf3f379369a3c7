// Stand-in for the game core's OpeningInfo: the opening group and subgroup a game was classified under
package BoardGamesCore.GameTypes;

public record OpeningInfo(String getGroup, String getSubgroup) {
}
