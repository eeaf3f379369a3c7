// Stand-in for the toolkit's TextFont: a font (family, size and style) under the name its callers use
package ApplicationFramework.UserInterface.Toolkit.Core.Render;

public class TextFont extends TextStyle {
    public TextFont(String family, double size, FontStyle style) {
        super(family, size, style);
    }

    public TextFont(String family, double size, FontWeight weight) {
        super(family, size, weight);
    }

    public TextFont(String family, double size, FontStyle style, int ink) {
        super(family, size, style, ink);
    }
}
