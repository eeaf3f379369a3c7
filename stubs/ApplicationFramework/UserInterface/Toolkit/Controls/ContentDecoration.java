// Stand-in for the toolkit's ContentDecoration: a skin that decorates content (a border, a background) under a style key
package ApplicationFramework.UserInterface.Toolkit.Controls;

import java.util.Objects;

public record ContentDecoration(StyleValue<?> key, Object skin) {
    public ContentDecoration {
        Objects.requireNonNull(key, "key");
        Objects.requireNonNull(skin, "skin");
    }
}
