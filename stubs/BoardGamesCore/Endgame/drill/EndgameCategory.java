// Stand-in for the game core's EndgameCategory: a kind of endgame to drill, such as king and rook against king
package BoardGamesCore.Endgame.drill;

/** The key names the material, e.g. "KRK"; the display name is shown to the user. */
public record EndgameCategory(String key, String displayName) {
}
