// Stand-in for the toolkit's SemanticState: the state values of a semantics node (checked, value...), by key
package ApplicationFramework.UserInterface.Toolkit.Core.Semantics;

import java.util.Map;

public record SemanticState(Map<Object, Object> values) {
    private static final SemanticState EMPTY = new SemanticState(Map.of());

    public SemanticState {
        values = Map.copyOf(values);
    }

    public static SemanticState empty() {
        return EMPTY;
    }

    public static SemanticState none() {
        return EMPTY;
    }

    public static SemanticState initial() {
        return EMPTY;
    }

    public static SemanticStateBuilder builder() {
        return new SemanticStateBuilder();
    }
}
