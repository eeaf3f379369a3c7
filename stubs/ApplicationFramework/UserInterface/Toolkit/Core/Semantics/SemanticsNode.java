// Stand-in for the toolkit's SemanticsNode: one node of the semantics tree, as plain data
package ApplicationFramework.UserInterface.Toolkit.Core.Semantics;

import java.util.Set;

public record SemanticsNode(Object key, SemanticsRole role, String label, boolean enabled, Object properties,
        Set<?> actions) {
}
