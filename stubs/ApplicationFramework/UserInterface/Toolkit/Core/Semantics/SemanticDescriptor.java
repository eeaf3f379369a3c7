// Stand-in for the toolkit's SemanticDescriptor: the semantics of a control (id, role, description, state, actions), as plain data
package ApplicationFramework.UserInterface.Toolkit.Core.Semantics;

import java.util.Set;

public record SemanticDescriptor(Object id, SemanticRole role, String description, boolean enabled, Object state,
        Set<?> actions) {
    public SemanticDescriptor {
        actions = Set.copyOf(actions);
    }
}
