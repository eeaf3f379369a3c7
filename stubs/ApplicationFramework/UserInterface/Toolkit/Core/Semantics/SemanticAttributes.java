// Stand-in for the toolkit's SemanticAttributes: the attributes of a semantics node, as plain data
package ApplicationFramework.UserInterface.Toolkit.Core.Semantics;

import java.util.Map;

public record SemanticAttributes(Map<Object, Object> values) {
    public SemanticAttributes {
        values = Map.copyOf(values);
    }

    public static SemanticAttributesBuilder builder() {
        return new SemanticAttributesBuilder();
    }
}
