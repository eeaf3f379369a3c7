// Stand-in for the toolkit's VerticalStack: lays its children out top to bottom
package ApplicationFramework.UserInterface.Toolkit.Controls;

import ApplicationFramework.UserInterface.Toolkit.Core.Semantics.SemanticKey;

import java.util.List;

public class VerticalStack extends VerticalContainer implements NativeView {
    VerticalStack(Object key, List<?> children) {
        super(key, "", children, 0, 0, false);
    }

    public static VerticalStackBuilder builder(List<?> children) {
        return new VerticalStackBuilder(children);
    }

    public SemanticKey semanticKey() {
        return getKey();
    }
}
