// Stand-in for the toolkit's SemanticsTraitsBuilder: collects the traits of a semantics node
package ApplicationFramework.UserInterface.Toolkit.Core.Semantics;

import java.util.LinkedHashMap;
import java.util.Map;

public final class SemanticsTraitsBuilder {
    private final Map<Object, Object> values = new LinkedHashMap<>();

    /** Sets a property, attribute or key to a value; a null value removes it. */
    public SemanticsTraitsBuilder put(Object key, Object value) {
        if (value == null) {
            values.remove(key);
        } else {
            values.put(key, value);
        }
        return this;
    }

    public SemanticsTraits build() {
        return new SemanticsTraits(values);
    }
}
