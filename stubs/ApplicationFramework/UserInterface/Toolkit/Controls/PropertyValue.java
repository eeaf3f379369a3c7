// Stand-in for the toolkit's PropertyValue: a value a builder sets for one of a control's properties
package ApplicationFramework.UserInterface.Toolkit.Controls;

import java.util.Objects;

public record PropertyValue(Object key, Object value) {
    public PropertyValue {
        Objects.requireNonNull(key, "key");
    }
}
