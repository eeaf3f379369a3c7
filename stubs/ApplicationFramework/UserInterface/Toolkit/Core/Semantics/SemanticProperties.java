// Stand-in for the toolkit's SemanticProperties: the properties of a semantics node, as plain data
package ApplicationFramework.UserInterface.Toolkit.Core.Semantics;

import java.util.Map;

public record SemanticProperties(Map<Object, Object> values) {
    public SemanticProperties {
        values = Map.copyOf(values);
    }

    public static SemanticPropertiesBuilder builder() {
        return new SemanticPropertiesBuilder();
    }
}
