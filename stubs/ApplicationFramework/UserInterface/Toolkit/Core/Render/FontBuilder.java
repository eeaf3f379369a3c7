// Stand-in for the toolkit's FontBuilder: builds a font from a base font
package ApplicationFramework.UserInterface.Toolkit.Core.Render;

public class FontBuilder {
    private final Font base;

    public FontBuilder(Font base) {
        this.base = base;
    }

    public RenderFont build() {
        return new RenderFont(base.family(), base.size(), base.style());
    }
}
