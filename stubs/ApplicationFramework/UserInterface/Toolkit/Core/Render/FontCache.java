// Stand-in for the toolkit's FontCache: derives styled and sized variants of a base font (as FontVariants does)
package ApplicationFramework.UserInterface.Toolkit.Core.Render;

public class FontCache extends FontVariants {
    public FontCache(Font base) {
        super(base);
    }
}
