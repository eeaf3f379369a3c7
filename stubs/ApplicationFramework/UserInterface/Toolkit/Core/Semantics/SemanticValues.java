// Stand-in for the toolkit's SemanticValues: the published values of a semantics node, as plain data
package ApplicationFramework.UserInterface.Toolkit.Core.Semantics;

import java.util.Map;

public record SemanticValues(Map<Object, Object> values) {
    public SemanticValues {
        values = Map.copyOf(values);
    }

    public static SemanticValuesBuilder builder() {
        return new SemanticValuesBuilder();
    }
}
