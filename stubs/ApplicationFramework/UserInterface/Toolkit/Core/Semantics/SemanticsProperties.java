// Stand-in for the toolkit's SemanticsProperties: the properties of a semantics node, as plain data
package ApplicationFramework.UserInterface.Toolkit.Core.Semantics;

import java.util.Map;

public record SemanticsProperties(Map<Object, Object> values) {
    public SemanticsProperties {
        values = Map.copyOf(values);
    }

    public static SemanticsProperties empty() {
        return new SemanticsProperties(Map.of());
    }
}
