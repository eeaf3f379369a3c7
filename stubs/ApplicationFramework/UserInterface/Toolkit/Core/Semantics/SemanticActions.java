// Stand-in for the toolkit's SemanticActions: the actions a semantics node offers, as plain data
package ApplicationFramework.UserInterface.Toolkit.Core.Semantics;

import java.util.Set;

public record SemanticActions(Set<SemanticAction> actions) {
    public SemanticActions {
        actions = Set.copyOf(actions);
    }

    public static SemanticActions none() {
        return new SemanticActions(Set.of());
    }
}
