// Stand-in for the desktop toolkit's DesktopLookAndFeel: the Swing look for light or dark mode
package ApplicationFramework.UserInterface.Toolkit.Desktop;

import java.awt.Color;
import java.util.Map;
import javax.swing.JComponent;
import javax.swing.Painter;
import javax.swing.plaf.ColorUIResource;

/** @param defaults the Swing defaults (colours, and the painter of the menus' ground) the look puts in place of the look's own */
public record DesktopLookAndFeel(String className, boolean dark, Map<String, Object> defaults) {
    private static final String NIMBUS = "javax.swing.plaf.nimbus.NimbusLookAndFeel";

    public static DesktopLookAndFeel forDarkMode(boolean dark) {
        if (!dark) {
            return new DesktopLookAndFeel(NIMBUS, false, Map.of());
        }
        Color control = new Color(0x3C3F41);
        // A UI resource, so that the items' foreground it becomes gives way to the next look's.
        Color text = new ColorUIResource(0xE6E6E6);
        // Nimbus paints a popup menu's ground a fixed step lighter than nimbusBase, and its items' text near black.
        Painter<JComponent> menuGround = (g, c, width, height) -> {
            g.setColor(new Color(0x5A5D60));
            g.fillRect(0, 0, width, height);
            g.setColor(control);
            g.fillRect(1, 1, width - 2, height - 2);
        };
        return new DesktopLookAndFeel(NIMBUS, true, Map.ofEntries(
                Map.entry("control", control),
                Map.entry("info", control),
                Map.entry("nimbusBase", new Color(0x12181F)),
                Map.entry("nimbusLightBackground", new Color(0x2B2B2B)),
                Map.entry("nimbusFocus", new Color(0x5E81AC)),
                Map.entry("nimbusSelectionBackground", new Color(0x2F65CA)),
                Map.entry("text", text),
                Map.entry("menuText", text),
                Map.entry("infoText", text),
                Map.entry("PopupMenu[Enabled].backgroundPainter", menuGround),
                Map.entry("Menu[Enabled].textForeground", text),
                Map.entry("MenuItem[Enabled].textForeground", text),
                Map.entry("CheckBoxMenuItem[Enabled].textForeground", text),
                Map.entry("RadioButtonMenuItem[Enabled].textForeground", text)));
    }
}
