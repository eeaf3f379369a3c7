// Stand-in for the toolkit's SemanticsNode: one node of the semantics tree, as plain data
package ApplicationFramework.UserInterface.Toolkit.Core.Semantics;

import java.util.Set;

public record SemanticsNode(Object key, SemanticsRole role, String label, boolean enabled, Object properties,
        Set<?> actions) {
    /** A node with a state (disabled, say) where it has no role of its own: it reads as a label, enabled unless its state is DISABLED. */
    public SemanticsNode(Object key, SemanticsState state, String label, boolean shown, Object properties, Set<?> actions) {
        this(key, SemanticsRole.LABEL, label, shown && state != SemanticsState.DISABLED, properties, actions);
    }

    /** A node labelled by a key (a control named by its key): the label is the key's path. */
    public SemanticsNode(Object key, SemanticsRole role, SemanticId label, boolean enabled, Object properties, Set<?> actions) {
        this(key, role, label.path(), enabled, properties, actions);
    }
}
