// Stand-in for the toolkit's FontSpecBuilder: derives a font spec with a text attribute applied
package ApplicationFramework.UserInterface.Toolkit.Core.Render;

public class FontSpecBuilder {
    private final FontSpec base;

    public FontSpecBuilder(FontSpec base) {
        this.base = base;
    }

    /** The base font, made bold where the value enables the attribute (the overlay style is bold text). */
    public RenderFont derive(Object attribute, Object value) {
        boolean enabled = value != null && value.toString().toUpperCase(java.util.Locale.ROOT).contains("ENABLED");
        FontStyle style = base.style();
        if (enabled) {
            boolean italic = style == FontStyle.ITALIC || style == FontStyle.BOLD_ITALIC;
            style = italic ? FontStyle.BOLD_ITALIC : FontStyle.BOLD;
        }
        return new RenderFont(base.family(), base.size(), style);
    }
}
