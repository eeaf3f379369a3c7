// Stand-in for the toolkit's SemanticAttributesBuilder: collects the attributes of a semantics node
package ApplicationFramework.UserInterface.Toolkit.Core.Semantics;

import java.util.LinkedHashMap;
import java.util.Map;

public final class SemanticAttributesBuilder {
    private final Map<Object, Object> values = new LinkedHashMap<>();

    /** Sets a property, attribute or key to a value; a null value removes it. */
    public SemanticAttributesBuilder put(Object key, Object value) {
        if (value == null) {
            values.remove(key);
        } else {
            values.put(key, value);
        }
        return this;
    }

    public SemanticAttributes build() {
        return new SemanticAttributes(values);
    }
}
