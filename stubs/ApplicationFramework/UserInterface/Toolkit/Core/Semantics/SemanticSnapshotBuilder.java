// Stand-in for the toolkit's SemanticSnapshotBuilder: collects the published values of a semantics node
package ApplicationFramework.UserInterface.Toolkit.Core.Semantics;

import java.util.LinkedHashMap;
import java.util.Map;

public final class SemanticSnapshotBuilder {
    private final Map<Object, Object> values = new LinkedHashMap<>();

    /** Sets a property, attribute or key to a value; a null value removes it. */
    public SemanticSnapshotBuilder put(Object key, Object value) {
        if (value == null) {
            values.remove(key);
        } else {
            values.put(key, value);
        }
        return this;
    }

    public SemanticSnapshot build() {
        return new SemanticSnapshot(values);
    }
}
