// Stand-in for the skins' MonogramSkin: a person's initials on a colour taken from the name
package ApplicationFramework.UserInterface.Toolkit.Controls.Skins;

import ApplicationFramework.UserInterface.Toolkit.Controls.PaintContext;
import ApplicationFramework.UserInterface.Toolkit.Core.Geometry.Rect;
import ApplicationFramework.UserInterface.Toolkit.Core.Render.Color;
import ApplicationFramework.UserInterface.Toolkit.Core.Render.Font;

import java.awt.FontMetrics;
import java.awt.Graphics2D;

public final class MonogramSkin {
    /** Tile colours, one picked by the name's hash. */
    private static final int[] COLOURS = {0x3B6EA5, 0x8E44AD, 0x16A085, 0xD35400, 0x2C3E50, 0xC0392B, 0x27AE60, 0x7F8C8D};

    private MonogramSkin() {
    }

    /** The first letters of the first two words, in capitals; "?" for a blank name. */
    public static String initials(String name) {
        if (name == null || name.isBlank()) {
            return "?";
        }
        String[] words = name.strip().split("\\s+");
        StringBuilder letters = new StringBuilder();
        for (int i = 0; i < words.length && letters.length() < 2; i++) {
            letters.appendCodePoint(Character.toUpperCase(words[i].codePointAt(0)));
        }
        return letters.toString();
    }

    public static Color colorFor(String name) {
        int hash = name == null ? 0 : name.hashCode();
        return new Color(0xFF000000 | COLOURS[Math.floorMod(hash, COLOURS.length)]);
    }

    public static Color textColor() {
        return new Color(0xFFFFFFFF);
    }

    /** Paints the tile and the initials of {@code name} centred on it. */
    public static void paint(PaintContext context, Rect bounds, Color colour, String name, Font font) {
        AvatarPainter.fillTile(context, bounds, colour);
        // A copy, so the font and colour of the initials do not carry over to the controls painted next.
        Graphics2D g = (Graphics2D) context.graphics().create();
        g.setFont(font.toAwt());
        g.setColor(textColor().toAwt());
        FontMetrics metrics = g.getFontMetrics();
        String text = initials(name);
        int x = bounds.x() + (bounds.width() - metrics.stringWidth(text)) / 2;
        int y = bounds.y() + (bounds.height() + metrics.getAscent() - metrics.getDescent()) / 2;
        g.drawString(text, x, y);
        g.dispose();
    }
}
