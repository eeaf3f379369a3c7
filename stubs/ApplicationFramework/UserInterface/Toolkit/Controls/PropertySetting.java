// Stand-in for the toolkit's PropertySetting: a value a builder sets for one of a control's style properties
package ApplicationFramework.UserInterface.Toolkit.Controls;

import java.util.Objects;

public record PropertySetting(Object key, Object value) {
    public PropertySetting {
        Objects.requireNonNull(key, "key");
    }
}
