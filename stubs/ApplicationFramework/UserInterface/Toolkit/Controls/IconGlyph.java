// Stand-in for the toolkit's IconGlyph: an icon drawn in a line of text, found by its key
package ApplicationFramework.UserInterface.Toolkit.Controls;

import java.util.Objects;

public record IconGlyph(String key, Icon icon) {
    public IconGlyph {
        Objects.requireNonNull(key, "key");
        Objects.requireNonNull(icon, "icon");
    }
}
