// Stand-in for the toolkit's TextStyle: a font (family, size and style) under the name its callers use
package ApplicationFramework.UserInterface.Toolkit.Core.Render;

public class TextStyle extends FontSpec {
    public TextStyle(String family, double size, FontStyle style) {
        super(family, size, style);
    }

    public TextStyle(String family, double size, FontWeight weight) {
        super(family, size, weight);
    }
}
