// Stand-in for the toolkit's Icon: a small symbol drawn as a text glyph in a colour
package ApplicationFramework.UserInterface.Toolkit.Core.Render;

public record Icon(String glyph, Color color) implements Brush {
    @Override
    public java.awt.Paint toAwtPaint(int x, int y, int width, int height) {
        return color.toAwt();
    }
}
