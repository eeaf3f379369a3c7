// Stand-in for the toolkit's SemanticsTraits: the traits of a semantics node, as plain data
package ApplicationFramework.UserInterface.Toolkit.Core.Semantics;

import java.util.Map;

public record SemanticsTraits(Map<Object, Object> values) {
    public SemanticsTraits {
        values = Map.copyOf(values);
    }

    public static SemanticsTraitsBuilder builder() {
        return new SemanticsTraitsBuilder();
    }
}
