// Stand-in for the toolkit's ThemeToken: the keys of a theme's basic colours
package ApplicationFramework.UserInterface.Toolkit.Core.Theme;

public final class ThemeToken {
    public static final ThemeKey<ThemeAccent> ACCENT = ThemeDefaults.color("ThemeToken.ACCENT", ThemeDefaults.ACCENT);
    public static final ThemeKey<ThemeAccent> FOREGROUND = ThemeDefaults.color("ThemeToken.FOREGROUND", ThemeDefaults.TEXT);
    public static final ThemeKey<ThemeAccent> MUTED_FOREGROUND =
            ThemeDefaults.color("ThemeToken.MUTED_FOREGROUND", ThemeDefaults.MUTED_TEXT);

    private ThemeToken() {
    }
}
