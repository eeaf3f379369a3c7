// Stand-in for the toolkit's SemanticSnapshot: the published values of a semantics node, as plain data
package ApplicationFramework.UserInterface.Toolkit.Core.Semantics;

import java.util.Map;

public record SemanticSnapshot(Map<Object, Object> values) {
    public SemanticSnapshot {
        values = Map.copyOf(values);
    }

    public static SemanticSnapshotBuilder builder() {
        return new SemanticSnapshotBuilder();
    }
}
