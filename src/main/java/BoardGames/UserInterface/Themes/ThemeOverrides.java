package BoardGames.UserInterface.Themes;

/**
 * The theme choices a parsed theme was resolved under.
 *
 * @param dark whether the dark variant was chosen
 * @param style the layout style
 * @param colour the colour variant
 * @param scale the user interface scale in percent
 */
public record ThemeOverrides(boolean dark, String style, String colour, int scale) {
}
