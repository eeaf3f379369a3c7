// Stand-in for the toolkit's SemanticsInfo: the semantics of a control, as plain data
package ApplicationFramework.UserInterface.Toolkit.Core.Semantics;

import java.util.Set;

/** role: a SemanticRole or SemanticsRole; state: its state, or the actions it offers. */
public record SemanticsInfo(SemanticId key, Object role, String label, boolean enabled, Object state,
        Set<?> actions) {
    public SemanticsInfo {
        actions = Set.copyOf(actions);
    }
}
