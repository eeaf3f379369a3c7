// Stand-in for the toolkit's SkinKey: the values a control skin's colour set gives
package ApplicationFramework.UserInterface.Toolkit.Core.Theme;

public enum SkinKey {
    BACKGROUND, BACKGROUND_MIX, CHECK_ACCENT
}
