// Stand-in for the toolkit's SemanticFlags: the flags of a semantics node (focusable, hidden...), as plain data
package ApplicationFramework.UserInterface.Toolkit.Core.Semantics;

import java.util.Set;

public record SemanticFlags(Set<String> flags) {
    public static final SemanticFlags DEFAULT = new SemanticFlags(Set.of());

    public SemanticFlags {
        flags = Set.copyOf(flags);
    }

    public static Builder builder() {
        return new Builder();
    }

    /** Collects flags. */
    public static final class Builder {
        private final java.util.LinkedHashSet<String> flags = new java.util.LinkedHashSet<>();

        public SemanticFlags build() {
            return new SemanticFlags(flags);
        }
    }
}
