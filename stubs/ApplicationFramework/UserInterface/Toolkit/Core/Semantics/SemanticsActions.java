// Stand-in for the toolkit's SemanticsActions: the actions a semantics node offers, as plain data
package ApplicationFramework.UserInterface.Toolkit.Core.Semantics;

import java.util.Set;

public record SemanticsActions(Set<SemanticAction> actions) {
    public SemanticsActions {
        actions = Set.copyOf(actions);
    }

    public static SemanticsActions none() {
        return new SemanticsActions(Set.of());
    }
}
