// Stand-in for the toolkit's StyledFontCache: derives styled and sized variants of a base font (as FontVariants does)
package ApplicationFramework.UserInterface.Toolkit.Core.Render;

public class StyledFontCache extends FontVariants {
    public StyledFontCache(Font base) {
        super(base);
    }
}
