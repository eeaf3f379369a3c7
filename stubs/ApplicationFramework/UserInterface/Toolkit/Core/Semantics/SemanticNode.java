// Stand-in for the toolkit's SemanticNode: one node of the semantics tree, as plain data
package ApplicationFramework.UserInterface.Toolkit.Core.Semantics;

import java.util.Set;

/**
 * id: the node's key or identifier (any of the id types); state: its state, properties or flags;
 * actions: the actions it offers.
 */
public record SemanticNode(Object id, SemanticRole role, String label, boolean enabled, Object state, Set<?> actions) {
    public SemanticNode {
        actions = Set.copyOf(actions);
    }

    public static SemanticNode group(Object id) {
        return new SemanticNode(id, SemanticRole.GROUP, "", true, SemanticState.empty(), Set.of());
    }

    /** A group node for a part of this node, keyed under this node's key. */
    public SemanticNode child(String name) {
        return group(id + "." + name);
    }
}
