package BoardGames.UserInterface.Themes;

import static org.junit.jupiter.api.Assertions.assertEquals;

import ApplicationFramework.UserInterface.Toolkit.Controls.Theme;
import ApplicationFramework.UserInterface.Toolkit.Core.Theme.Scaling;

import BoardGamesCore.Settings.BoardGameAppearance;

import org.junit.jupiter.api.Test;

/** The interface scale of the appearance sizes the main window's theme. */
class InterfaceScaleTest {

    @Test
    void theWindowsThemeIsScaledByTheInterfaceScale() {
        String before = System.getProperty(UiScale.SCALE_PROPERTY);
        BoardGameAppearance appearance = new BoardGameAppearance();
        appearance.USER_INTERFACE_SCALE.set(150);
        try {
            UiScale.applyScale(appearance);
            Theme theme = ThemeManager.createTheme(false, "Contour", "Standard", false);
            assertEquals(30, Scaling.scale(theme.getSheet(), 20));
        } finally {
            if (before == null) {
                System.clearProperty(UiScale.SCALE_PROPERTY);
            } else {
                System.setProperty(UiScale.SCALE_PROPERTY, before);
            }
        }
    }
}
