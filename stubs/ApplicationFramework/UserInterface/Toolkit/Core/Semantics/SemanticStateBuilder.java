// Stand-in for the toolkit's SemanticStateBuilder: collects the state values of a semantics node
package ApplicationFramework.UserInterface.Toolkit.Core.Semantics;

import java.util.LinkedHashMap;
import java.util.Map;

public final class SemanticStateBuilder {
    private final Map<Object, Object> values = new LinkedHashMap<>();

    /** Sets a state value; a null value removes it. */
    public SemanticStateBuilder put(Object key, Object value) {
        if (value == null) {
            values.remove(key);
        } else {
            values.put(key, value);
        }
        return this;
    }

    public SemanticState build() {
        return new SemanticState(values);
    }
}
