// Stand-in for the toolkit's Attribute: a value attached to a control under a style key (a skin, a scale, a preview)
package ApplicationFramework.UserInterface.Toolkit.Controls;

import java.util.Objects;

public record Attribute(StyleValue<?> key, Object value) {
    public Attribute {
        Objects.requireNonNull(key, "key");
        Objects.requireNonNull(value, "value");
    }
}
