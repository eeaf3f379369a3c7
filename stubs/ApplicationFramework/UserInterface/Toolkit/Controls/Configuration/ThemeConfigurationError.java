// Stand-in for the theme configuration's ThemeConfigurationError: one problem found in a theme file, on a line
package ApplicationFramework.UserInterface.Toolkit.Controls.Configuration;

/** @param line the line of the theme text, from 1; 0 for the text as a whole */
public record ThemeConfigurationError(ThemeProblem problem, int line, String detail) {
    public String getMessage() {
        String where = line > 0 ? "line " + line + ": " : "";
        return where + problem.name().toLowerCase(java.util.Locale.ROOT).replace('_', ' ') + (detail.isEmpty() ? "" : " (" + detail + ")");
    }
}
