// Stand-in for the toolkit's FontSpec: a font (family, size and style) under the name its callers use
package ApplicationFramework.UserInterface.Toolkit.Core.Render;

public class FontSpec extends Font {
    public FontSpec(String family, double size, FontStyle style) {
        super(family, size, style);
    }

    public FontSpec(String family, double size, FontWeight weight) {
        super(family, size, weight);
    }
}
