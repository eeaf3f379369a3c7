// Stand-in for the desktop toolkit's NodeMatchers: the usual node matchers
package ApplicationFramework.UserInterface.Toolkit.Desktop;

import ApplicationFramework.UserInterface.Toolkit.Core.Semantics.SemanticId;

import java.util.Objects;

public final class NodeMatchers {
    private NodeMatchers() {
    }

    /** Matches the node with the id. */
    public static NodeMatcher byId(SemanticId id) {
        Objects.requireNonNull(id, "id");
        return new NodeMatcher("id " + id.path(), id::equals);
    }
}
