// Stand-in for the toolkit's SemanticInfo: the semantics of a control under a parent node, as plain data
package ApplicationFramework.UserInterface.Toolkit.Core.Semantics;

import java.util.Set;

public record SemanticInfo(SemanticNode parent, SemanticRole role, String label, boolean enabled, SemanticState state,
        Set<?> actions) {
}
