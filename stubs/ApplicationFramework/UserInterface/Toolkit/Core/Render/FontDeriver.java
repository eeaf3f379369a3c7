// Stand-in for the toolkit's FontDeriver: derives styled and sized variants of a base font (as FontVariants does)
package ApplicationFramework.UserInterface.Toolkit.Core.Render;

public class FontDeriver extends FontVariants {
    public FontDeriver(Font base) {
        super(base);
    }
}
