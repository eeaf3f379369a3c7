// Stand-in for the toolkit's SemanticsInfo: the semantics of a control, as plain data
package ApplicationFramework.UserInterface.Toolkit.Core.Semantics;

import java.util.Set;

public record SemanticsInfo(SemanticKey key, SemanticRole role, String label, boolean enabled, SemanticState state,
        Set<?> actions) {
}
