// Stand-in for the desktop toolkit's DesktopLookAndFeel: the Swing look for light or dark mode
package ApplicationFramework.UserInterface.Toolkit.Desktop;

import java.awt.Color;
import java.util.Map;

/** @param colours the Swing defaults the look puts in place of the look's own */
public record DesktopLookAndFeel(String className, boolean dark, Map<String, Color> colours) {
    private static final String NIMBUS = "javax.swing.plaf.nimbus.NimbusLookAndFeel";

    public static DesktopLookAndFeel forDarkMode(boolean dark) {
        if (!dark) {
            return new DesktopLookAndFeel(NIMBUS, false, Map.of());
        }
        return new DesktopLookAndFeel(NIMBUS, true, Map.of(
                "control", new Color(0x3C3F41),
                "info", new Color(0x3C3F41),
                "nimbusBase", new Color(0x12181F),
                "nimbusLightBackground", new Color(0x2B2B2B),
                "nimbusFocus", new Color(0x5E81AC),
                "nimbusSelectionBackground", new Color(0x2F65CA),
                "text", new Color(0xE6E6E6),
                "menuText", new Color(0xE6E6E6),
                "infoText", new Color(0xE6E6E6)));
    }
}
