// Stand-in for the toolkit's RenderFont: a font (family, size and style) under the name its callers use
package ApplicationFramework.UserInterface.Toolkit.Core.Render;

public class RenderFont extends TextFont {
    public RenderFont(String family, double size, FontStyle style) {
        super(family, size, style);
    }

    public RenderFont(String family, double size, FontWeight weight) {
        super(family, size, weight);
    }

    public RenderFont(String family, double size, FontStyle style, int ink) {
        super(family, size, style, ink);
    }
}
