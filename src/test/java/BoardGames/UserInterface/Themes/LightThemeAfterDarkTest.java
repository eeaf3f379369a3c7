/*
 * Applies a dark theme and then a light one through UiScale.applyTheme on the event thread, and
 * reads the look and feel's control colour after each. The dark theme must give 0x3C3F41, and the
 * light one the colour a fresh Nimbus look and feel has, so no dark value may linger. Afterward
 * the theme system properties and the earlier look and feel are put back.
 */
package BoardGames.UserInterface.Themes;

import static org.junit.jupiter.api.Assertions.assertEquals;

import BoardGamesCore.Settings.BoardGameAppearance;

import java.awt.Color;
import java.awt.EventQueue;
import java.util.List;
import java.util.Properties;

import javax.swing.LookAndFeel;
import javax.swing.UIManager;
import javax.swing.plaf.nimbus.NimbusLookAndFeel;

import org.junit.jupiter.api.Test;

/** A light theme chosen after a dark one gives the menus and dialogs the light colours at once. */
class LightThemeAfterDarkTest {
    /**
     * The theme properties this test restores: each is cleared, or set to its earlier value, in
     * the finally block.
     */
    private static final List<String> PROPERTIES = List.of("boardgames.theme.dark", "boardgames.theme.style",
            "boardgames.theme.colour", "boardgames.theme.colourBlind");

    private static Color controlAfter(String theme) throws Exception {
        BoardGameAppearance appearance = new BoardGameAppearance();
        appearance.THEME.set(theme);
        // invokeAndWait returns only after the theme is applied on the event thread, so the colour
        // read next is the new one.
        EventQueue.invokeAndWait(() -> UiScale.applyTheme(appearance));
        return UIManager.getColor("control");
    }

    @Test
    void theDarkColoursGoWhenALightThemeFollows() throws Exception {
        // A clone, so the restore reads the values from before the test and not the ones the
        // themes set.
        Properties before = (Properties) System.getProperties().clone();
        LookAndFeel look = UIManager.getLookAndFeel();
        try {
            assertEquals(new Color(0x3C3F41), controlAfter("dark"));
            assertEquals(new NimbusLookAndFeel().getDefaults().getColor("control"), controlAfter("light"));
        } finally {
            for (String key : PROPERTIES) {
                if (before.getProperty(key) == null) {
                    System.clearProperty(key);
                } else {
                    System.setProperty(key, before.getProperty(key));
                }
            }
            // The earlier look and feel is set again, so later tests do not start on the light
            // theme.
            UIManager.setLookAndFeel(look);
        }
    }
}
